/*
 * Shows the SMS login entry dialog: the user types an account or phone number, accepts the
 * agreement and asks for a login code. initView shapes the layout from the SDK config flags, and
 * the click and text handlers bound in setLayout drive the rest. onGetCaptchaClick hands the
 * trimmed id to the presenter together with this dialog. The view callbacks then carry the flow
 * on: getCaptchaSuccess opens the code entry dialog, getCaptchaFail opens a bind-phone prompt or
 * marks the input as wrong, and chooseFuzzyMobile lets the user pick which masked phone gets the
 * code. smsType is the only state carried from a phone choice to the success callback.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.SwitchOtherAccount;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.entity.FuzzyMobile;
import com.telvora.sdk.report.KSReportLoginType;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.HtmlUtils;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.listener.ChoosePhoneTypeListener;
import com.telvora.sdkview.module.presenter.SmsPassportLoginPresenter;
import com.telvora.sdkview.module.third.OneClickAuthSdk;
import com.telvora.sdkview.module.view.ISmsPassportLoginView;
import com.telvora.sdkview.module.view.utils.CustomClickableSpan;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class SmsLoginDialog extends BaseDialog implements ISmsPassportLoginView {
    SmsPassportLoginPresenter smsPassportLoginPresenter;
    RelativeLayout relativeLayout_all;
    TextView tv_title;
    ImageView img_back;
    ImageView img_close;
    ImageView img_actionbar_logo;
    EditText et_account;
    Button bt_next;
    LinearLayout rl_other_login;
    TextView tv_agreement;
    CheckBox cb_agreement;
    CheckBox cb_auto_login;
    RelativeLayout rl_user_agreement;
    TextView tv_account_pwd_login;
    TextView tv_oneClick_login;
    ImageView img_clear;
    RelativeLayout rl_auto_login;

    private PassportLoginBean loginBean;
    private int smsInterval = 60;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Holds the phone type picked in the chooser, and stays empty when no choice was made.
     * getCaptchaSuccess forwards it only when it is non-empty.
     */
    private String smsType = "";

    public SmsLoginDialog(Activity mActiviti, Bundle mBundle) {
        super(mActiviti, mBundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_sms_passport_login);
        // The content view must be set before binding, because the binder looks views up in the
        // window's decor view and throws if a required one is missing.
        ButterKnife.bind(this);
    }

    /**
     * init data
     */
    @Override
    protected void initData() {
        super.initData();
        smsPassportLoginPresenter = new SmsPassportLoginPresenter();
        loginBean = new PassportLoginBean();
        Log.i(TAG, "auto login " + SdkPreference.getAutoLogin());
        Log.i(TAG, "isSwitchOtherAccount " + SwitchOtherAccount.isIsSwitchOtherAccount());
        // The open-login-page event is reported only when SMS login is the configured first page,
        // while the SMS-login-begin event below is reported every time.
        if (KingSoftConfig.getInstance().isSmsLoginPriority()) {
            KSReporter.getInstance().ksOpenLoginPage();
        }
        KSReporter.getInstance().ksSmsLoginBegin();
    }

    /**
     * 初始化 View
     */
    @Override
    protected void initView() {
        super.initView();
        et_account.setFilters(new InputFilter[]{filter});
        KSReporter.getInstance().setLoginType(KSReportLoginType.SMS);
        // The link to account-and-password login is shown only when the configured login types
        // contain "accountPassword".
        if (!KingSoftConfig.getInstance().getLoginType().contains("accountPassword")) {
            rl_other_login.setVisibility(View.GONE);
        } else {
            rl_other_login.setVisibility(View.VISIBLE);
        }

        if (KingSoftConfig.getInstance().smsLoginOnlyPhone)
            et_account.setHint(R.string.input_phone_number_hint);
        else
            et_account.setHint(R.string.input_account_and_phone_number_hint);

        // With the logo hidden, a text title and the password-login link are shown instead. The
        // agreement row is hidden with its box pre-checked, so onGetCaptchaClick never blocks on
        // consent.
        if (KingSoftConfig.getInstance().hideJinshanTitle) {
            img_actionbar_logo.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("验证码登录");
            tv_account_pwd_login.setVisibility(View.VISIBLE);
            rl_user_agreement.setVisibility(View.GONE);
            cb_agreement.setChecked(true);//选择打钩
        } else {
            img_actionbar_logo.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }
        // One-click login needs both the config entry and a successful init of the one-click SDK,
        // and either one missing hides the link.
        if (!KingSoftConfig.getInstance().getLoginType().contains("oneClick") || !KSGameSdk.getInstance().oneClickInitSuccess) {
            tv_oneClick_login.setVisibility(View.GONE);
        }
        //是否展示用户协议
        if (KingSoftConfig.getInstance().hideAgreement) {
            rl_user_agreement.setVisibility(View.GONE);//不展示用户协议
            cb_agreement.setChecked(true);
        }

        if (KingSoftConfig.getInstance().isSmsLoginPriority()) {
            rl_auto_login.setVisibility(View.VISIBLE);
            // The box is set before its listener is attached, so restoring the saved value does
            // not write it straight back.
            cb_auto_login.setChecked(KingSoftAccountData.getInstance().isAutoLogin());
            cb_auto_login.setOnCheckedChangeListener((buttonView, isChecked) -> KingSoftAccountData.getInstance().setAutoLogin(isChecked));

            // Without an "account" string in the bundle the back button is hidden, which leaves
            // only the close button.
            if (mBundle.getString("account") == null) {
                img_back.setVisibility(View.GONE);
            }
        }
        setAgreement();
        // The listener is attached after every programmatic setChecked(true) above, so only a tick
        // by the user sends the privacy-checked event.
        cb_agreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGPrivacyMobileChecked.eventId, WhaleSDKEvent.XGPrivacyMobileChecked.eventDesc);
            }
        });
    }

    /**
     * Builds the agreement text from an HTML template and passes the same orange color as both
     * format arguments. It then swaps each clickable span for one that opens an agreement page.
     * The cast assumes fromHtml returned a mutable spannable.
     */
    private void setAgreement() {
        Spannable spanned;
        // Context.getColor exists only from API 23, so older devices use the Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            spanned = (Spannable) Html.fromHtml(String.format(HtmlUtils.jinshanTerm, mActivity.getColor(R.color.orange_ff6e01), mActivity.getColor(R.color.orange_ff6e01)));
        } else {
            spanned = (Spannable) Html.fromHtml(String.format(HtmlUtils.jinshanTerm, mActivity.getResources().getColor(R.color.orange_ff6e01), mActivity.getResources().getColor(R.color.orange_ff6e01)));
        }
        // i counts spans in the order getSpans returns them. The first span goes to the network
        // service agreement page and each later one to the online privacy policy page, so with
        // three links, spans two and three both open the privacy policy.
        int i = 0;
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        for (ClickableSpan span : spans) {
            // Start, end and flags are read before the old span is removed, because they can no
            // longer be looked up after removal.
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            int flags = spanned.getSpanFlags(span);
            String url = "";
            if (i > 0) {
                url = "https://m.agreements.example/agreements/agreements.html?name=online-privacy-policy&hide-header-menu=true";
            }else{
                url ="https://m.agreements.example/agreements/agreements.html?name=network-service-agreement&hide-header-menu=true";
            }
            // The replacement span keeps the old span's range and flags, and the added color span
            // keeps the link text orange.
            spanned.setSpan(new CustomClickableSpan(span, url), start, end, flags);
            int color = mActivity.getResources().getColor(R.color.orange_ff6e01);
            spanned.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanned.removeSpan(span);
            i++;
        }
        tv_agreement.setText(spanned);
        // Without LinkMovementMethod the clickable spans would not react to taps.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取验证码
     */
    public void onGetCaptchaClick() {
        // Consent is checked first. With the box unticked, only a toast is shown and nothing is
        // sent.
        if (!cb_agreement.isChecked()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.please_consent_agreement));
        } else {
            String passportId = et_account.getText().toString().trim();
            // Reset here so a phone type chosen in an earlier round is not forwarded with a fresh
            // request.
            smsType = "";
            KSReporter.getInstance().ksRequestLoginSmsBegin();
            WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginMobileSendCaptcha.eventId,WhaleSDKEvent.XGLoginMobileSendCaptcha.eventDesc);
            // The presenter receives this dialog as its view, and the ISmsPassportLoginView
            // callbacks below are where it can report back.
            smsPassportLoginPresenter.getSmsLoginCaptcha(passportId, this);
        }
    }

    public void onClickOneClickLogin() {
        OneClickAuthSdk.getInstance(mActivity).login(this);
    }

    public void onAccountPwdLoginClick() {
        // The password dialog opens with the same bundle, and this dialog is not dismissed here.
        AccountLoginDialog dialog = new AccountLoginDialog(mActivity, mBundle);
        dialog.show();
    }

    @Override
    public void smsCaptchaLoginSuccess(String loginInfo) {
    }

    @Override
    public void smsCaptchaLoginFail(int code, String message, String data) {
    }

    public void onCLose() {
        DialogManager.closeAllWindows();
        // Code 20 with extra=cancelled is registered only while uid is null. It is set before
        // sendCallback so that it is the callback that goes out.
        if (KingSoftAccountData.getInstance().getUid() == null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("extra", "cancelled");
            ActionCallback.setCallback(20, map);
        }
        KSReporter.getInstance().ksSmsLoginCancel();
        ActionCallback.sendCallback();
    }

    public void onBack() {
        DialogManager.dismissDialog(this);
    }

    /**
     * Runs on every text change through the binder's TextWatcher. Resetting the background clears
     * the error look set by getCaptchaFail. The check uses the untrimmed length, so a lone space
     * enables the next button while onGetCaptchaClick sends an empty trimmed id.
     */
    public void onPassportIdChanged(CharSequence s, int start, int before, int count) {
        et_account.setBackground(mActivity.getDrawable(R.drawable.shape_all_corner_input_edittext_background));
        if (s.length() > 0) {
            bt_next.setEnabled(true);
            img_clear.setVisibility(View.VISIBLE);
        } else {
            bt_next.setEnabled(false);
            img_clear.setVisibility(View.GONE);
        }
    }

    public void onClickClearBtn() {
        // Setting empty text fires onPassportIdChanged, which disables the next button and hides
        // this clear icon.
        et_account.setText("");
    }

    @Override
    public void getCaptchaSuccess(String fuzzyMobile) {
        Bundle bundle = new Bundle();
        bundle.putString("fuzzyMobile", fuzzyMobile);
        // The id is read again from the input field at callback time and trimmed, rather than
        // taken from the request.
        bundle.putString("passportId", et_account.getText().toString().trim());
        KLog.i("getCaptchaSuccess smsType = " + smsType);
        // smsType is added only after a phone was picked in chooseFuzzyMobile, so a plain request
        // leaves the key out.
        if (StringUtil.isNotEmpty(smsType)) {
            bundle.putString("smsType", smsType);
        }
        KSReporter.getInstance().ksRequestLoginSmsSuccess();
        SmsCaptchaLoginDialog smsCaptchaLoginDialog = new SmsCaptchaLoginDialog(mActivity, bundle);
        smsCaptchaLoginDialog.show();
    }

    @Override
    public void getCaptchaFail(int error, String message, String bindUrl) {
        KSReporter.getInstance().ksRequestLoginSmsFail(error, message);
        // Code 739 leads to the bind-phone prompt instead of an error. The sign-in URL is encoded
        // as UTF-8 and appended after "&redirect-url=", so bindUrl must already carry a query
        // string.
        if (error == 739) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("redirectBindPhoneUrl", bindUrl + "&redirect-url=" + URLEncoder.encode(KingSoftConfig.getInstance().signInUrl, "utf-8"));
                PromptBindPhoneDialog promptBindPhoneDialog = new PromptBindPhoneDialog(mActivity, bundle);
                promptBindPhoneDialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // The error background stays until the next text change resets it.
            et_account.setBackground(mActivity.getDrawable(R.drawable.shape_input_edittext_error_background));
            ToastUtil.showToast(mActivity, message);
        }
    }


    @Override
    public void chooseFuzzyMobile(List<FuzzyMobile> list) {
        Bundle bundle = new Bundle();
        // Each entry fills at most one key. An entry flagged as both bind and current phone is
        // stored only as bindPhone, and a later entry with the same flag overwrites an earlier
        // one.
        for (FuzzyMobile number : list) {
            if (number.isBindPhone()) {
                bundle.putString("bindPhone", number.getFuzzyMobile());
            } else if (number.isCurrentPhone()) {
                bundle.putString("currentPhone", number.getFuzzyMobile());
            }
        }
        ChoosePhoneDialog choosePhoneDialog = new ChoosePhoneDialog(mActivity, bundle);
        choosePhoneDialog.setOnClickPhoneTypeListener(new ChoosePhoneTypeListener() {
            @Override
            public void onClickPhoneType(String phoneType) {
                // The chooser is dismissed and the code is requested again for the same trimmed id
                // with the picked type. The type is then kept in smsType for getCaptchaSuccess.
                DialogManager.dismissDialog(choosePhoneDialog);
                String passportId = et_account.getText().toString().trim();
                smsPassportLoginPresenter.getSmsLoginCaptcha(passportId, phoneType, SmsLoginDialog.this);
                smsType = phoneType;
            }
        });
        choosePhoneDialog.show();
    }

    public void setVisible() {
        relativeLayout_all.setVisibility(View.VISIBLE);
    }
    public void setInVisible() {
        // INVISIBLE hides the content but keeps its space in the layout, unlike GONE.
        relativeLayout_all.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
