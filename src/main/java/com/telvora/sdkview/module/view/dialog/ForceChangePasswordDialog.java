/*
 * Shows a forced password-change prompt with a tip text. Confirm opens the reset-password web page
 * with this dialog as its result listener, and the outcome of the web flow decides what happens
 * next. On success the user is logged out and sent back to login. On cancel they return to login
 * without a logout. Closing the prompt ends with callback code 20.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.ChangePasswordListener;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.third.OneClickAuthSdk;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;

public class ForceChangePasswordDialog extends BaseDialog implements ChangePasswordListener {

    private static final String EXTRA_TIP = "extra_tip";

    protected TextView mTipView;

    public ForceChangePasswordDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    /**
     * Any one-click auth screen is quit first, and the tip travels in the bundle that initView
     * reads back.
     */
    public static void showDialog(Activity activity, String tip){
        OneClickAuthSdk.getInstance(activity).quitAuthActivity();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TIP, tip);
        ForceChangePasswordDialog dialog = new ForceChangePasswordDialog(activity, bundle);
        dialog.show();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_force_change_password_dialog_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing tip shows as empty text; mTipView must already be bound by setLayout.
        mTipView.setText(mBundle.getString(EXTRA_TIP, ""));
    }

    public void confirm(){
        KSReporter.getInstance().trackXGMonitorEvent("ksWebChangePassBegin");
        KsCommonWebActivity.show(KsCommonWebActivity.getResetPasswordUrl(), this);
    }

    /**
     * Logs out only when no uid is stored. The callback code is set before the windows close and
     * sent after they close.
     */
    public void close(){
        if(KingSoftAccountData.getInstance().getUid() == null){
            KSGameSdk.getInstance().logout(KSGameSdk.getInstance().getActivity());
        }
        ActionCallback.setCallback(20);
        DialogManager.closeAllWindows();
        ActionCallback.sendCallback();
    }

    @Override
    public void onSuccess() {
        DialogManager.closeAllWindows();
        KSGameSdk.getInstance().logout(KSGameSdk.getInstance().getActivity());
        KSGameSdk.showLoginDialog();
        KSReporter.getInstance().trackXGMonitorEvent("ksWebChangePassResult");
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {
        DialogManager.closeAllWindows();
        KSGameSdk.showLoginDialog();
        // The extra "2" argument separates this cancel report from the success report, which sends
        // no extra argument.
        KSReporter.getInstance().trackXGMonitorEvent("ksWebChangePassResult", "2");

    }
}
