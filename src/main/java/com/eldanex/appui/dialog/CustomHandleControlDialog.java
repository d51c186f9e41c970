/*
 * Hosts a CustomJoystickPadView for editing a custom controller layout, plus a close button.
 * Closing dismisses the dialog and then calls the optional OnCloseDialogCallBack. When the pad
 * view asks to save, a SaveCustomConfigDialog is opened and its cancel, default and save choices
 * are forwarded to the pad view's cancelSetting, initDefaultSetting and
 * saveCurrentViewStateSetting. The arguments Bundle is empty and nothing reads it.
 */
package com.eldanex.appui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnSaveCustomConfigCallBack;
import com.eldanex.appui.dialog.example_dialog.SaveCustomConfigDialog;
import com.eldanex.appui.gamecontrol.callback.OnCustomHandlerControl;
import com.eldanex.appui.gamecontrol.view.CustomJoystickPadView;

/**
 * 自定义手柄控制dialog
 */
public class CustomHandleControlDialog extends BaseDialogFragment {



    private ImageView close_btn;
    private CustomJoystickPadView mCustomJoystickPadView;


    public static CustomHandleControlDialog newInstance() {

        Bundle bundle = new Bundle();
        CustomHandleControlDialog dialog = new CustomHandleControlDialog();
        dialog.setArguments(bundle);
        dialog.setCanOutSideBackDismiss(false);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_control_handle;
    }

    @Override
    protected void initView() {
        mCustomJoystickPadView = mRootView.findViewById(R.id.customJoystickPadView);
        close_btn = mRootView.findViewById(R.id.close_btn);

    }

    @Override
    protected void initListener() {
        final CustomHandleControlDialog owner = this;
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.dismiss();
                // Runs after dismiss, and only if a listener was registered through
                // setOnCloseDialogCallBack.
                if (mOnCloseDialogCallBack != null){
                    mOnCloseDialogCallBack.closeDialog();
                }
            }
        });
        mCustomJoystickPadView.setOnShowSaveDialogCallBack(new OnCustomHandlerControl.OnShowSaveDialogCallBack() {
            @Override
            public void onShowSaveCustomConfigDialog() {
                // A fresh save dialog is built on every request. Its callback closes over
                // mCustomJoystickPadView, so the pad view found in initView receives the user's
                // choice.
                final SaveCustomConfigDialog saveCustomConfigDialog = SaveCustomConfigDialog.newInstance();
                saveCustomConfigDialog.setOnSaveCustomConfigCallBack(new OnSaveCustomConfigCallBack() {
                    @Override
                    public void onCancelClick() {
                        mCustomJoystickPadView.cancelSetting();
                    }

                    @Override
                    public void onDefaultClick() {
                        mCustomJoystickPadView.initDefaultSetting();
                    }

                    @Override
                    public void onSaveClick() {
                        mCustomJoystickPadView.saveCurrentViewStateSetting();
                    }
                });
                // Shown through the hosting activity's support fragment manager rather than this
                // fragment's child manager, so it sits beside this dialog instead of inside it.
                saveCustomConfigDialog.show(mActivity.getSupportFragmentManager(),"11");
            }
        });
    }

    @Override
    protected void initData() {
    }


    /**
     * Optional; while null, the close button only dismisses.
     */
    private OnCloseDialogCallBack mOnCloseDialogCallBack;

    public void setOnCloseDialogCallBack(OnCloseDialogCallBack mOnCloseDialogCallBack) {
        this.mOnCloseDialogCallBack = mOnCloseDialogCallBack;
    }

    public interface OnCloseDialogCallBack {
        void closeDialog();
    }

}
