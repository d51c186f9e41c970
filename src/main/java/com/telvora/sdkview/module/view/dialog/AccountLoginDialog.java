/*
 * Drives the account-and-password login dialog: it sets up the form from the config singleton's
 * flags, validates input, and hands the credentials to a PassportLoginPresenter. The presenter
 * reports back through loginByPasswordSuccess or loginByPasswordFailure on this same object. A
 * failure either opens a follow-up dialog for captcha, SMS verification or phone binding, or marks
 * both fields and shows the server message. Every step along the way is also reported to two event
 * reporters. Several values live in static or singleton stores shared with other screens:
 * SaveAccount, SdkPreference and KingSoftAccountData.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.SaveAccount;
import com.telvora.sdk.module.bean.SwitchOtherAccount;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReportLoginType;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.HtmlUtils;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.PassportLoginPresenter;
import com.telvora.sdkview.module.view.IGuestLoginView;
import com.telvora.sdkview.module.view.IPassportLoginView;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.utils.CustomClickableSpan;

import java.net.URLEncoder;

/**
 * The view fields have no binding annotations here; they are filled by ButterKnife.bind in
 * setLayout and must be set before initView touches them.
 */
public class AccountLoginDialog extends BaseDialog implements IPassportLoginView, IGuestLoginView {
    ImageView img_back;
    ImageView img_close;
    TextView tv_title;
    ImageView img_actionbar_logo;
    CheckBox cb_agreement;
    TextView tv_agreement;
    TextView tv_register;
    RelativeLayout relativeLayout_all;
    EditText et_account;
    ImageView img_clear;
    EditText et_password;
    ImageView img_switch_hidden;
    Button bt_login;
    RelativeLayout rl_auto_login;
    CheckBox cb_auto_login;
    TextView tv_smsLogin;
    TextView ks_passport_forget_pwd;
    RelativeLayout rl_user_agreement;
    TextView tv_retrieve_account;
    /**
     * One bean is reused for every attempt; onLoginButtonClick overwrites its account and password
     * before each presenter call.
     */
    PassportLoginBean passportLoginBean;

    /**
     * True while the password is masked; switchPasswordHidden flips it together with the field's
     * transformation method, so the two must change together.
     */
    private boolean isHidden = true;
    private PassportLoginPresenter passportLoginPresenter;

