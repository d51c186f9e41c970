/*
 * Runs the password-reset step after a reset SMS has been sent. It shows where the code went,
 * counts down before a resend is allowed, and submits the captcha with the new password. initData
 * builds one ForgetpwdBean from the bundle's "phone" and "phoneDisplay" plus the stored auth
 * token, and that same bean is reused for every resend and for the final submit.
 * ChangePasswordPresenter makes the requests and answers through the IChangePasswordView
 * callbacks. captchaCountdown is refilled in resetCaptcha and decremented only by
 * ForgetPasswordHandler ticks.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.ChangePasswordPresenter;
import com.telvora.sdkview.module.view.IChangePasswordView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;

import java.lang.ref.SoftReference;

/**
 * 功能：重置密码窗口
 */
public class UpdatePwdDialog extends BaseDialog implements IChangePasswordView {

    /**
     * Message code shared by every countdown tick; removeMessages on this code cancels whichever
     * tick is pending.
     */
    private static final int UPDATE_TEXT_MESSAGE = 1;
    /**
     * Delay in milliseconds between ticks, so captchaCountdown falls by one each second.
     */
    private static final int UPDATE_SEND_TIMER = 1000;

    ImageView leftImageView;
    ImageView rightImageView;
    TextView ks_actionbar_title;//标题
    TextView ks_text_explain_result;//手机号码验证
    EditText ks_input_captcha_edit;//验证码
    EditText ks_input_password_edit;//新密码
    TextView ks_text_resend;//验证码重发

    /**
     * Seconds still to show; 0 means the countdown is over and resend is enabled. Starting at 60
     * makes the first tick after initData show "60s".
     */
    private int captchaCountdown = 60;//验证码倒计时

    private ForgetpwdBean mForgetpwdBean;

    private ForgetPasswordHandler forgetPasswordHandler;

    private ChangePasswordPresenter changePasswordPresenter;

