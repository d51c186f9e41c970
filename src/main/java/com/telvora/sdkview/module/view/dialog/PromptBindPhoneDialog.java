/*
 * Shows a prompt to bind a phone number, filled from the bundle's redirect URL, message text and
 * error code. Confirm opens that URL in a web page: success there logs the user out and reopens
 * login, and cancel only reopens login. The account-password login and register entries appear
 * only when the error code is 0 and the matching config switch is on. Close shuts every window and
 * sends the staged action callback.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.ChangePasswordListener;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;

/**
 * 提示绑定手机弹窗
 */
public class PromptBindPhoneDialog extends BaseDialog{
    /**
     * initData replaces these from the bundle; Bundle.getString yields null for a missing key, so
     * the URL and content may end up null.
     */
    private String redirectBindPhoneUrl = "";
    private String content = "";
    private int errorCode = 0;

    public PromptBindPhoneDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_prompt_bind_phone);
        // The bind fills the view fields that initView reads, so setLayout has to run before
        // initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        redirectBindPhoneUrl = mBundle.getString("redirectBindPhoneUrl");
        content = mBundle.getString("content");
        errorCode = mBundle.getInt("errorCode", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing errorCode reads as 0. Any other value leaves both alternative entries as the
        // layout defines them.
        if (errorCode == 0) {
            if (KingSoftConfig.getInstance().registerEnabled) {
                tv_register_new_account.setVisibility(View.VISIBLE);
            }
            if (KingSoftConfig.getInstance().isEnableAccountLogin()) {
                tv_account_pwd_login.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }

    TextView tv_account_pwd_login;
    TextView tv_register_new_account;
    TextView tv_content;

    public void onClickConfirm(){
        KSReporter.getInstance().ksWebBindPhoneBegin();
        KsCommonWebActivity.show(redirectBindPhoneUrl, new ChangePasswordListener() {
            @Override
            public void onSuccess() {
                DialogManager.closeAllWindows();
                // Logout runs before the login dialog opens, so login starts from a signed-out
                // state.
                KSGameSdk.getInstance().logout(KSGameSdk.getInstance().getActivity());
                KSGameSdk.showLoginDialog();
                KSReporter.getInstance().ksWebBindPhoneResultSuccess();
            }

            @Override
            public void onCancel() {
                DialogManager.closeAllWindows();
                KSGameSdk.showLoginDialog();
                KSReporter.getInstance().ksWebBindPhoneResultCancel();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void onClickAccountPwdLogin() {
        new AccountLoginDialog(mActivity, null).show();
    }

    public void onClickRegisterNewAccount() {
        new RegisterDialog(mActivity, null).show();
    }


    public void onClickClose() {
        ActionCallback.setCallback(20);
        DialogManager.closeAllWindows();
        ActionCallback.sendCallback();
    }

    public void onClickBack() {
        // Unlike onClickClose, only this dialog goes away and no callback is sent.
        DialogManager.dismissDialog(this);
    }

}
