/*
 * Shows a phone-number and SMS-code form that logs into an existing account and binds it, with
 * buttons to go back, close, clear either field, send a code and confirm. Text watchers enable
 * confirm once both fields hold text and disable it when either is emptied. Phone edits enable the
 * send button only when no countdown is running. A successful send starts a 60-second countdown,
 * driven by a handler that reposts itself each second and shares countdownSeconds and resendEnable
 * with the dialog. The bind request goes to the login SDK singleton, which answers through
 * loginByThirdPartySuccess or loginByThirdPartyFail.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.SendSmsCaptchaPresenter;
import com.telvora.sdkview.module.third.TaptapLoginSdk;
import com.telvora.sdkview.module.view.ISendSmsCaptchaView;
import com.telvora.sdkview.module.view.IThirdPartyLoginView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;

import java.lang.ref.SoftReference;

/**
 * 登录账号并且绑定账号
 * 已有账号登录绑定
 */
public class BindAccountDialog extends BaseDialog implements IThirdPartyLoginView, ISendSmsCaptchaView {
    /**
     * Message code for one countdown tick; resetCaptcha uses it to remove a tick that is still
     * pending.
     */
    private static final int UPDATE_TEXT_MESSAGE = 1;
    /**
     * Delay in milliseconds between two ticks.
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

    private SendSmsCaptchaPresenter sendSmsCaptchaPresenter;
    /**
     * Starts at 0, so the first resetCaptcha call sets it to 60.
     */
    private int countdownSeconds;
    /**
     * False from a successful send until the countdown reaches zero, so phone edits during the
     * countdown cannot re-enable the send button.
     */
    public boolean resendEnable = true;//重发按钮可用性

    private AccountBindingHandler accountBindingHandler;

