/*
 * Shows a form that binds a phone number to the account whose passport id arrives in the bundle
 * under the key account. It sends an SMS code, then submits the number, the code and the current
 * account token through the phone-binding presenter, which answers through the IPhoneBindingView
 * callbacks. Begin, cancel, success and failure events go to the reporter singleton. Text watchers
 * manage the confirm, send and clear buttons, and a successful send starts a countdown run by a
 * soft-referenced handler that posts a tick each second and is cleared in onStop. On success the
 * account is marked as phone-bound; then either the identity verification dialog opens over this
 * one, or a callback is sent and all windows close.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.module.bean.PhoneBindingBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.PhoneBindingPresenter;
import com.telvora.sdkview.module.view.IPhoneBindingView;

import java.lang.ref.SoftReference;

public class BindPhoneDialog extends BaseDialog implements IPhoneBindingView {
    /**
     * Message code for one countdown tick.
     */
    private static final int UPDATE_TEXT_MESSAGE = 1;
    /**
     * Milliseconds between ticks.
     */
    private static final int UPDATE_SEND_TIMER = 1000;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_actionbar_logo)
    ImageView img_actionbar_logo;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.bt_resend)
    Button bt_resend;
    @BindView(R.id.et_captcha)
    EditText et_captcha;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.img_phone_clear)
    ImageView img_phone_clear;
    @BindView(R.id.img_captcha_clear)
    ImageView img_captcha_clear;
    @BindView(R.id.relativeLayout_all)
    RelativeLayout relativeLayout_all;

    private PhoneBindingPresenter mPhoneBindingPresenter;
    /**
     * One bean serves both requests; the passport id and phone are set again on every call, and
     * the token and captcha are added only for the bind request.
     */
    private PhoneBindingBean mPhoneBindingBean;
    /**
     * Read once in initData.
     */
    private String passportId;
    /**
     * Starts at 60, so the first countdown needs no refill; resetCaptcha refills it only after it
     * reaches 0.
     */
    private int countdownSeconds = 60;
    private PhoneBindingHandler phoneBindingHandler;
    public boolean resendEnable = true;//重发按钮可用性

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_bind_phone);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        phoneBindingHandler = new PhoneBindingHandler(this);
        // The presenter gets this dialog as its view and reports results through the interface
        // callbacks.
        mPhoneBindingPresenter = new PhoneBindingPresenter(this);
        mPhoneBindingBean = new PhoneBindingBean();
        passportId = mBundle.getString("account");
    }

    @Override
    protected void initView() {
        super.initView();
        // Reported each time initView runs, and pairs with the later cancel, success or failure
        // reports.
        KSReporter.getInstance().ksBindPhoneBegin();
        tv_title.setText("绑定手机");
        img_actionbar_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        // filter is inherited. setFilters replaces any filters from the layout, and the same
        // instance is applied to both fields.
        et_phone.setFilters(new InputFilter[]{filter});
        et_captcha.setFilters(new InputFilter[]{filter});
        relativeLayout_all = (RelativeLayout) findViewById(R.id.relativeLayout_all);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        // Back reports a cancel and dismisses only this dialog.
        KSReporter.getInstance().ksBindPhoneCancel();
        DialogManager.dismissDialog(this);
    }

    @OnClick(R.id.img_close)
    public void onClose() {
        // Unlike onBack, close sends the action callback and shuts every window before reporting
        // the cancel.
        ActionCallback.sendCallback();
        DialogManager.closeAllWindows();
        KSReporter.getInstance().ksBindPhoneCancel();
    }

    @OnTextChanged(R.id.et_phone)
    public void onPhoneChanged(CharSequence s, int start, int before, int count) {
        // Restores the normal background, which clears the error look set by
        // sendSmsCaptchaFailure.
        et_phone.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (s.length() > 0) {
            img_phone_clear.setVisibility(View.VISIBLE);
            if (et_captcha.getText().toString().length() > 0) {
                bt_confirm.setEnabled(true);
            }
            // During a countdown resendEnable is false, so phone edits leave the send button
            // disabled.
            if (resendEnable) { //“重新发送”按钮可用
                bt_resend.setEnabled(true);
            }
        } else {
            bt_confirm.setEnabled(false);
            bt_resend.setEnabled(false);
            img_phone_clear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_captcha)
    public void onCaptchaChanged(CharSequence s, int start, int before, int count) {
        // Restores the normal background, which clears the error look set by bindPhoneFailure.
        et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (s.length() > 0) {
            img_captcha_clear.setVisibility(View.VISIBLE);
            if (et_phone.getText().toString().length() > 0) {
                bt_confirm.setEnabled(true);
            }
        } else {
            bt_confirm.setEnabled(false);
            img_captcha_clear.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_captcha_clear)
    public void onClickClearCaptchaBtn() {
        et_captcha.setText("");
    }

    @OnClick(R.id.img_phone_clear)
    public void onClickClearPhoneBtn() {
        et_phone.setText("");
    }

    @OnClick(R.id.bt_resend)
    public void sendSmsCaptcha() {
        String phone = et_phone.getText().toString().trim();
        // The passport id is set again on every send because the bean is shared with
        // onBindAccount.
        mPhoneBindingBean.setPassportId(passportId);
        mPhoneBindingBean.setPhone(phone);
        mPhoneBindingPresenter.doSendMsg(mActivity, mPhoneBindingBean);
    }

    @OnClick(R.id.bt_confirm)
    public void onBindAccount() {
        String phone = et_phone.getText().toString().trim();
        String captcha = et_captcha.getText().toString().trim();
        mPhoneBindingBean.setPassportId(passportId);
        mPhoneBindingBean.setCaptcha(captcha);
        mPhoneBindingBean.setPhone(phone);
        // The token is read from the account singleton at click time.
        mPhoneBindingBean.setToken(KingSoftAccountData.getInstance().getToken());
        mPhoneBindingPresenter.doPhoneBinding(mActivity, mPhoneBindingBean);
    }

    @Override
    public void bindPhoneSuccess(int code, String desc) {
        // The account is marked as bound before the branch, so both paths see it as bound.
        KingSoftAccountData.getInstance().setHasBindedPhone(true);
        //判断是否需要实名认证，需要，进行实名认证
        if (KingSoftAccountData.getInstance().isNeedVerifyIdCard()){
            // Opens on the SDK's activity. This dialog is made invisible rather than dismissed, so
            // it stays open under the verification dialog and keeps its space in the layout.
            new AccountAuthenticationDialog(KSGameSdk.getInstance().getActivity(), null).show();
            relativeLayout_all.setVisibility(View.INVISIBLE);
        }else {
            // Sends callback code 16 with a null argument, then closes every window.
            ActionCallback.setCallback(16, null);
            ActionCallback.sendCallback();
            DialogManager.closeAllWindows();
        }
        KSReporter.getInstance().ksBindPhoneSuccess();
    }

    @Override
    public void bindPhoneFailure(int resultCode, String resultMsg) {
        // Marks the captcha field as wrong until its next edit.
        et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
        ToastUtil.showToast(mActivity, resultMsg, Toast.LENGTH_LONG);
        KSReporter.getInstance().ksBindPhoneFail(resultCode, resultMsg);
    }

    @Override
    public void sendSmsCaptchaSuccess(int resultCode, String msg) {
        // Cleared before the countdown starts, so phone edits made during it cannot re-enable the
        // send button.
        resendEnable = false;   //验证码发送后，“重新发送”按钮不可用
        resetCaptcha();
    }

    @Override
    public void sendSmsCaptchaFailure(int resultCode, String msg) {
        et_phone.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }

    /**
     * 按钮重置，开始倒计时
     */
    public void resetCaptcha() {
        // A count already in progress, for example 30, is kept, and removing the pending tick
        // below keeps a single chain decrementing it.
        if (countdownSeconds == 0) {
            countdownSeconds = 60;
        }
        phoneBindingHandler.removeMessages(UPDATE_TEXT_MESSAGE);
        phoneBindingHandler.sendEmptyMessage(UPDATE_TEXT_MESSAGE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every pending message, so the countdown stops at its current value
        // when the dialog stops.
        phoneBindingHandler.removeCallbacksAndMessages(null);
    }

    public BindPhoneDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    /**
     * Static, with a soft reference to the dialog, so queued ticks do not keep the dialog strongly
     * reachable.
     */
    private static class PhoneBindingHandler extends Handler {
        private SoftReference<BindPhoneDialog> softReference;

        public PhoneBindingHandler(BindPhoneDialog dialog) {
            softReference = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the dialog has been collected, the tick is ignored and no further tick is posted.
            if (softReference != null && softReference.get() != null) {
                switch (msg.what) {
                    case UPDATE_TEXT_MESSAGE:
                        // Trace: at 60 the button shows "60秒", the counter becomes 59, and a tick
                        // is reposted after 1000 ms. After the "1秒" tick the counter is 0, so the
                        // next tick re-enables resending, about 60 seconds after the start.
                        if (softReference.get().countdownSeconds > 0) {
                            softReference.get().bt_resend.setText(softReference.get().countdownSeconds + "秒");
                            softReference.get().bt_resend.setEnabled(false);
                            --softReference.get().countdownSeconds;
                            softReference.get().phoneBindingHandler.sendEmptyMessageDelayed(UPDATE_TEXT_MESSAGE, UPDATE_SEND_TIMER);
                        } else {
                            softReference.get().resendEnable = true; //“重新发送”可用
                            // Restores the resend label from the string resource and enables the
                            // button.
                            softReference.get().bt_resend.setText(softReference.get().mActivity.getString(R.string.ks_message_resend));
                            softReference.get().bt_resend.setEnabled(true);
                        }
                        break;
                }
            }

        }
    }
}
