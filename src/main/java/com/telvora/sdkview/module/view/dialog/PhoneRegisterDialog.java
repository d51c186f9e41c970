/*
 * Collects a phone number and an SMS captcha as the first step of phone registration, then hands
 * the verified data to the password step. Text watchers added by the binding call onPhoneChanged
 * and onCaptchaChanged, which enable the send and next buttons only when the fields they need are
 * non-empty. sendSmsCaptcha and onClickNextStep fill one shared PhoneRegisterBean and pass it to
 * PhoneRegisterPresenter, which answers through the IPhoneRegisterView callbacks. A successful
 * send starts a one-second countdown run by PhoneRegisterHandler that keeps the send button
 * disabled until it reaches zero. The view fields stay null until ButterKnife.bind in setLayout
 * fills them, and initView and every handler depend on that.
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
import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.PhoneRegisterPresenter;
import com.telvora.sdkview.module.view.IPhoneRegisterView;

import java.lang.ref.SoftReference;

public class PhoneRegisterDialog extends BaseDialog implements IPhoneRegisterView {
    /**
     * The single message id for countdown ticks; resetCaptcha relies on it when it removes pending
     * ticks.
     */
    private static final int UPDATE_TEXT_MESSAGE = 1;
    /**
     * Delay between countdown ticks, in milliseconds.
     */
    private static final int UPDATE_SEND_TIMER = 1000;

    /**
     * Seconds shown on the send button. The handler lowers it on each tick and leaves it at 0 when
     * done, and resetCaptcha treats 0 as the cue to start again from 60.
     */
    private int countdownSeconds = 60;
    /**
     * Controls whether onPhoneChanged may re-enable the send button. It is false from a successful
     * send until the countdown ends, so typing in the phone field cannot unlock sending early.
     */
    public boolean resendEnable = true;

    /**
     * Created in initData and reused across sends and verifications, so phone, passport id,
     * captcha and token build up on this one object before it goes to the password dialog.
     */
    private PhoneRegisterBean registerBean;

    TextView tv_title;

    ImageView img_back;

    ImageView img_close;

    ImageView img_actionbar_logo;

    TextView tv_tips;

    TextView et_phone;

    EditText et_captcha;

    ImageView img_captcha_clear;

    ImageView img_phone_clear;

    Button bt_next;

    Button bt_send;

    private PhoneRegisterHandler phoneRegisterHandler = new PhoneRegisterHandler(this);

    /**
     * Reaches the dialog only through a SoftReference, so delayed ticks do not hold it strongly.
     * handleMessage checks the referent again on every message and drops the tick if it has been
     * cleared.
     */
    private static class PhoneRegisterHandler extends Handler {

        private SoftReference<PhoneRegisterDialog> softReference;

        public PhoneRegisterHandler(PhoneRegisterDialog dialog) {
            softReference = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (softReference != null && softReference.get() != null) {
                if (msg.what == UPDATE_TEXT_MESSAGE) {
                    // Example: starting at 60, the first tick shows 60 and stores 59. Ticks follow
                    // one second apart, so the button counts 60 down to 1, and the next tick,
                    // seeing 0, shows the resend text.
                    if (softReference.get().countdownSeconds > 0) {
                        softReference.get().bt_send.setText(softReference.get().countdownSeconds + "秒");
                        softReference.get().bt_send.setEnabled(false);
                        --softReference.get().countdownSeconds;
                        // Each tick schedules the next one. The chain ends only when the count
                        // reaches zero or the dialog has been collected.
                        softReference.get().phoneRegisterHandler.sendEmptyMessageDelayed(UPDATE_TEXT_MESSAGE, UPDATE_SEND_TIMER);
                    } else {
                        // The count stays at 0 here and is only set back to 60 by the next
                        // resetCaptcha.
                        softReference.get().resendEnable = true;
                        softReference.get().bt_send.setText(softReference.get().mActivity.getString(R.string.ks_message_resend));
                        softReference.get().bt_send.setEnabled(true);
                    }
                }
            }
        }
    }

    private PhoneRegisterPresenter phoneRegisterPresenter = new PhoneRegisterPresenter();

    public PhoneRegisterDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_phone_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (KingSoftConfig.getInstance().adultOnly) {
            tv_tips.setVisibility(View.VISIBLE);
        }
        // Applies the base dialog's shared filter to both inputs.
        et_phone.setFilters(new InputFilter[]{filter});
        et_captcha.setFilters(new InputFilter[]{filter});
        img_actionbar_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(mActivity.getString(R.string.ks_phone_register_title));
    }

    @Override
    protected void initData() {
        super.initData();
        registerBean = new PhoneRegisterBean();
    }

    public void onBack() {
        DialogManager.dismissDialog(this);
    }

    public void onClose() {
        // Code 20 is recorded only when the account data holds no uid. The callback is sent after
        // all windows close in either case.
        if (KingSoftAccountData.getInstance().getUid() == null) {
            ActionCallback.setCallback(20);
        }
        DialogManager.closeAllWindows();
        ActionCallback.sendCallback();
    }

    /**
     * Any edit resets both fields to the normal background. With text present, send is enabled
     * only while resendEnable is true, and next also needs a captcha. Emptying the phone field
     * disables both buttons.
     */
    public void onPhoneChanged(CharSequence text, int start, int before, int count) {
        et_phone.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(text)) {
            img_phone_clear.setVisibility(View.VISIBLE);
            if (resendEnable) {
                bt_send.setEnabled(true);
            }
            if (StringUtil.isNotEmpty(et_captcha.getText().toString())) {
                bt_next.setEnabled(true);
            }
        } else {
            bt_next.setEnabled(false);
            bt_send.setEnabled(false);
            img_phone_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors onPhoneChanged for the captcha field but leaves the send button alone, because
     * sending needs only the phone.
     */
    public void onCaptchaChanged(CharSequence text, int start, int before, int count) {
        et_phone.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(text)) {
            img_captcha_clear.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_phone.getText().toString())) {
                bt_next.setEnabled(true);
            }
        } else {
            bt_next.setEnabled(false);
            img_captcha_clear.setVisibility(View.GONE);
        }
    }

    public void onClickNextStep() {
        // Both fields are read at click time, so the request uses exactly what is on screen. The
        // result arrives in verifyCaptchaSuccess or verifyCaptchaFail.
        registerBean.setPhone(et_phone.getText().toString());
        registerBean.setCaptcha(et_captcha.getText().toString());
        phoneRegisterPresenter.verifyCaptcha(mActivity, registerBean, this);
        // stat
        WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.mobile.submit", "\u63d0\u4ea4\u4fe1\u606f\u6ce8\u518c\u8d26\u53f7");
        // The report is made as soon as the request is issued, before any result.
        KSReporter.getInstance().ksRegisterPhoneVerifySmsBegin();
    }

    public void onClickClearCaptcha() {
        et_captcha.setText("");
    }

    public void onClickClearPhone() {
        et_phone.setText("");
    }

    public void OnClickCommonRegister() {
        DialogManager.dismissDialog(this);
        // This dialog is dismissed first, and the common registration dialog is opened with a null
        // bundle.
        new CommonRegisterDialog(mActivity, null).show();
    }

    /**
     * The countdown does not start here but only in the success callback, so a failed send leaves
     * the button usable.
     */
    public void sendSmsCaptcha() {
        registerBean.setPhone(et_phone.getText().toString());
        // The passport id follows the phone of each send, so a corrected number is sent as both.
        registerBean.setPassportId(registerBean.getPhone());
        phoneRegisterPresenter.doRegisterSendMsg(mActivity, registerBean, this);
        // stat
        WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.mobile.sendcaptcha", "\u53d1\u9001\u9a8c\u8bc1\u7801\u6ce8\u518c");
    }

    @Override
    public void getRegisterPhoneSmsCaptchaSuccess(int code, PhoneRegisterBean registerBean) {
        // resendEnable is cleared before the countdown starts, so the phone watcher cannot
        // re-enable sending while it runs.
        resendEnable = false;
        resetCaptcha();
    }

    @Override
    public void getRegisterPhoneSmsCaptchaFail(int code, String error) {
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void verifyCaptchaSuccess(String token) {
        Bundle bundle = new Bundle();
        // The token goes on the bean before it is serialized. The password dialog therefore
        // receives phone, captcha, passport id and token, and it opens on top while this dialog
        // stays open.
        registerBean.setToken(token);
        bundle.putSerializable("phoneRegisterBean", registerBean);
        new PhoneRegisterInputPwdDialog(mActivity, bundle).show();
        KSReporter.getInstance().ksRegisterPhoneVerifySmsResultSuccess();
    }

    @Override
    public void verifyCaptchaFail(int code, String error) {
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
        KSReporter.getInstance().ksRegisterPhoneVerifySmsResultFail();
    }

    /**
     * A countdown that is still running continues from its current value instead of restarting;
     * called at 42, it resumes at 42. Removing pending ticks first keeps only one tick chain
     * alive, so repeated calls do not speed up the count.
     */
    public void resetCaptcha() {
        if (countdownSeconds == 0) {
            countdownSeconds = 60;
        }
        phoneRegisterHandler.removeMessages(UPDATE_TEXT_MESSAGE);
        phoneRegisterHandler.sendEmptyMessage(UPDATE_TEXT_MESSAGE);
    }
}
