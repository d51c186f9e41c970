/*
 * Shows a tip asking the player to change the password and relays the outcome to a caller-supplied
 * ChangePasswordListener. showDialog closes the one-click auth screen, stores the listener in a
 * static field, and opens the dialog. The change action opens the reset-password web page with
 * this dialog as its listener. That page's onSuccess or onCancel then closes all windows and
 * reopens login.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.ChangePasswordListener;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.third.OneClickAuthSdk;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;
import com.telvora.sdkview.R;

public class ChangePasswordTipDialog extends BaseDialog implements ChangePasswordListener {

    private final static String EXTRA_TIP = "extra_tip";

    /**
     * Static, so each showDialog call replaces the listener seen by every instance.
     */
    private static ChangePasswordListener changePasswordListener;
    /**
     * Handler on the main looper. cancel and onCancel post the listener call through it, so the
     * call runs after the current window-closing work has returned.
     */
    private final static Handler mHandler = new Handler(Looper.getMainLooper());
    protected TextView mTipView;

    public ChangePasswordTipDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    public static void showDialog(Activity activity, String tip, ChangePasswordListener listener) {
        OneClickAuthSdk.getInstance(activity).quitAuthActivity();
        changePasswordListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TIP, tip);
        new ChangePasswordTipDialog(activity, bundle).show();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_change_password_tip_dialog_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // mTipView is set by ButterKnife.bind in setLayout, so that must have run before initView.
        // A missing or null tip falls back to the default text given here.
        mTipView.setText(mBundle.getString(EXTRA_TIP, ""));
    }

    public void changePassword() {
        KSReporter.getInstance().trackXGMonitorEvent("ksWebChangePassBegin");
        KsCommonWebActivity.show(KsCommonWebActivity.getResetPasswordUrl(), this);
    }

    @Override
    public void cancel() {
        DialogManager.closeAllWindows();
        mHandler.post(() -> {
            if (changePasswordListener != null) {
                changePasswordListener.onCancel();
            }
        });
    }

    @Override
    public void onSuccess() {
        DialogManager.closeAllWindows();
        // The current account is logged out before login is reopened, and the listener is notified
        // synchronously, unlike on the cancel paths.
        KSGameSdk.getInstance().logout(KSGameSdk.getInstance().getActivity());
        KSGameSdk.showLoginDialog();
        if (changePasswordListener != null) {
            changePasswordListener.onSuccess();
        }
        KSReporter.getInstance().ksWebBindPhoneResultSuccess();
    }

    @Override
    public void onCancel() {
        DialogManager.closeAllWindows();
        KSGameSdk.showLoginDialog();
        mHandler.post(() -> {
            if (changePasswordListener != null) {
                // A cancelled web flow reaches the caller as onFailed; only the tip's own cancel
                // button leads to onCancel.
                changePasswordListener.onFailed();
            }
        });
        KSReporter.getInstance().ksWebBindPhoneResultCancel();
    }

    @Override
    public void onFailed() {
    }
}
