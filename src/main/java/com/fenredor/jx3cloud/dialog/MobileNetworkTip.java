/*
 * Shows a fixed two-button prompt from its layout and reports the user's choice to an
 * OnDialogClick callback. No arguments Bundle is set, so there is nothing for initData to load.
 */
package com.fenredor.jx3cloud.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenredor.jx3cloud.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 *
 * 移动网络提示
 */

public class MobileNetworkTip extends BaseDialogFragment {
    private TextView mTvSure;
    private TextView mTvCancel;

    public static final MobileNetworkTip newInstance(OnDialogClick<String> onDialogClick) {
        final MobileNetworkTip dialog = new MobileNetworkTip();
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_tips_dialog;
    }

    @Override
    protected void initView() {
        mTvSure = (TextView) mRootView.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initData() {

    }

    protected void initListener() {
        final MobileNetworkTip mobileTipsDialog = this;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first. Confirm then passes the constant "dismiss" to
                // onSureClick, cancel calls onCancelClick, and with a null callback the dialog
                // just closes.
                mobileTipsDialog.dismiss();
                if(null != mOnDialogClick){
                    mOnDialogClick.onSureClick("dismiss");
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileTipsDialog.dismiss();
                if(null != mOnDialogClick){
                    mOnDialogClick.onCancelClick();
                }
            }
        });
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The transparent theme must be set before super.onCreateDialog builds the Dialog.
        setStyle(getTheme(), R.style.dialogTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
