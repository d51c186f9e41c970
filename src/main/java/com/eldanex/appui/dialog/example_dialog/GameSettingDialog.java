/*
 * Top-anchored settings menu with five rows plus a user-ID label. Each row reports a tap through
 * OnGameSettingCallBack after the dialog dismisses. Callers address a row by one of the FLAG_
 * constants and can set its visibility, text or icon at any time: each setter records the value in
 * a map and applies it at once if the view is bound. initView binds the views and replays the
 * three maps, so values set before the dialog is shown still take effect.
 */
package com.eldanex.appui.dialog.example_dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnGameSettingCallBack;

import java.util.HashMap;
import java.util.Map;

public class GameSettingDialog extends BaseDialogFragment {

    /**
     * Null means taps only dismiss the dialog.
     */
    private OnGameSettingCallBack mOnGameSettingCallBack;

    /**
     * The FLAG_ values serve only as distinct keys for the switches below. FLAG_USERID is handled
     * by text updates alone, so visibility or icon calls with it change nothing.
     */
    public static final int FLAG_DEF_BIT = 0x0111;
    public static final int FLAG_CUSTOM_GAME_CONTROL = 0x0112;
    public static final int FLAG_SHOW_GAME_CONTROL = 0x0113;
    public static final int FLAG_INPUT = 0x0114;
    public static final int FLAG_EXIT = 0x0115;
    public static final int FLAG_USERID = 0x0116;

    private TextView mTvUserId;
    private RelativeLayout mRlDefBitrate;
    private RelativeLayout mRlCustomGameControl;
    private RelativeLayout mRlShowGameControl;
    private RelativeLayout mRlInput;
    private RelativeLayout mRlExit;

    private TextView mTvDefBitrate;
    private TextView mTvCustomGameControl;
    private TextView mTvShowGameControl;
    private TextView mTvInput;
    private TextView mTvExit;

    private ImageView mIvDefBitrate;
    private ImageView mIvCustomGameControl;
    private ImageView mIvShowGameControl;
    private ImageView mIvInput;
    private ImageView mIvExit;

    /**
     * Pending state per flag, kept for replay in initView; a repeated flag keeps only its last
     * value. HashMap iteration order is unspecified, which is harmless because each key touches a
     * separate view.
     */
    private HashMap<Integer, Integer> visiMap = new HashMap<>();
    private HashMap<Integer, CharSequence> textMap = new HashMap<>();
    private HashMap<Integer, Integer> ivResMap = new HashMap<>();


    public static GameSettingDialog newInstance() {
        Bundle bd = new Bundle();
        GameSettingDialog dialog = new GameSettingDialog();
        // The Bundle is empty; all configuration comes through the setters.
        dialog.setArguments(bd);
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_game_setting;
    }