    public UpdatePwdDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_update_pwd);//重置密码
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both are created before updateResetPassword sends the first tick, which needs
        // forgetPasswordHandler to exist.
        forgetPasswordHandler = new ForgetPasswordHandler(this);
        changePasswordPresenter = new ChangePasswordPresenter(this);

        String phone = mBundle.getString("phone");
        String passportDisplay = mBundle.getString("phoneDisplay");

        mForgetpwdBean = new ForgetpwdBean();
        mForgetpwdBean.setPhoneNumber(phone);
        // The token comes from stored preferences, not from the bundle.
        mForgetpwdBean.setToken(SdkPreference.getAuthToken());
        mForgetpwdBean.setPassportDisplay(passportDisplay);

        updateResetPassword();
    }

    @Override
    protected void initView() {
        super.initView();

        leftImageView.setVisibility(View.GONE);
        // With forceUpWeakPsw set, the close icon that triggers onClose is hidden as well as the
        // back icon.
        if (KingSoftConfig.getInstance().forceUpWeakPsw) {
            rightImageView.setVisibility(View.GONE);
        }
        setHintSize();
    }

    public void setHintSize() {
        String hintEdit = mActivity.getString(R.string.ks_new_password_hint);
        String hintEditPassword = mActivity.getString(R.string.ks_password_rule_hint);
        // Two spaces join the hint and the password rule, and the second span starts at
        // hintEdit.length(), so it covers those spaces too. Example: a 5-char hint and a 10-char
        // rule make 17 chars, with the large style on 0–5 and the small style on 5–17.
        SpannableString spannableString = new SpannableString(hintEdit + "  " + hintEditPassword);

        spannableString.setSpan(new TextAppearanceSpan(mActivity, R.style.KsHintTextLarge), 0, hintEdit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mActivity, R.style.KsHintTextSmall), hintEdit.length(), hintEdit.length() + hintEditPassword.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ks_input_password_edit.setHint(spannableString);
    }

    /**
     * Closes every SDK window, then opens SwitchAccountActivity with the current passport id as
     * its "account" extra, leaving the reset unfinished.
     */
    public void onClose() {
        DialogManager.closeAllWindows();
        String passportId = KingSoftAccountData.getInstance().getPassportId();
        AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", passportId);
    }

    //重发验证码
    public void onResendClick() {
        //发送重置密码短信
        changePasswordPresenter.sendForgetPasswordSms(mActivity, mForgetpwdBean);
    }

    //提交重置密码
    public void onResetPwdConfirm() {
        // Both inputs are trimmed, so surrounding spaces never reach the bean and an all-space
        // captcha counts as empty.
        String captcha = ks_input_captcha_edit.getText().toString().trim();
        String password = ks_input_password_edit.getText().toString().trim();

        if (TextUtils.isEmpty(captcha)) {
            String inputCaptcha =  mActivity.getString(R.string.ks_input_captcha_tip);
            ToastUtil.showToast(mActivity, inputCaptcha, Toast.LENGTH_LONG);
            return;
        }

        //检查密码的格式是否合乎规则
        if (!StringUtil.isPasswordRegular(mActivity, password)) {
            // isPasswordRegular decides the format on its own; a false result ends the submit
            // without touching the bean.
            return;
        }
        // The bean is filled only after both checks pass and still holds the phone and token from
        // initData; the presenter's answer arrives in resetPasswordSuccess or resetPasswordFail.
        mForgetpwdBean.setVerifCode(captcha);
        mForgetpwdBean.setPwd(password);
        changePasswordPresenter.changePassword(mActivity, mForgetpwdBean);
    }

    /**
     * 发送重置密码短信成功
     */
    @Override
    public void sendForgetPasswordSmsSuccess(int code, ForgetpwdBean forgetpwdBean) {
        // Forcing 0 makes resetCaptcha refill to 60, so a successful resend restarts the full
        // countdown even if the old one was still running.
        captchaCountdown = 0;
        resetCaptcha();
    }

    //发送重置密码短信失败
    @Override
    public void sendForgetPasswordSmsFail(int code, String error) {
        ToastUtil.showToast(mActivity, error, Toast.LENGTH_LONG);
    }

    //重置密码成功
    @Override
    public void resetPasswordSuccess(int code, String message) {
        // Same exit as onClose, except that the activity is started before the windows are closed.
        String account = KingSoftAccountData.getInstance().getPassportId();
        AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", account);
        DialogManager.closeAllWindows();
    }

    //重置密码失败
    @Override
    public void resetPasswordFail(int code, String error) {
        ToastUtil.showToast(mActivity, error, Toast.LENGTH_LONG);
    }

    private void updateResetPassword() {
        String passportDisplay = mForgetpwdBean.getPassportDisplay();
        String resetSmsMessage = mActivity.getString(R.string.ks_sms_sent_to);
        // The format string gets the display form from "phoneDisplay", not the phone number kept
        // in the bean for requests.
        ks_text_explain_result.setText(String.format(resetSmsMessage, passportDisplay));
        resetCaptcha();
    }

    public void resetCaptcha() {
        // Only a finished countdown is refilled. A running one keeps its seconds, and its pending
        // tick is replaced so only one tick chain runs.
        if (captchaCountdown == 0) {
            captchaCountdown = 60;
        }
        forgetPasswordHandler.removeMessages(UPDATE_TEXT_MESSAGE);
        // The first tick is sent with no delay so the label updates at once.
        forgetPasswordHandler.sendEmptyMessage(UPDATE_TEXT_MESSAGE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clearing every message halts the countdown; it restarts only when resetCaptcha runs
        // again, which after initData happens only on a successful resend.
        forgetPasswordHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, so it holds no implicit reference to the dialog; it reaches the dialog only through
     * the soft reference and ignores ticks once that reference is cleared.
     */
    private static class ForgetPasswordHandler extends Handler {

        private SoftReference<UpdatePwdDialog> softReference;

        public ForgetPasswordHandler(UpdatePwdDialog activity) {
            softReference = new SoftReference<UpdatePwdDialog>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (softReference != null && softReference.get() != null) {
                if (msg.what == UPDATE_TEXT_MESSAGE) {
                    // Trace from 60: ticks show "60s" down to "1s" with resend disabled, one per
                    // second; the tick after "1s" finds 0 and re-enables resend with its text,
                    // about 60 seconds after the start.
                    if (softReference.get().captchaCountdown > 0) {
                        // Drops any other queued tick so that at most one chain keeps running.
                        softReference.get().forgetPasswordHandler.removeMessages(UPDATE_TEXT_MESSAGE);
                        softReference.get().ks_text_resend.setText(softReference.get().captchaCountdown + "s");
                        softReference.get().ks_text_resend.setEnabled(false);
                        softReference.get().captchaCountdown--;

                        softReference.get().forgetPasswordHandler.sendEmptyMessageDelayed(UPDATE_TEXT_MESSAGE, UPDATE_SEND_TIMER);
                    } else {
                        softReference.get().ks_text_resend.setText(softReference.get().mActivity.getString(R.string.ks_message_resend));
                        softReference.get().ks_text_resend.setEnabled(true);
                    }
                }
            }

        }
    }

    /**
     * Returns true for every key code that reaches the dialog, so the back key never dismisses it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键，不执行任何操作
        return true;
    }

}