    public AccountLoginDialog(Activity activity, Bundle mBundle) {
        super(activity, mBundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_account_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The presenter and bean are created here rather than in the constructor, so they are null
        // until initData has run.
        passportLoginPresenter = new PassportLoginPresenter();
        passportLoginBean = new PassportLoginBean();
        // The open-login-page event is sent only when account-password login has priority, but the
        // login-begin event below is always sent.
        if (KingSoftConfig.getInstance().isAccountPwdLoginPriority()) {
            KSReporter.getInstance().ksOpenLoginPage();
        }
        KSReporter.getInstance().ksAccountLoginBegin();
    }

    @Override
    protected void initView() {
        KSReporter.getInstance().setLoginType(KSReportLoginType.ACCOUNT);
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginJinshan.eventId,
                WhaleSDKEvent.XGLoginJinshan.eventDesc);
        img_back.setVisibility(View.VISIBLE);
        // The same input filter is applied to both fields, so account and password accept the same
        // characters.
        et_account.setFilters(new InputFilter[]{filter});
        et_password.setFilters(new InputFilter[]{filter});
        // Both this branch and the hideAgreement branch hide the agreement row and pre-check the
        // box. This matters because onLoginButtonClick refuses to proceed while the box is
        // unchecked, and a hidden row could never be checked by hand.
        if (KingSoftConfig.getInstance().hideJinshanTitle) {
            img_actionbar_logo.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(mActivity.getString(R.string.ks_login_button));
            rl_user_agreement.setVisibility(View.GONE);
            cb_agreement.setChecked(true);
        } else {
            img_actionbar_logo.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }

        if (KingSoftConfig.getInstance().hideAgreement) {
            rl_user_agreement.setVisibility(View.GONE);
            cb_agreement.setChecked(true);
        }
        if (KingSoftConfig.getInstance().registerEnabled) {
            tv_register.setVisibility(View.VISIBLE);
        }
        // The auto-login row appears only in priority mode, and its checkbox writes straight into
        // KingSoftAccountData on every toggle. The bundle is read here, so in this mode the dialog
        // needs a non-null bundle; without an "account" entry there is nothing to go back to, so
        // back is hidden.
        if (KingSoftConfig.getInstance().isAccountPwdLoginPriority()) {
            rl_auto_login.setVisibility(View.VISIBLE);
            boolean isAutoLogin = KingSoftAccountData.getInstance().isAutoLogin();
            cb_auto_login.setChecked(isAutoLogin);
            cb_auto_login.setOnCheckedChangeListener((buttonView, isChecked) -> {
                KingSoftAccountData.getInstance().setAutoLogin(isChecked);
            });
            String AccountName = mBundle.getString("account");
            if (AccountName == null) {
                img_back.setVisibility(View.GONE);
            }
        }

        setAgreement();

        cb_agreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGPrivacyJinshanChecked.eventId,
                        WhaleSDKEvent.XGPrivacyJinshanChecked.eventDesc);
            }
        });

        // The retrieve-account link needs both the flag and a non-empty URL; retrieveAccount
        // re-checks the URL anyway.
        if (KingSoftConfig.getInstance().showRetrieveAccount && !TextUtils.isEmpty(KingSoftConfig.getInstance().retrieveAccountUrl)) {
            tv_retrieve_account.setVisibility(View.VISIBLE);
        }
    }

    private void setAgreement() {
        Spannable spannable;
        // Context.getColor exists only from API 23, so older devices take the deprecated
        // Resources.getColor path. Both paths pass the primary color as the two format arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            spannable = (Spannable) Html.fromHtml(String.format(HtmlUtils.jinshanTerm, mActivity.getColor(R.color.ks_sdk_primary), mActivity.getColor(R.color.ks_sdk_primary)));
        } else {
            spannable = (Spannable) Html.fromHtml(String.format(HtmlUtils.jinshanTerm, mActivity.getResources().getColor(R.color.ks_sdk_primary), mActivity.getResources().getColor(R.color.ks_sdk_primary)));
        }
        // Each link in the formatted HTML is swapped for a CustomClickableSpan carrying a fixed
        // URL. It keeps the same range and flags, gets a foreground color, and the original span
        // is removed. With i as a counter, the first span gets the service URL and the second and
        // any later span get the privacy URL: three links would resolve to service, privacy,
        // privacy.
        ClickableSpan[] sp = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
        int i = 0;
        for (ClickableSpan span : sp) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int oldflags = spannable.getSpanFlags(span);
            String url;
            // first link is the service agreement, later ones the privacy policy
            if (i > 0)
                url = "https://m.agreements.example/agreements/agreements.html?name=online-privacy-policy&hide-header-menu=true";
            else
                url = "https://m.agreements.example/agreements/agreements.html?name=network-service-agreement&hide-header-menu=true";

            CustomClickableSpan click = new CustomClickableSpan(span, url);
            spannable.setSpan(click, start, end, oldflags);

            int color = mActivity.getResources().getColor(R.color.ks_sdk_primary);

            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.removeSpan(span);
            i++;
        }
        tv_agreement.setText(spannable);
        // Without LinkMovementMethod the TextView would not route touches to the clickable spans.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The form container is shown unless auto-login is on and no account switch is in
        // progress. In that case it stays as the layout left it until a failure callback makes it
        // visible.
        if (!SdkPreference.getAutoLogin() || SwitchOtherAccount.isIsSwitchOtherAccount()) {
            relativeLayout_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back dismisses only this dialog; close, below, tears down every window.
     */
    public void onBack() {
        KSReporter.getInstance().ksAccountLoginCancel();
        DialogManager.dismissDialog(this);
    }

    public void onClose() {
        // Code 20 is set only when no uid exists yet, i.e. nobody is logged in. It is then
        // delivered by sendCallback after all windows close.
        if (KingSoftAccountData.getInstance().getUid() == null) {
            ActionCallback.setCallback(20);
        }
        DialogManager.closeAllWindows();
        KSReporter.getInstance().ksAccountLoginCancel();
        ActionCallback.sendCallback();
    }

    /**
     * Only s is used. Login is enabled only when both fields are non-empty and is disabled as soon
     * as the account is empty. For example, with password "abc" set, typing "a" enables it and
     * deleting it disables it. Resetting both backgrounds clears the red error border that
     * loginByPasswordFailure applies.
     */
    public void onAccountChanged(CharSequence s, int start, int before, int count) {
        et_account.setBackground(mActivity.getDrawable(R.drawable.hk_f91b1b_black_f6f1f0_cursor));
        et_password.setBackground(mActivity.getDrawable(R.drawable.hk_f91b1b_black_f6f1f0_cursor));
        if (s.length() > 0) {
            img_clear.setVisibility(View.VISIBLE);
            if (et_password.getText().toString().length() > 0) {
                bt_login.setEnabled(true);
            }
        } else {
            bt_login.setEnabled(false);
            img_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors onAccountChanged with the roles swapped; the eye toggle is shown only while the
     * password has text.
     */
    public void onPasswordChanged(CharSequence s, int start, int before, int count) {
        et_account.setBackground(mActivity.getDrawable(R.drawable.hk_f91b1b_black_f6f1f0_cursor));
        et_password.setBackground(mActivity.getDrawable(R.drawable.hk_f91b1b_black_f6f1f0_cursor));
        if (s.length() > 0) {
            img_switch_hidden.setVisibility(View.VISIBLE);
            if (et_account.getText().toString().length() > 0) {
                bt_login.setEnabled(true);
            }
        } else {
            bt_login.setEnabled(false);
            img_switch_hidden.setVisibility(View.GONE);
        }
    }

    public void onLoginButtonClick() {
        // The agreement check runs before any reporting, so an unchecked box sends no verify-begin
        // event.
        if (!cb_agreement.isChecked()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.ks_account_user_protocol_dialog_content));
            return;
        }
        KSReporter.getInstance().ksVerifyAccountPwsBegin();
        String accountName = et_account.getText().toString().trim();
        // Both values are trimmed, so a password typed as "  abc " is sent as "abc", and a
        // whitespace-only entry counts as empty.
        String pwd = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(mActivity, R.string.ks_empty_account, Toast.LENGTH_LONG);
            KSReporter.getInstance().ksVerifyAccountPwsFail(9999, mActivity.getString(R.string.ks_empty_account));
        } else {
            // A pattern failure is reported with code 9999 and the method returns here, without
            // showing a toast of its own.
            if (!StringUtil.isAccountRegular(mActivity, accountName)) {
                KSReporter.getInstance().ksVerifyAccountPwsFail(9999, mActivity.getString(R.string.ks_passport_account_pattern_tip));
                return;
            }
            // The credentials go into the static SaveAccount store before the request; the 251
            // failure path later clears the saved password.
            SaveAccount.setName(accountName);
            SaveAccount.setPwd(pwd);
            passportLoginBean.setAccount(accountName);
            passportLoginBean.setPwd(pwd);

            WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginJinshanSubmit.eventId,
                    WhaleSDKEvent.XGLoginJinshanSubmit.eventDesc);
            // The result arrives asynchronously through loginByPasswordSuccess or
            // loginByPasswordFailure, with this dialog as the view.
            passportLoginPresenter.loginByPassword(passportLoginBean, this);
        }
    }

    public void onClickClearBtn() {
        et_account.setText("");
    }

    public void switchPasswordHidden() {
        if (isHidden) {
            //设置 是否隐藏
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_switch_hidden.setImageResource(R.drawable.ks_icon_open_eye);
            isHidden = false;
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_switch_hidden.setImageResource(R.drawable.ks_icon_close_eye);
            isHidden = true;
        }
        // Moving the selection to the end keeps the cursor after the last character once the
        // transformation method changes.
        et_password.setSelection(et_password.getText().toString().length());
    }

    public void onForgotPwdButtonClick() {
        KsCommonWebActivity.show(KsCommonWebActivity.getForgetPasswordUrl());
    }

    public void onRegisterButtonClick() {
        WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.click", "点击注册入口");
        new RegisterDialog(mActivity, null).show();
    }

    public void onSmsLoginButtonClick() {
        WhaleSDKReporter.getInstance().trackEvent("xg.login.click.mobilelogin", "点击验证码登录");
        new SmsLoginDialog(mActivity, null).show();
    }

    /**
     * Returns silently if the URL is empty, so this works even if the link is shown by other
     * means.
     */
    public void retrieveAccount() {
        if (TextUtils.isEmpty(KingSoftConfig.getInstance().retrieveAccountUrl)) {
            return;
        }
        KsCommonWebActivity.show(KingSoftConfig.getInstance().retrieveAccountUrl);
        KSReporter.getInstance().trackXGMonitorEvent("ksRetrieveAccount");
    }

    @Override
    public void loginByPasswordSuccess(String account, String ssoid, String displayName) {
        // All windows are closed first. Then either the password-update dialog opens or
        // SwitchAccountActivity is started with the account under "account", depending on the flag
        // held in KingSoftAccountData.
        DialogManager.closeAllWindows();
        if (KingSoftAccountData.getInstance().isNeedUpPsw()) {
            new NeedUpdatePwdDialog(mActivity, null).show();
        } else {
            AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", account);
        }

        KSReporter.getInstance().ksVerifyAccountPwsSuccess();
        KSReporter.getInstance().ksAccountLoginSuccess();
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginJinshanSuccess.eventId,
                WhaleSDKEvent.XGLoginJinshanSuccess.eventDesc);
    }

    @Override
    public void loginByPasswordFailure(KingSoftAccountData data) {
        // The container is made visible so the form reappears even if onStart left it hidden under
        // auto-login.
        relativeLayout_all.setVisibility(View.VISIBLE);
        int errorCode = data.getCode();
        String message = data.getMsg();
        // Code 251 clears the saved password and opens a captcha dialog with the image from the
        // response. 257 opens SMS verification, and 260 opens phone binding. Any other code marks
        // both fields with a red border and shows the message, and 702 gets its own event. Every
        // branch ends in the same verify-fail report.
        if (errorCode == 251) {
            SaveAccount.setPwd("");
            Bundle bundle = new Bundle();
            bundle.putString("captchaBase64", data.getCaptchaBase64());
            bundle.putInt("type", 1);//帐密登录
            new CaptchaLoginDialog(mActivity, bundle).show();
            ToastUtil.showToast(mActivity, message, Toast.LENGTH_LONG);
        } else if (errorCode == 257) {
            KSReporter.getInstance().trackXGMonitorEvent("ksRiskSmsVerify", "0", "", "logintype", "/v6/login");
            showSmsVerificationDialog(data);
        } else if (errorCode == 260) {
            showBindPhoneDialog(data);
        } else {
            et_account.setBackground(mActivity.getDrawable(R.drawable.account_f91b1b_border_cursor));
            et_password.setBackground(mActivity.getDrawable(R.drawable.account_f91b1b_border_cursor));
            ToastUtil.showToast(mActivity, message, Toast.LENGTH_LONG);
            if (errorCode == 702) {
                WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginJinshanFailAccPwdErr.eventId,
                        WhaleSDKEvent.XGLoginJinshanFailAccPwdErr.eventDesc);
            } else {
                WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginJinshanFail.eventId,
                        WhaleSDKEvent.XGLoginJinshanFail.eventDesc);
            }
        }
        KSReporter.getInstance().ksVerifyAccountPwsFail(errorCode, message);
    }

    private void showBindPhoneDialog(KingSoftAccountData data) {
        try {
            Bundle bundle = new Bundle();
            // The bound-phone URL is extended with "&", so it must already carry a query string.
            // The sign-in URL is UTF-8 encoded to be safe as a parameter value. Any Throwable is
            // only printed, and then no dialog is shown.
            String url = data.getRedirectBindPhoneUrl() + "&redirect-url=" + URLEncoder.encode(KingSoftConfig.getInstance().signInUrl, "utf-8");
            bundle.putString("redirectBindPhoneUrl", url);
            bundle.putString("content", data.getMsg());
            bundle.putInt("errorCode", data.getCode());
            new PromptBindPhoneDialog(mActivity, bundle).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showSmsVerificationDialog(KingSoftAccountData data) {
        Bundle bundle = new Bundle();
        bundle.putString("fuzzyMobile", data.getFuzzyMobile());
        // When the response has no passport id, the trimmed text in the account field is used
        // instead. Resending is switched off for this dialog.
        if (TextUtils.isEmpty(data.getPassportId())) {
            bundle.putString("passportId", et_account.getText().toString().trim());
        } else {
            bundle.putString("passportId", data.getPassportId());
        }
        bundle.putBoolean("enableResend", false);
        new SmsCaptchaLoginDialog(mActivity, bundle).show();
    }

    @Override
    public void guestLoginSuccess(String mId, String name, String mPassword) {
        // The experience id from the account data, not the mId argument, is saved as the
        // quick-login account and passed on. Auto-login is then forced on before all windows
        // close.
        KSReporter.getInstance().setLoginType(KSReportLoginType.GUEST);
        String expId = KingSoftAccountData.getInstance().getExpId();
        SdkPreference.setQuickLoginAccount(expId);
        AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", expId);
        SdkPreference.setAutoLogin(true);
        DialogManager.closeAllWindows();
    }

    @Override
    public void guestLoginFailure(int i, String msg, String s) {
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
        relativeLayout_all.setVisibility(View.VISIBLE);
    }
}
