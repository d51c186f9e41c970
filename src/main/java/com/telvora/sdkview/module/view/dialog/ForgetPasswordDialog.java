/*
 * Runs the first step of password recovery: the user enters an account, accepts the agreement if
 * it is shown, and requests a verification SMS through ForgetPasswordPresenter. The presenter
 * answers through sendForgetPasswordSmsSuccess, which opens ResetPasswordDialog with the returned
 * account details, or through sendForgetPasswordSmsFail, which marks the input as wrong. Each step
 * is also reported to KSReporter, and local validation failures are reported under code 9999. Back
 * dismisses just this dialog, while close shuts every window and sends the pending callback.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReportLoginType;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.HtmlUtils;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.ForgetPasswordPresenter;
import com.telvora.sdkview.module.view.IForgetPasswordView;

public class ForgetPasswordDialog extends BaseDialog implements IForgetPasswordView {
    /**
     * These view fields are expected to be filled by ButterKnife.bind in setLayout before initView
     * and the handlers use them.
     */
    RelativeLayout rl_user_agreement;

    TextView ks_actionbar_title;
    ImageView leftImageView;
    ImageView rightImageView;

    EditText et_account;
    ImageView img_clear;
    Button bt_next;
    TextView tv_agreement;
    CheckBox cb_agreement;
    ImageView img_actionbar_logo;
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    /**
     * One bean is reused across attempts, and each confirm overwrites its passport id before
     * sending.
     */
    private ForgetpwdBean mForgetpwdBean;

    public ForgetPasswordDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_forget_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mForgetPasswordPresenter = new ForgetPasswordPresenter(this);
        mForgetpwdBean = new ForgetpwdBean();
    }

    @Override
    protected void initView() {
        super.initView();

        // Reporting starts as soon as the view is built, so every opening counts as a begin event
        // even if nothing is sent.
        KSReporter.getInstance().setLoginType(KSReportLoginType.FORGOT_PWD);
        KSReporter.getInstance().ksForgotPwdBegin();
        et_account.setFilters(new InputFilter[]{filter});
        img_actionbar_logo.setVisibility(View.GONE);
        ks_actionbar_title.setVisibility(View.VISIBLE);
        ks_actionbar_title.setText(mActivity.getString(R.string.ks_forget_password_title));
        if (KingSoftConfig.getInstance().hideJinshanTitle || KingSoftConfig.getInstance().hideAgreement) {
            // Agreement hidden: treat it as already accepted
            rl_user_agreement.setVisibility(View.GONE);
            // Checking the box lets confirmForgotPassword pass its agreement gate with no visible
            // control.
            cb_agreement.setChecked(true);
        } else {
            rl_user_agreement.setVisibility(View.VISIBLE);
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // Context.getColor exists from API 23, and older versions fall back to the Resources
            // method; both format arguments get the same link colour.
            if (currentapiVersion >= 23) {
                tv_agreement.setText(Html.fromHtml(
                        String.format(HtmlUtils.jinshanTerm, mActivity.getColor(R.color.ks_agreement_link), mActivity.getColor(R.color.ks_agreement_link))));
            } else {
                tv_agreement.setText(Html.fromHtml(
                        String.format(HtmlUtils.jinshanTerm, mActivity.getResources().getColor(R.color.ks_agreement_link), mActivity.getResources().getColor(R.color.ks_agreement_link))));
            }
            // Without LinkMovementMethod, the links in the formatted HTML would render but not
            // respond to taps.
            tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void onBack() {
        KSReporter.getInstance().ksForgotPwdCancel();
        DialogManager.dismissDialog(this);
    }

    /**
     * Code 20 is set only when no uid is stored, so a logged-in user's pending callback is sent
     * unchanged; windows close before the callback goes out.
     */
    public void onClose() {
        DialogManager.closeAllWindows();
        if (KingSoftAccountData.getInstance().getUid() == null) {
            ActionCallback.setCallback(20);
        }
        KSReporter.getInstance().ksForgotPwdCancel();
        ActionCallback.sendCallback();

    }

    public void onAccountChanged(CharSequence text, int start, int before, int count) {

        // Any edit clears the error background that sendForgetPasswordSmsFail sets.
        et_account.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));

        // Typing one character enables next and shows the clear icon; deleting back to empty
        // disables and hides them again.
        if (StringUtil.isNotEmpty(text)) {
            bt_next.setEnabled(true);
            img_clear.setVisibility(View.VISIBLE);
        } else {
            bt_next.setEnabled(false);
            img_clear.setVisibility(View.GONE);
        }

    }

    public void onClickClearBtn() {
        et_account.setText("");
    }

    public void confirmForgotPassword() {

        // The agreement gate comes before the begin report, so a refusal is shown as a toast but
        // never reported.
        if (cb_agreement.isChecked() == false) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.please_consent_agreement));
            return;
        }
        // Trimming means input of only spaces, such as "   ", counts as empty and is reported as a
        // 9999 failure.
        String account = et_account.getText().toString().trim();
        KSReporter.getInstance().ksForgotPwdSendSmsBegin();

        if (TextUtils.isEmpty(account)) {
            String msg = mActivity.getString(R.string.ks_empty_account);
            ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
            KSReporter.getInstance().ksForgotPwdSendSmsFail(9999, msg);
            return;
        } else {

            // A pattern mismatch is reported here without a toast of its own.
            if (!StringUtil.isAccountRegular(mActivity, account)) {
                KSReporter.getInstance().ksForgotPwdSendSmsFail(9999, mActivity.getString(R.string.ks_passport_account_pattern_tip));
                return;
            }
            mForgetpwdBean.setPassportId(account);
            // The reply arrives later through one of the two callbacks below.
            mForgetPasswordPresenter.sendForgetPasswordSms(mActivity, mForgetpwdBean);
        }
    }

    @Override
    public void sendForgetPasswordSmsSuccess(int retcode, ForgetpwdBean forgetpwdBean) {
        // This dialog is not dismissed here, so it stays underneath ResetPasswordDialog.
        Bundle bundle = new Bundle();
        bundle.putString("passportId", forgetpwdBean.getPassportId());
        bundle.putString("email", forgetpwdBean.getEmail());
        bundle.putString("phone", forgetpwdBean.getPhoneNumber());
        bundle.putString("passportDisplay", forgetpwdBean.getPassportDisplay());
        ResetPasswordDialog verifyCodeDialog = new ResetPasswordDialog(mActivity, bundle);
        verifyCodeDialog.show();
        KSReporter.getInstance().ksForgotPwdSendSmsSuccess();
    }

    @Override
    public void sendForgetPasswordSmsFail(int retCode, String errMsg) {
        et_account.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
        ToastUtil.showToast(mActivity, errMsg, Toast.LENGTH_LONG);
        KSReporter.getInstance().ksForgotPwdSendSmsFail(retCode, errMsg);
    }

}
