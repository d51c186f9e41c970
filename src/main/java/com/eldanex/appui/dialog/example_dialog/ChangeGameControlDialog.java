/*
 * Dialog that shows four radio options and pre-checks the one given by index. On any new selection
 * it dismisses and reports the option's index, 0 to 3, through OnDialogClick<Integer>. The index
 * travels in the arguments Bundle and is applied in initData, before the change listener is
 * attached in initListener.
 */
package com.eldanex.appui.dialog.example_dialog;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 * 描述：设置页面
 */

public class ChangeGameControlDialog extends BaseDialogFragment<Integer> {

    protected RadioGroup mGamePadRd;
    protected RadioButton mGamePadBox;
    protected RadioButton mGamePadKeyBroad;
    protected RadioButton mGamePadTouch;
    protected RadioButton mTouch2Mouse;

    public static ChangeGameControlDialog newInstance(int selectIndex, OnDialogClick<Integer> onDialogClick) {
        ChangeGameControlDialog dialog = new ChangeGameControlDialog();
        Bundle bd = new Bundle();
        // The index is stored in the arguments, which the framework restores with the fragment;
        // the callback lives only in the base field.
        bd.putInt("selectIndex", selectIndex);
        dialog.setArguments(bd);
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_game_control;
    }

    @Override
    protected void initView() {
        mGamePadRd = (RadioGroup) mRootView.findViewById(R.id.mGamePadRd);
        mGamePadBox = (RadioButton) mRootView.findViewById(R.id.mGamePadBox);
        mGamePadKeyBroad = (RadioButton) mRootView.findViewById(R.id.mGamePadKeyBroad);
        mGamePadTouch = (RadioButton) mRootView.findViewById(R.id.mGamePadTouch);
        mTouch2Mouse = (RadioButton) mRootView.findViewById(R.id.mTouch2Mouse);

    }

    @Override
    protected void initData() {
        Bundle bd = getArguments();
        if (bd != null){
            int selectIndex = bd.getInt("selectIndex",0);
            // 0 to 3 select mGamePadBox, mGamePadKeyBroad, mGamePadTouch and mTouch2Mouse in turn.
            // Any other index leaves nothing checked, and a missing key reads as 0.
            switch (selectIndex){
                case 0:
                    mGamePadBox.setChecked(true);
                    break;
                case 1:
                    mGamePadKeyBroad.setChecked(true);
                    break;
                case 2:
                    mGamePadTouch.setChecked(true);
                    break;
                case 3:
                    mTouch2Mouse.setChecked(true);
                    break;
            }
        }
    }

    @Override
    protected void initListener() {
        mGamePadRd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Dismisses before computing the index. The mapping mirrors initData, so checking
                // mGamePadTouch yields 2, and an unrecognised ID falls back to 0.
                dismiss();
                if (mOnDialogClick != null){
                    int selectIndex = 0;
                    if (checkedId == R.id.mGamePadBox){
                        selectIndex = 0;
                    } else if (checkedId == R.id.mGamePadKeyBroad){
                        selectIndex = 1;
                    } else if (checkedId == R.id.mGamePadTouch){
                        selectIndex = 2;
                    } else if (checkedId == R.id.mTouch2Mouse){
                        selectIndex = 3;
                    }

                    // Reported only when a callback was set; the dialog is dismissed either way.
                    mOnDialogClick.onSureClick(selectIndex);
                }

            }
        });
    }

}