    @Override
    protected void initView() {
        // Gravity.TOP also selects the top window animation in initGravity.
        initGravity(Gravity.TOP);
        mTvUserId = (TextView) mRootView.findViewById(R.id.mTvUserId);
        mRlDefBitrate = (RelativeLayout) mRootView.findViewById(R.id.mRlDefBitrate);
        mRlCustomGameControl = (RelativeLayout) mRootView.findViewById(R.id.mRlCustomGameControl);
        mRlShowGameControl = (RelativeLayout) mRootView.findViewById(R.id.mRlShowGameControl);
        mRlInput = (RelativeLayout) mRootView.findViewById(R.id.mRlInput);
        mRlExit = (RelativeLayout) mRootView.findViewById(R.id.mRlExit);
        // Replayed right after the row layouts are bound and before the text and image views are.
        // That is why visibility, text and icons are replayed in three separate passes.
        for (Map.Entry<Integer, Integer> entry : visiMap.entrySet()) {
            setItemVisibilityImpl(entry.getKey(), entry.getValue());
        }

        mTvDefBitrate = (TextView) mRootView.findViewById(R.id.mTvDefBitrate);
        mTvCustomGameControl = (TextView) mRootView.findViewById(R.id.mTvCustomGameControl);
        mTvShowGameControl = (TextView) mRootView.findViewById(R.id.mTvShowGameControl);
        mTvInput = (TextView) mRootView.findViewById(R.id.mTvInput);
        mTvExit = (TextView) mRootView.findViewById(R.id.mTvExit);
        // mTvUserId was bound earlier, so a stored FLAG_USERID text is applied here too.
        for (Map.Entry<Integer, CharSequence> entry : textMap.entrySet()) {
            setItemTextImpl(entry.getKey(), entry.getValue());
        }

        mIvDefBitrate = (ImageView) mRootView.findViewById(R.id.mIvDefBitrate);
        mIvCustomGameControl = (ImageView) mRootView.findViewById(R.id.mIvCustomGameControl);
        mIvShowGameControl = (ImageView) mRootView.findViewById(R.id.mIvShowGameControl);
        mIvInput = (ImageView) mRootView.findViewById(R.id.mIvInput);
        mIvExit = (ImageView) mRootView.findViewById(R.id.mIvExit);
        for (Map.Entry<Integer, Integer> entry : ivResMap.entrySet()) {
            setItemImageViewResImpl(entry.getKey(), entry.getValue());
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The tap targets are the ImageViews, not the row layouts. Each handler dismisses first
        // and then calls its callback method if one is set.
        mIvDefBitrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGameSettingCallBack != null) {
                    mOnGameSettingCallBack.onDefinitionBitrateClick();
                }
            }
        });
        mIvCustomGameControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGameSettingCallBack != null) {
                    mOnGameSettingCallBack.onCustomGameControlClick();
                }
            }
        });
        mIvShowGameControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGameSettingCallBack != null) {
                    mOnGameSettingCallBack.onShowGameControlClick();
                }
            }
        });
        mIvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGameSettingCallBack != null) {
                    mOnGameSettingCallBack.onGameInputTextClick();
                }
            }
        });

        mIvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnGameSettingCallBack != null) {
                    mOnGameSettingCallBack.onGameExitClick();
                }
            }
        });

    }

    /**
     * Applies a stored or fresh visibility value, passed straight to setVisibility, such as
     * View.GONE. It returns without effect while the matching view is still null, that is, before
     * initView.
     */
    private void setItemVisibilityImpl(int flag, int status) {
        switch (flag) {
            case FLAG_DEF_BIT:
                if (mRlDefBitrate == null) return;
                mRlDefBitrate.setVisibility(status);
                break;
            case FLAG_CUSTOM_GAME_CONTROL:
                if (mRlCustomGameControl == null) return;
                mRlCustomGameControl.setVisibility(status);
                break;
            case FLAG_SHOW_GAME_CONTROL:
                if (mRlShowGameControl == null) return;
                mRlShowGameControl.setVisibility(status);
                break;
            case FLAG_INPUT:
                if (mRlInput == null) return;
                mRlInput.setVisibility(status);
                break;
            case FLAG_EXIT:
                if (mRlExit == null) return;
                mRlExit.setVisibility(status);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern for text, with one extra case for the user-ID label.
     */
    private void setItemTextImpl(int flag, CharSequence str) {
        switch (flag) {
            case FLAG_DEF_BIT:
                if (mTvDefBitrate == null) return;
                mTvDefBitrate.setText(str);
                break;
            case FLAG_CUSTOM_GAME_CONTROL:
                if (mTvCustomGameControl == null) return;
                mTvCustomGameControl.setText(str);
                break;
            case FLAG_SHOW_GAME_CONTROL:
                if (mTvShowGameControl == null) return;
                mTvShowGameControl.setText(str);
                break;
            case FLAG_INPUT:
                if (mTvInput == null) return;
                mTvInput.setText(str);
                break;
            case FLAG_EXIT:
                if (mTvExit == null) return;
                mTvExit.setText(str);
                break;
            case FLAG_USERID:
                if (mTvUserId == null) return;
                mTvUserId.setText(str);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern for icons; resId is passed straight to setImageResource.
     */
    private void setItemImageViewResImpl(int flag, int resId) {
        switch (flag) {
            case FLAG_DEF_BIT:
                if (mIvDefBitrate == null) return;
                mIvDefBitrate.setImageResource(resId);
                break;
            case FLAG_CUSTOM_GAME_CONTROL:
                if (mIvCustomGameControl == null) return;
                mIvCustomGameControl.setImageResource(resId);
                break;
            case FLAG_SHOW_GAME_CONTROL:
                if (mIvShowGameControl == null) return;
                mIvShowGameControl.setImageResource(resId);
                break;
            case FLAG_INPUT:
                if (mIvInput == null) return;
                mIvInput.setImageResource(resId);
                break;
            case FLAG_EXIT:
                if (mIvExit == null) return;
                mIvExit.setImageResource(resId);
                break;
            default:
                break;
        }
    }

    /**
     * Example: calling setItemVisibility(FLAG_EXIT, View.GONE) before show stores GONE and skips
     * the view update because mRlExit is null. initView later replays it and hides the exit row.
     */
    public void setItemVisibility(int flag, int status) {
        visiMap.put(flag, status);
        setItemVisibilityImpl(flag, status);
    }

    /**
     * Stores the text for replay, then updates the label immediately if it is bound.
     */
    public void setItemText(int flag, CharSequence str) {
        textMap.put(flag, str);
        setItemTextImpl(flag, str);
    }

    /**
     * Stores the icon for replay, then updates it immediately if it is bound.
     */
    public void setItemImageViewRes(int flag, int resId) {
        ivResMap.put(flag, resId);
        setItemImageViewResImpl(flag, resId);
    }

    /**
     * Can be set before or after showing, since the handlers read the field at tap time.
     */
    public void setOnGameSettingCallBack(OnGameSettingCallBack onGameSettingCallBack) {
        mOnGameSettingCallBack = onGameSettingCallBack;
    }
}
