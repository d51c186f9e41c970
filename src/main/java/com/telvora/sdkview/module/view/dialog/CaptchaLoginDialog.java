/*
 * Dialog for password login with a picture captcha. It fills in the saved account and password,
 * shows the captcha image passed in the bundle as base64, and shows an agreement line with
 * clickable links. The login button reads the three inputs, saves account and password, and hands
 * them to CaptchaLoginPresenter, which answers through loginByPasswordSuccess or
 * loginByPasswordFailure. On failure, the result code decides between an SMS check dialog, a
 * bind-phone prompt, closing this dialog, or marking a field red and showing the new captcha from
 * the response. bm_captcha holds the decoded captcha bitmap, and each later replacement recycles
 * the old one first.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Base64;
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
import com.telvora.sdk.module.bean.PassportBindingBean;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.SaveAccount;
import com.telvora.sdk.module.bean.UpdateCaptchaBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReportLoginType;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.HtmlUtils;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.AccountBindingPresenter;
import com.telvora.sdkview.module.presenter.CaptchaLoginPresenter;
import com.telvora.sdkview.module.view.IPassportCaptchaLoginView;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.utils.CustomClickableSpan;

import java.net.URLEncoder;
import com.telvora.sdkview.R;

public class CaptchaLoginDialog extends BaseDialog implements IPassportCaptchaLoginView {

    /**
     * View fields are filled by ButterKnife.bind in setLayout. They are package-visible so the
     * binding can assign them, and they are null before that call.
     */
    TextView tv_title;
    ImageView img_back;
    ImageView img_close;
    ImageView img_actionbar_logo;
    EditText et_account;
    EditText et_password;
    ImageView img_switch_hidden;
    EditText et_captcha;
    ImageView login_img_captcha;
    ImageView img_captcha_clear;
    CheckBox cb_agreement;
    TextView tv_agreement;
    Button bt_login;
    RelativeLayout rl_user_agreement;
    RelativeLayout relativeLayout_all;

    private CaptchaLoginPresenter captchaLoginPresenter;
    private AccountBindingPresenter accountBindingPresenter;

    private String accountNumber = "";

    /**
     * One bean is reused for every captcha refresh. The shown code only changes its passport id;
     * the two numbers stay as built.
     */
    private UpdateCaptchaBean updateCaptchaBean = new UpdateCaptchaBean(0, 0);
    /**
     * Created in initData and reused for every login attempt. All three of its fields are
     * overwritten on each attempt.
     */
    private PassportLoginBean passportLoginBean = null;
    private PassportBindingBean passportBindingBean = null;

    private boolean isHidden = true;    //判断密码是否隐藏
    /**
     * The bitmap shown in login_img_captcha. It is recycled before being replaced and again in
     * onStop.
     */
    private Bitmap bm_captcha;

    /**
     * The bundle must carry captchaBase64, because initView decodes it for the first captcha
     * image.
     */
    public CaptchaLoginDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.kssdk_captcha_login);
        // bind must come after setContentView, because it looks up views in the window that the
        // layout has just filled.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        captchaLoginPresenter = new CaptchaLoginPresenter();
        passportLoginBean = new PassportLoginBean();
        passportBindingBean = new PassportBindingBean();

        accountNumber = SaveAccount.getName();
    }

    @Override
    protected void initView() {
        super.initView();
        KSReporter.getInstance().setLoginType(KSReportLoginType.ACCOUNT);
        // The same input filter guards both the account and the password fields. Saved values are
        // restored only when they are non-empty.
        et_account.setFilters(new InputFilter[]{filter});
        if (!TextUtils.isEmpty(SaveAccount.getName())) {
            et_account.setText(SaveAccount.getName());
        }
        et_password.setFilters(new InputFilter[]{filter});
        if (!TextUtils.isEmpty(SaveAccount.getPwd())) {
            et_password.setText(SaveAccount.getPwd());
        }
        // The first captcha comes from the opening bundle. Later ones arrive through
        // updateCaptchaSuccess or from the captcha in a failed login response.
        bm_captcha = base64ToBitmap(mBundle.getString("captchaBase64"));
        login_img_captcha.setImageBitmap(bm_captcha);
        tv_title.setText(mActivity.getString(R.string.kssdk_jinshan_account_login));
        img_actionbar_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);

        // Either flag hides the agreement row and pre-checks the box. Without the check,
        // onLoginButtonClick would refuse every attempt while the row is hidden.
        if (KingSoftConfig.getInstance().hideJinshanTitle) {
            rl_user_agreement.setVisibility(View.GONE);
            cb_agreement.setChecked(true);
        }
        if (KingSoftConfig.getInstance().hideAgreement) {
            rl_user_agreement.setVisibility(View.GONE);
            cb_agreement.setChecked(true);
        }

        setAgreement();
    }

    private void setAgreement() {
        Spannable spannable;
        // The agreement HTML template gets the same agreement color twice through String.format.
        // Context.getColor exists only from API 23, so older versions use the Resources call.
        if (Build.VERSION.SDK_INT >= 23) {
            spannable = (Spannable) Html.fromHtml(
                String.format(HtmlUtils.jinshanTerm, mActivity.getColor(R.color.kssdk_agrement), mActivity.getColor(R.color.kssdk_agrement)));
        }
        else {
            spannable = (Spannable) Html.fromHtml(String.format(HtmlUtils.jinshanTerm, mActivity.getResources().getColor(R.color.kssdk_agrement),
                mActivity.getResources().getColor(R.color.kssdk_agrement)));
        }
        // Each link span from the HTML is replaced by a CustomClickableSpan over the same range
        // with the same flags, plus a color span. The first link gets the service-agreement page
        // and every later link the privacy-policy page. Removing the original span leaves only the
        // wrapper to handle taps.
        ClickableSpan[] spans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
        int j = 0;
        for (ClickableSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flag = spannable.getSpanFlags(span);
            String url =j>0?"https://m.passport.example/agreements/agreements.html?name=kingsoft-online-privacy-policy&hide-header-menu=true":"https://m.passport.example/agreements/agreements.html?name=kingsoft-network-service-agreement&hide-header-menu=true";
            spannable.setSpan(new CustomClickableSpan(span, url),start, end, flag);
            int color = mActivity.getResources().getColor(R.color.kssdk_agrement);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.removeSpan(span);
            j+=1;
        }
        tv_agreement.setText(spannable);
        // Without LinkMovementMethod, the TextView would not pass taps to the clickable spans.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * et_captcha的文字改变监听
     */
    public void onCaptchaChanged(CharSequence s, int start, int before, int count) {
        // Any captcha edit clears the red border that loginByPasswordFailure sets for code 252.
        // Login is enabled only when both captcha and password hold text; the account is not
        // checked. Emptying the captcha disables login again.
        et_captcha.setBackground(mActivity.getDrawable(R.drawable.kssdk_edit_background));
        if (StringUtil.isNotEmpty(s)) {
            img_captcha_clear.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_password.getText().toString())) {
                bt_login.setEnabled(true);
            }
        } else {
            bt_login.setEnabled(false);
            img_captcha_clear.setVisibility(View.GONE);
        }
    }

    public void onPasswordChanged(CharSequence s, int start, int before, int count) {
        // Mirrors onCaptchaChanged: any edit clears the red border set for code 251. The show/hide
        // icon is visible only while the password has text.
        et_password.setBackground(mActivity.getDrawable(R.drawable.kssdk_edit_background));
        if (StringUtil.isNotEmpty(s)) {
            img_switch_hidden.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_captcha.getText().toString())) {
                bt_login.setEnabled(true);
            }
        } else {
            bt_login.setEnabled(false);
            img_switch_hidden.setVisibility(View.GONE);
        }
    }

    /**
     * 清空img_captcha_clear点击事件
     */
    public void onClickClearBtn() {
        et_captcha.setText("");
    }

    /**
     * 返回 点击事件
     */
    public void onBack() {
        // Closes only this dialog and reports a cancel. Unlike onClose, it sends no result
        // callback.
        DialogManager.dismissDialog(this);
        KSReporter.getInstance().ksAccountLoginCancel();
    }

    /**
     * 关闭 点击事件
     */
    public void onClose() {
        // With no uid, the pending callback is set to 20 before sendCallback runs. Otherwise the
        // callback is sent without being changed here.
        if (KingSoftAccountData.getInstance().getUid() == null) {
            ActionCallback.setCallback(20);
        }
        KSReporter.getInstance().ksAccountLoginCancel();
        ActionCallback.sendCallback();
        DialogManager.closeAllWindows();
    }

    /**
     * 登录按钮点击事件
     */
    public void onLoginButtonClick() {
        // The agreement box gates the request. While it is unchecked, only a toast is shown, and
        // nothing is reported, saved or sent.
        if (!cb_agreement.isChecked()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.kssdk_agree_disagree));
            return;
        }
        KSReporter.getInstance().ksVerifyAccountPwsBegin();
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String captcha = et_captcha.getText().toString().trim();

        // Account and password are saved before the request, whatever its result, so the next time
        // this dialog opens, initView fills them in again.
        SaveAccount.setName(account);
        SaveAccount.setPwd(password);

        passportLoginBean.setAccount(account);
        passportLoginBean.setPwd(password);
        passportLoginBean.setCaptcha(captcha);
        // The presenter answers through this dialog's loginByPasswordSuccess or
        // loginByPasswordFailure.
        captchaLoginPresenter.loginByPassword(passportLoginBean, this);
    }

    /**
     * 密码是否可见
     */
    public void switchPasswordHidden() {
        if (isHidden) {
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_switch_hidden.setImageResource(R.drawable.kssdk_eye);
            isHidden = false;
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_switch_hidden.setImageResource(R.drawable.kssdk_eye_hidden);
            isHidden = true;
        }
        // Puts the cursor back at the end of the password after the transformation change.
        EditText et_password = this.et_password;
        et_password.setSelection(et_password.getText().toString().length());
    }

    /**
     * 选择 忘记密码按钮点击事件
     */
    public void onForgotPwdButtonClick() {
        KsCommonWebActivity.show(KsCommonWebActivity.getForgetPasswordUrl());
    }

    /**
     * 图形验证码的点击事件
     */
    public void onImgCaptchaButtonClick() {
        String account = et_account.getText().toString().trim();
        // The captcha refresh is tied to the account currently typed, and that account may be
        // empty.
        updateCaptchaBean.setPassportId(account);
        captchaLoginPresenter.updateLoginCaptcha(updateCaptchaBean, this);
    }

    @Override
    public void loginByPasswordSuccess(String account, String password, String captcha) {
        // Every SDK window closes first. Then, if the account data asks for a password update, the
        // update dialog opens; otherwise the switch-account screen opens with the account passed
        // back from the presenter.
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
    public void loginByPasswordFailure(KingSoftAccountData kingSoftAccountData) {
        int codeLogin = kingSoftAccountData.getCode();
        String msgLogin = kingSoftAccountData.getMsg();
        String base64 = kingSoftAccountData.getCaptchaBase64();
        ToastUtil.showToast(mActivity, msgLogin, Toast.LENGTH_LONG);
        // The layout is made visible on every failure, before the code is examined.
        relativeLayout_all.setVisibility(View.VISIBLE);
        KSReporter.getInstance().ksVerifyAccountPwsFail(codeLogin, msgLogin);
        // Codes 257 and 260 open their own dialogs and return, which skips the switch below. This
        // dialog is not dismissed.
        if (codeLogin == 257) {
            KSReporter.getInstance().trackXGMonitorEvent("ksRiskSmsVerify", "0", "", "logintype", "/v6/login");
            showSmsVerificationDialog(kingSoftAccountData);
            return;
        } else if (codeLogin == 260) { //未绑定手机号
            showBindPhoneDialog(kingSoftAccountData);
            return;
        }
        // Codes not listed get only the toast, visibility change and report above. For 251 and
        // 252, the captcha in the response replaces the current one, so the user must type a fresh
        // captcha.
        switch (codeLogin) {
            case 22:
            case 250:
            case 253:
                DialogManager.dismissDialog(this);
                break;
            case 251:
                //密码错误时，密码输入框显示红边
                et_password.setBackground(mActivity.getDrawable(R.drawable.kssdk_edit_background_red));
                updateLoginCaptcha(base64);
                break;
            case 252:
                et_captcha.setBackground(mActivity.getDrawable(R.drawable.kssdk_edit_background_red));
                updateLoginCaptcha(base64);
                break;
        }
    }

    /**
     * 显示未绑定手机号弹框
     */
    private void showBindPhoneDialog(KingSoftAccountData kingSoftAccountData) {
        try {
            Bundle bundle = new Bundle();
            // The encoded sign-in URL is added with a leading "&", so the redirect URL from the
            // response must already contain a query string. Any failure, including the checked
            // encoding exception, is only printed, and then no prompt is shown.
            String redirectBindPhoneUrl = kingSoftAccountData.getRedirectBindPhoneUrl() + "&redirect-url=" + URLEncoder
                .encode(KingSoftConfig.getInstance().signInUrl, "utf-8");

            bundle.putString("redirectBindPhoneUrl", redirectBindPhoneUrl);
            bundle.putString("content", kingSoftAccountData.getMsg());
            bundle.putInt("errorCode", kingSoftAccountData.getCode());

            new PromptBindPhoneDialog(mActivity, bundle).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showSmsVerificationDialog(KingSoftAccountData kingSoftAccountData) {
        Bundle bundle = new Bundle();
        // The passport id from the response is preferred; when it is empty, the trimmed typed
        // account is used instead. Resend starts disabled in the SMS dialog.
        bundle.putString("fuzzyMobile", kingSoftAccountData.getFuzzyMobile());
        if (TextUtils.isEmpty(kingSoftAccountData.getPassportId())) {
            bundle.putString("passportId", et_account.getText().toString().trim());
        } else {
            bundle.putString("passportId", kingSoftAccountData.getPassportId());
        }
        bundle.putBoolean("enableResend", false);
        new SmsCaptchaLoginDialog(mActivity, bundle).show();
    }

    @Override
    public void updateCaptchaSuccess(String base64) {
        // The old bitmap is recycled before the new one is decoded, so two captcha bitmaps are not
        // held at once.
        if (bm_captcha != null && !bm_captcha.isRecycled()) {
            bm_captcha.recycle();
            bm_captcha = null;
        }
        bm_captcha = base64ToBitmap(base64);
        login_img_captcha.setImageBitmap(bm_captcha);
    }

    @Override
    public void updateCaptchaFail(String msg) {
        // A failed refresh keeps the current image and only shows the message.
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window also goes when another dialog covers this one; only a finishing or destroyed
        // activity ends the screen, and with it any running request.
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            captchaLoginPresenter.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The bitmap is nulled after recycling, so a later replacement's null check skips
        // recycling it twice.
        if (bm_captcha != null && !bm_captcha.isRecycled()) {
            bm_captcha.recycle();
            bm_captcha = null;
        }
    }

    /**
     * 将字符串转换为Bitmap类型
     */
    public static Bitmap base64ToBitmap(String base64) {
        // BitmapFactory returns null when the bytes do not form a decodable image, so callers can
        // get null here.
        byte[] decode = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    private void updateLoginCaptcha(String captchaBase64) {
        // Called from loginByPasswordFailure. The decode runs on the calling thread, while the
        // image update is posted to the UI thread.
        if (bm_captcha != null && !bm_captcha.isRecycled()) {
            bm_captcha.recycle();
            bm_captcha = null;
        }

        bm_captcha = base64ToBitmap(captchaBase64);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                login_img_captcha.setImageBitmap(bm_captcha);
            }
        });
    }
}
