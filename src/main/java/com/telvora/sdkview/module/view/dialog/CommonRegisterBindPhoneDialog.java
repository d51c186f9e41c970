/*
 * Second step of common-account registration: it takes the bean from the first step, lets the user
 * enter a phone number and an SMS captcha, and checks the captcha through the presenter. If the
 * check succeeds, it adds the phone, captcha and token to the bean and opens
 * RegisterAccountAuthDialog. Text-change callbacks enable the buttons only while the fields hold
 * text. A successful send starts a 60-second countdown run by a static handler, which reposts
 * itself once a second. The handler and onPhoneChanged share the resendEnable flag, so typing
 * cannot re-enable resend while the countdown is running.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.CommonRegisterBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.CommonRegisterPresenter;
import com.telvora.sdkview.module.view.ISendSmsCaptchaView;
import com.telvora.sdkview.module.view.IVerifyCaptchaView;

import java.lang.ref.SoftReference;

/**
 * 普通账号注册--绑定手机号界面
 */
public class CommonRegisterBindPhoneDialog extends BaseDialog implements ISendSmsCaptchaView, IVerifyCaptchaView {

    /**
     * These fields are package-private so the generated binding class in the same package can
     * assign them directly when ButterKnife.bind runs in setLayout.
     */
    TextView tv_title;
    ImageView img_back;
    ImageView img_close;
    ImageView img_actionbar_logo;

    EditText et_phone;
    Button bt_resend;

    EditText et_captcha;

    Button bt_next;

    ImageView img_phone_clear;
    ImageView img_captcha_clear;

    TextView tv_tips;

    /**
     * Seconds left before resend is allowed again; each handler tick reads it and then decrements
     * it.
     */
    private int captchaCountdown = 60;
    /**
     * False from a successful send until the countdown reaches zero; onPhoneChanged checks it so
     * that editing the phone cannot re-enable the resend button early.
     */
    public boolean resendEnable = true;

    private static final int UPDATE_TEXT_MESSAGE = 1;
    /**
     * Delay in milliseconds between countdown ticks, so the counter drops by one each second.
     */
    private static final int UPDATE_SEND_TIMER = 1000;
    /**
     * Filled in initData from the bundle, and carries the passport ID and password set by
     * CommonRegisterDialog before it opened this dialog.
     */
    private CommonRegisterBean commonRegisterBean;
    private CommonRegisterPresenter commonRegisterPresenter = new CommonRegisterPresenter();

    public CommonRegisterBindPhoneDialog(Activity ctx, Bundle bundle) {
        super(ctx, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_common_register_bind_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The tips view is made visible only when the config's adultOnly flag is set; otherwise it
        // keeps the visibility from the layout.
        if (KingSoftConfig.getInstance().adultOnly) {
            tv_tips.setVisibility(View.VISIBLE);
        }
        et_phone.setFilters(new InputFilter[]{filter});
        et_captcha.setFilters(new InputFilter[]{filter});
        // 隐藏标题栏图标
        img_actionbar_logo.setVisibility(View.GONE);
        // 需要动态展示标题
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(mActivity.getString(R.string.ks_bind_phone_title));
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one CommonRegisterDialog.verifyPassportIdAndPWdSuccess uses when
        // it builds the bundle.
        commonRegisterBean = (CommonRegisterBean) mBundle.getSerializable("commonRegisterBean");
    }

    /**
     * 点击返回键，退回到上一步
     */
    public void onBack() {
        // Dismisses only this dialog, whereas onClose closes every window.
        DialogManager.dismissDialog(this);
    }

    /**
     * 点击关闭按钮
     */
    public void onClose() {
        // Callback code 20 is set only when no uid exists yet; then all windows close and the
        // pending callback is sent.
        if (KingSoftAccountData.getInstance().getUid() == null) {
            ActionCallback.setCallback(20);
        }
        DialogManager.closeAllWindows();
        ActionCallback.sendCallback();
    }

    /**
     * 手机号输入变化时，若输入框有内容则显示右侧删除按钮，否则不显示
     */
    public void onPhoneChanged(CharSequence s, int start, int before, int count) {
        // Every edit restores the normal input background before the emptiness check runs.
        et_phone.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(s)) {
            img_phone_clear.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_captcha.getText().toString())) {
                bt_next.setEnabled(true);
            }

