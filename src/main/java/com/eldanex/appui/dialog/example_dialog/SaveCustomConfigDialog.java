/*
 * Shows three image buttons (default, cancel, save) in a dialog that uses the base class's
 * top-gravity setup. Each button closes the dialog and then forwards the choice to the registered
 * OnSaveCustomConfigCallBack, if one is set. initView must run before initListener, because the
 * listeners are attached to the views that initView looks up.
 */
package com.eldanex.appui.dialog.example_dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnSaveCustomConfigCallBack;

public class SaveCustomConfigDialog extends BaseDialogFragment {

    private OnSaveCustomConfigCallBack mOnSaveCustomConfigCallBack;

    private ImageView mBtnDefault, mBtnCancel, mBtnSave;

    /**
     * The argument Bundle is empty. The callback is not carried in the arguments, so it must be
     * set afterwards with setOnSaveCustomConfigCallBack.
     */
    public static SaveCustomConfigDialog newInstance() {
        Bundle args = new Bundle();
        SaveCustomConfigDialog fragment = new SaveCustomConfigDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getStyleId() {
        return R.style.SaveCustomConfigDialogStyle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save_custom_config;
    }

    @Override
    protected void initView() {
        initGravity(Gravity.TOP);
        // These lookups assign the fields that initListener uses. If initListener ran first, it
        // would dereference null buttons.
        mBtnDefault = mRootView.findViewById(R.id.btn_default);
        mBtnCancel = mRootView.findViewById(R.id.btn_cancel);
        mBtnSave = mRootView.findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBtnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() is called before the callback, so the dialog is already closing when
                // the handler runs. If no callback is set, the click only closes the dialog.
                dismiss();
                if (mOnSaveCustomConfigCallBack != null)
                    mOnSaveCustomConfigCallBack.onDefaultClick();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSaveCustomConfigCallBack != null)
                    mOnSaveCustomConfigCallBack.onCancelClick();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnSaveCustomConfigCallBack != null)
                    mOnSaveCustomConfigCallBack.onSaveClick();
            }
        });
    }

    /**
     * A null value, or never calling this, leaves all three buttons working as plain close
     * buttons.
     */
    public void setOnSaveCustomConfigCallBack(OnSaveCustomConfigCallBack onSaveCustomConfigCallBack) {
        this.mOnSaveCustomConfigCallBack = onSaveCustomConfigCallBack;
    }
}