    public BindAccountDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_bind_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The no-argument Handler constructor binds to the looper of the thread running initData,
        // and the ticks are handled on that thread.
        accountBindingHandler = new AccountBindingHandler(this);
        sendSmsCaptchaPresenter = new SendSmsCaptchaPresenter();
    }

    /**
     * 账号绑定回退按钮
     */
    @OnClick(R.id.img_back)
    public void onBack() {
        DialogManager.dismissDialog(this);
    }

    /**
     * 账号绑定关闭按钮
     */
    @OnClick(R.id.img_close)
    public void onClose() {
        // Sends callback code 20, then closes every window, whereas onBack dismisses only this
        // dialog.
        ActionCallback.setCallback(20);
        ActionCallback.sendCallback();
        DialogManager.closeAllWindows();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window also goes when another dialog covers this one; only a finishing or destroyed
        // activity ends the screen, and with it any running request.
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            sendSmsCaptchaPresenter.clear();
        }
    }

    /**
     * 手机号输入框文字改变时
     */
    @OnTextChanged(R.id.et_phone)
    public void onPhoneChanged(CharSequence s, int start, int before, int count) {
        // Each edit restores the normal background, which clears the error look set by
        // sendSmsCaptchaFailure.
        et_phone.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (s.length() > 0) {
            img_phone_clear.setVisibility(View.VISIBLE);
            if (et_captcha.getText().toString().length() > 0) {
                bt_confirm.setEnabled(true);
            }
            // For example, with 42 seconds left resendEnable is false, so typing keeps the send
            // button disabled.
            if (resendEnable) { //“重新发送”按钮可用
                bt_resend.setEnabled(true);
            }
        } else {
            // Emptying the number disables both the confirm and the send button, whatever the
            // captcha field holds.
            bt_confirm.setEnabled(false);
            bt_resend.setEnabled(false);
            img_phone_clear.setVisibility(View.GONE);
        }
    }

    /**
     * 验证码输入框文字改变时
     */
    @OnTextChanged(R.id.et_captcha)
    public void onCaptchaChanged(CharSequence s, int start, int before, int count) {
        // Each edit restores the normal background of the captcha field.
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

    /**
     * 清除验证码按钮
     */
    @OnClick(R.id.img_captcha_clear)
    public void onClickClearCaptchaBtn() {
        et_captcha.setText("");
    }

    /**
     * 清除手机号按钮
     */
    @OnClick(R.id.img_phone_clear)
    public void onClickClearPhoneBtn() {
        et_phone.setText("");
    }

    /**
     * 发送短信验证码
     */
    @OnClick(R.id.bt_resend)
    public void sendSmsCaptcha() {
        // Trimmed so that spaces around the number are not sent to the presenter.
        String phone = et_phone.getText().toString().trim();
        sendSmsCaptchaPresenter.sendSmsCaptcha(mActivity, phone, this);
    }

    /**
     * 完成按钮，绑定账号
     */
    @OnClick(R.id.bt_confirm)
    public void onBindAccount() {
        String phone = et_phone.getText().toString().trim();
        String captcha = et_captcha.getText().toString().trim();
        // The dialog passes itself as the callback, so the result arrives in
        // loginByThirdPartySuccess or loginByThirdPartyFail.
        TaptapLoginSdk.getInstance(mActivity).bindAccount(phone, captcha, this);
    }

    /**
     * Closes all windows first, then opens the password-update dialog or starts the account switch
     * activity. The passport id comes from the account singleton, not from the argument, and is
     * passed under the key account.
     */
    @Override
    public void loginByThirdPartySuccess(KingSoftAccountData kingSoftAccountData) {
        //关闭所有弹框
        DialogManager.closeAllWindows();
        //是否需要更新密码
        if (kingSoftAccountData.isNeedUpPsw()) {
            // Created with a null bundle.
            new NeedUpdatePwdDialog(mActivity, null).show();
        } else {
            //跳转账号选择页
            AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", KingSoftAccountData.getInstance().getPassportId());
        }
    }

    @Override
    public void loginByThirdPartyFail(int i, String reasonDesc) {
        // Shows only the reason text; the code is ignored.
        ToastUtil.showToast(mActivity, reasonDesc);
    }

    @Override
    public void sendSmsCaptchaSuccess() {
        ToastUtil.showToast(mActivity, "验证码发送成功");
        // The flag is cleared before the countdown starts, so phone edits made during the
        // countdown leave the send button disabled.
        resendEnable = false;   //验证码发送后，“重新发送”按钮不可用
        resetCaptcha();
    }

    @Override
    public void sendSmsCaptchaFailure(int i, String reason) {
        et_phone.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
        ToastUtil.showToast(mActivity, reason, Toast.LENGTH_LONG);
    }

    /**
     * 验证码点击后的倒计时
     */
    public void resetCaptcha() {
        // A fresh countdown starts at 60. A count already in progress, for example 42, is kept,
        // and the countdown goes on from 42.
        if (countdownSeconds == 0) {
            countdownSeconds = 60;
        }
        // Removing the pending tick before posting a new one keeps a single tick chain. Two chains
        // would each decrement the counter, and the count would drop twice per second.
        accountBindingHandler.removeMessages(UPDATE_TEXT_MESSAGE);
        accountBindingHandler.sendEmptyMessage(UPDATE_TEXT_MESSAGE);
    }

    /**
     * Static, and holds the dialog only through a soft reference, so a queued tick does not keep
     * the dialog strongly reachable.
     */
    private static class AccountBindingHandler extends Handler {
        private SoftReference<BindAccountDialog> softReference;

        public AccountBindingHandler(BindAccountDialog dialog) {
            softReference = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the dialog has been collected, the tick is dropped and the chain ends.
            if (softReference != null && softReference.get() != null) {
                switch (msg.what) {
                    case UPDATE_TEXT_MESSAGE:
                        // Trace: at 60 the button shows "60秒" and is disabled, the counter becomes
                        // 59, and a tick is reposted after 1000 ms. After the tick that shows "1秒"
                        // the counter is 0, so the next tick restores the resend text, about 60
                        // seconds after the start.
                        if (softReference.get().countdownSeconds > 0) {
                            softReference.get().bt_resend.setText(softReference.get().countdownSeconds + "秒");
                            softReference.get().bt_resend.setEnabled(false);
                            --softReference.get().countdownSeconds;
                            softReference.get().accountBindingHandler.sendEmptyMessageDelayed(UPDATE_TEXT_MESSAGE, UPDATE_SEND_TIMER);
                        } else {
                            // Re-enables resending and restores the label from the string
                            // resource.
                            softReference.get().resendEnable = true; //“重新发送”可用
                            softReference.get().bt_resend.setText(softReference.get().mActivity.getString(R.string.ks_message_resend));
                            softReference.get().bt_resend.setEnabled(true);
                        }
                        break;
                }
            }

        }
    }
}