            // Resend is re-enabled here only when no countdown is running; while it runs, only the
            // handler may enable it.
            if(resendEnable){
                bt_resend.setEnabled(true);
            }
        } else {
            // An empty phone disables both buttons whatever the captcha field holds.
            bt_next.setEnabled(false);
            bt_resend.setEnabled(false);
            img_phone_clear.setVisibility(View.GONE);
        }
    }

    /**
     * 点击下一步
     */
    public void onClickNextStep() {
        String phone = et_phone.getText().toString();
        String captcha = et_captcha.getText().toString();
        // The bean is updated before verification so that verifyCaptchaSuccess can pass it on with
        // the token added.
        commonRegisterBean.setBindPhone(phone);
        commonRegisterBean.setCaptcha(captcha);
        // The result comes back through verifyCaptchaSuccess or verifyCaptchaFail on this dialog.
        commonRegisterPresenter.verifyCaptcha(mActivity, phone, captcha, this);
        // 打点
        WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.normalaccount.submit", "提交信息绑定手机号");
        KSReporter.getInstance().ksRegisterAccountVerifySmsBegin();
    }

    /**
     * 点击发送验证码
     */
    public void onClickResend() {
        KSReporter.getInstance().ksRegisterAccountSendSmsBegin();
        String phone = et_phone.getText().toString();
        // The passport ID from the first step is sent along with the phone number.
        commonRegisterPresenter.sendMsg(mActivity, phone, commonRegisterBean.getPassportId(), this);
        // 打点
        WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.normalaccount.sendcaptcha", "发送验证码绑定手机号");
    }

    /**
     * 验证码输入变化时，若输入框有内容则显示右侧删除按钮，否则不显示
     */
    public void onCaptchaChanged(CharSequence s, int start, int before, int count) {
        et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(s)) {
            img_captcha_clear.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_phone.getText().toString())) {
                bt_next.setEnabled(true);
            }
        } else {
            bt_next.setEnabled(false);
            img_captcha_clear.setVisibility(View.GONE);
        }
    }

    /**
     * 点击按钮清空手机输入框
     */
    public void onPhoneClear() {
        et_phone.setText("");
    }

    /**
     * 点击按钮清空验证码输入框
     */
    public void onCaptchaClear() {
        et_captcha.setText("");
    }

    @Override
    public void sendSmsCaptchaSuccess() {
        // Sets the countdown back to 60 even if an earlier one is still running, so a new send
        // always restarts the full wait.
        captchaCountdown = 60;
        resendEnable = false;
        resetCaptcha();
        KSReporter.getInstance().ksRegisterAccountSendSmsResultSuccess();
    }

    @Override
    public void sendSmsCaptchaFailure(int code, String msg) {
        // On a failed send the countdown is not started, so the resend button stays as it was.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        KSReporter.getInstance().ksRegisterAccountSendSmsResultFail();
    }

    @Override
    public void verifyCaptchaSuccess(String bindPhoneToken) {
        // Passes on the bean, which now holds the passport ID, password, phone, captcha and token,
        // and opens the next dialog without dismissing this one.
        Bundle bundle = new Bundle();
        commonRegisterBean.setToken(bindPhoneToken);
        bundle.putSerializable("commonRegisterBean", commonRegisterBean);
        bundle.putString("registerType", "COMMON");
        new RegisterAccountAuthDialog(mActivity, bundle).show();
        KSReporter.getInstance().ksRegisterAccountVerifySmsResultSuccess();
    }

    @Override
    public void verifyCaptchaFail(int code, String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        KSReporter.getInstance().ksRegisterAccountVerifySmsResultFail();
    }

    /**
     * Restarts the tick chain: pending ticks are removed first so only one chain runs. For
     * example, a new send while the counter shows 42 starts again at 60 rather than running two
     * chains.
     */
    public void resetCaptcha() {
        if (captchaCountdown == 0) {
            captchaCountdown = 60;
        }
        phoneBindingHandler.removeMessages(UPDATE_TEXT_MESSAGE);
        phoneBindingHandler.sendEmptyMessage(UPDATE_TEXT_MESSAGE);
    }

    private PhoneBindingHandler phoneBindingHandler = new PhoneBindingHandler(this);

    /**
     * Static, and it holds the dialog only through a SoftReference, so the delayed messages it
     * queues do not keep the dialog strongly reachable.
     */
    private static class PhoneBindingHandler extends Handler {
        private SoftReference<CommonRegisterBindPhoneDialog> softReference;

        public PhoneBindingHandler(CommonRegisterBindPhoneDialog commonRegisterBindPhoneDialog) {
            softReference = new SoftReference<>(commonRegisterBindPhoneDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the dialog has been collected, the message is dropped and no further tick is
            // posted, which ends the chain.
            if (softReference != null && softReference.get() != null) {
                switch (msg.what) {
                    case UPDATE_TEXT_MESSAGE:
                        // Trace: at 60 it shows "60s", sets the counter to 59 and reposts after
                        // 1000 ms. At 1 it shows "1s" and sets the counter to 0, so the next tick,
                        // about 60 seconds after the start, takes the else branch.
                        if (softReference.get().captchaCountdown > 0) {
                            softReference.get().bt_resend.setText(softReference.get().captchaCountdown + "s");
                            softReference.get().bt_resend.setEnabled(false);
                            softReference.get().captchaCountdown--;
                            softReference.get().phoneBindingHandler.sendEmptyMessageDelayed(UPDATE_TEXT_MESSAGE, UPDATE_SEND_TIMER);
                        } else {
                            // Ends the countdown: resend is enabled and its text restored
                            // regardless of what the phone field holds.
                            softReference.get().resendEnable = true;
                            softReference.get().bt_resend.setText(softReference.get().mActivity.getString(R.string.ks_message_resend));
                            softReference.get().bt_resend.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
