/*
 * Runs the SMS-code step of passport login as a dialog. The passport id and masked mobile number
 * come in the launch bundle, and the resend countdown starts as soon as the dialog opens.
 * Finishing the digit input submits the login through SmsPassportLoginPresenter, which answers
 * through the ISmsPassportLoginView callbacks; these report events, show toasts, or go on to the
 * password-update dialog, the account screen or registration. The countdown runs in a static
 * Handler that holds the dialog only weakly and writes smsInterval and the label fields directly.
 * initHandler must run before any countdown message is sent, and onStop drops pending ticks.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.entity.FuzzyMobile;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.SmsPassportLoginPresenter;
import com.telvora.sdkview.module.presenter.TokenLoginPresenter;
import com.telvora.sdkview.module.view.ISmsPassportLoginView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.widget.VerificationCodeViewJava;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class SmsCaptchaLoginDialog extends BaseDialog implements ISmsPassportLoginView{

    RelativeLayout relativeLayout_all;
    TextView tv_title;
    ImageView img_back;
    ImageView img_close;
    ImageView img_actionbar_logo;
    TextView tv_sendSmsResult;
    TextView tv_getCaptcha;
    VerificationCodeViewJava smsCaptchaInput;

    /**
     * Message codes read by CountDownHandler; GET_CAPTCHA_FAIL only hides the sent-to notice.
     */
    private final static int GET_CAPTCHA_SUCCESS = 1;
    private final static int COUNT_DOWN = 2;
    private final static int FINISH_COUNT_DOWN = 3;
    private final static int GET_CAPTCHA_FAIL = 4;

    /**
     * Seconds left before a resend is allowed; the handler resets this to 60 on every successful
     * send and takes one off per tick.
     */
    private int smsInterval = 60;
    SmsPassportLoginPresenter smsPassportLoginPresenter;
    TokenLoginPresenter tokenLoginPresenter;

    public String countDownString;
    public SpannableString countDownSpanString;
    private String TAG = getClass().getSimpleName();

    private String smsType = "";
    private String passportId = "";
    private String fuzzyMobile = "";
    PassportLoginBean loginBean;
    /**
     * Read from the bundle with a default of true; false hides the resend label, and INVISIBLE
     * keeps its space in the layout.
     */
    private boolean enableResend = true;

    Handler handler;

    public SmsCaptchaLoginDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_sms_captcha_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initHandler();
        smsPassportLoginPresenter = new SmsPassportLoginPresenter();
        tokenLoginPresenter = new TokenLoginPresenter();
        loginBean = new PassportLoginBean();
        // Any of these keys may be absent, which leaves the field null; onGetCaptchaClick treats a
        // null passportId the same as an empty one.
        passportId = mBundle.getString("passportId");
        fuzzyMobile = mBundle.getString("fuzzyMobile");
        smsType = mBundle.getString("smsType");
        enableResend = mBundle.getBoolean("enableResend",true);
        // A code counts as already sent when the dialog opens, so the countdown starts here; this
        // goes through handler, which is why initHandler is called first.
        countDownGetCaptchaSuccess(fuzzyMobile);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText(mActivity.getString(R.string.input_smsCaptcha));
        img_actionbar_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_getCaptcha.setVisibility(enableResend ? View.VISIBLE : View.INVISIBLE);
        // Login starts only when the input widget reports that the code is complete; no button
        // submits it.
        smsCaptchaInput.AddSmsInputCompleteListener(new VerificationCodeViewJava.OnSmsInputCompleteListener() {
            @Override
            public void onSmsInputCompleted(String code) {
                smsLogin(code);
            }
        });
    }

    /**
     * Fills the shared loginBean, which the registration branch of smsCaptchaLoginFail later
     * passes on with a register token added.
     */
    public void smsLogin(String captcha) {
        loginBean.account = passportId;
        loginBean.captcha = captcha;
        loginBean.smsType = smsType;
        KSReporter.getInstance().ksVerifyLoginSmsBegin();
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginMobileCaptchaSubmit.eventId, WhaleSDKEvent.XGLoginMobileCaptchaSubmit.eventDesc);
        smsPassportLoginPresenter.loginBySms(loginBean, this);
    }

    /**
     * Bound to tv_getCaptcha, which is made non-clickable while the countdown runs, so this cannot
     * be triggered again until the countdown finishes.
     */
    public void onGetCaptchaClick() {
        if (TextUtils.isEmpty(passportId)) {
            ToastUtil.showToast(mActivity, R.string.passport_id_empty_tip, Toast.LENGTH_LONG);
            return;
        }
        KSReporter.getInstance().ksRequestLoginSmsBegin();
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginMobileSendCaptcha.eventId, WhaleSDKEvent.XGLoginMobileSendCaptcha.eventDesc);
        smsPassportLoginPresenter.getSmsLoginCaptcha(passportId, smsType, this);
    }

    /**
     * Closes every SDK window. If no uid is stored yet, the login counts as cancelled, and
     * callback 20 with extra=cancelled is queued before the pending callback is sent.
     */
    public void onCLose() {
        DialogManager.closeAllWindows();
        if(KingSoftAccountData.getInstance().getUid() == null){
            HashMap<String,String> map = new HashMap<>();
            map.put("extra","cancelled");
            ActionCallback.setCallback(20,map);
        }
        KSReporter.getInstance().ksSmsLoginCancel();
        ActionCallback.sendCallback();
    }

    /**
     * Dismisses only this dialog and leaves the windows beneath it open, unlike onCLose.
     */
    public void onBack(){
            DialogManager.dismissDialog(this);
    }

    /**
     * Restarts the countdown using the masked number captured at launch; result is not used.
     */
    @Override
    public void getCaptchaSuccess(String result) {
        KSReporter.getInstance().ksRequestLoginSmsSuccess();
        countDownGetCaptchaSuccess(fuzzyMobile);
    }

    /**
     * Posts to handler so the label updates run on the looper of the thread that created handler,
     * whatever thread the presenter calls back on.
     */
    private void countDownGetCaptchaSuccess(String fuzzyMobile) {
        Message message = new Message();
        message.what = GET_CAPTCHA_SUCCESS;
        message.obj = fuzzyMobile;
        handler.sendMessage(message);
    }

    @Override
    public void getCaptchaFail(int errorCode, String errorMsg, String data) {
        KSReporter.getInstance().ksRequestLoginSmsFail(errorCode, errorMsg);
        ToastUtil.showToast(mActivity, errorMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void smsCaptchaLoginSuccess(String data) {
        KSReporter.getInstance().ksVerifyLoginSmsSuccess();
        KSReporter.getInstance().ksSmsLoginSuccess();
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginMobileCaptchaSuccess.eventId, WhaleSDKEvent.XGLoginMobileCaptchaSuccess.eventDesc);

        // All windows, this one included, are closed before the next screen opens.
        DialogManager.closeAllWindows();
        if(KingSoftAccountData.getInstance().isNeedUpPsw()){
            BaseDialog dialog = new NeedUpdatePwdDialog(mActivity,null);
            dialog.show();
        }else{
            AndroidUtil.intent(mActivity,SwitchAccountActivity.class,"account",data);
        }
        // Callback 15 is only queued here; it is not sent in this method.
        ActionCallback.setCallback(15,null);
    }

    @Override
    public void smsCaptchaLoginFail(int errorCode, String errorMsg, String data) {
        //需要注册处理
        if (errorCode == 701) {
            // The server's data is stored as registerToken, and the filled loginBean (account,
            // code, smsType) goes to the registration dialog so registration continues with the
            // same details; this dialog is not closed.
            Bundle bundle = new Bundle();
            loginBean.registerToken = data;
            bundle.putSerializable("loginBean",loginBean);
            bundle.putString("registerType","SMS");
            BaseDialog dialog = new RegisterAccountAuthDialog(mActivity, bundle);
            dialog.show();
        } else {
            KSReporter.getInstance().ksVerifyLoginSmsFail(errorCode, errorMsg);
            WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginMobileCaptchaFail.eventId, WhaleSDKEvent.XGLoginMobileCaptchaFail.eventDesc);
            ToastUtil.showToast(mActivity, errorMsg, Toast.LENGTH_LONG);
        }
    }

    private void initHandler() {
        handler = new CountDownHandler(this);
    }

    @Override
    public void chooseFuzzyMobile(List<FuzzyMobile> fuzzyMobileList) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any queued tick so the countdown stops with the dialog, then queues
        // FINISH_COUNT_DOWN (3) to restore the clickable resend label.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(3);
    }

    /**
     * Static, with a WeakReference, so delayed messages in the queue do not keep the dialog
     * reachable; a message that arrives after the dialog is collected is ignored.
     */
    public static class CountDownHandler extends Handler {
        final WeakReference<SmsCaptchaLoginDialog> smsCaptchaLoginActivityWeakReference;

        public CountDownHandler(SmsCaptchaLoginDialog smsCaptchaLoginActivity) {
            smsCaptchaLoginActivityWeakReference = new WeakReference<>(smsCaptchaLoginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SmsCaptchaLoginDialog smsCaptchaLoginActivity = smsCaptchaLoginActivityWeakReference.get();
            if (smsCaptchaLoginActivity == null) return;
            switch (msg.what) {
                case GET_CAPTCHA_SUCCESS:
                    // Resets the count and takes one second off at once, so the first label shows
                    // 59.
                    smsCaptchaLoginActivity.smsInterval = 60;
                    smsCaptchaLoginActivity.smsInterval = smsCaptchaLoginActivity.smsInterval - 1;
                    smsCaptchaLoginActivity.tv_sendSmsResult.setVisibility(View.VISIBLE);
                    smsCaptchaLoginActivity.tv_sendSmsResult.setText(String.format(smsCaptchaLoginActivity.mActivity.getString(R.string.sendSmsToFuzzyMoblie), msg.obj));
                    smsCaptchaLoginActivity.countDownString = String.format("%d秒后可重发", smsCaptchaLoginActivity.smsInterval);
                    smsCaptchaLoginActivity.countDownSpanString = new SpannableString(smsCaptchaLoginActivity.countDownString);
                    // Only the digits before 秒 are coloured, for example characters 0 to 2 of
                    // "59秒后可重发".
                    smsCaptchaLoginActivity.countDownSpanString.setSpan(new ForegroundColorSpan(smsCaptchaLoginActivity.mActivity.getResources().getColor(R.color.colorPrimary)), 0, smsCaptchaLoginActivity.countDownString.indexOf("秒"), 0);
                    smsCaptchaLoginActivity.tv_getCaptcha.setText(smsCaptchaLoginActivity.countDownSpanString);
                    smsCaptchaLoginActivity.tv_getCaptcha.setClickable(false);
                    sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    break;
                case COUNT_DOWN:
                    smsCaptchaLoginActivity.smsInterval = smsCaptchaLoginActivity.smsInterval - 1;
                    smsCaptchaLoginActivity.countDownString = String.format("%d秒后可重发", smsCaptchaLoginActivity.smsInterval);
                    smsCaptchaLoginActivity.countDownSpanString = new SpannableString(smsCaptchaLoginActivity.countDownString);
                    smsCaptchaLoginActivity.countDownSpanString.setSpan(new ForegroundColorSpan(smsCaptchaLoginActivity.mActivity.getResources().getColor(R.color.colorPrimary)), 0, smsCaptchaLoginActivity.countDownString.indexOf("秒"), 0);
                    smsCaptchaLoginActivity.tv_getCaptcha.setText(smsCaptchaLoginActivity.countDownSpanString);

                    // Trace: ticks show 58, 57 … 2, then 1. At 1 the test fails, so one second
                    // later FINISH_COUNT_DOWN restores the label and clicks, about 60 seconds
                    // after the send.
                    if (smsCaptchaLoginActivity.smsInterval > 1){
                        sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    }else {
                        sendEmptyMessageDelayed(FINISH_COUNT_DOWN, 1000);
                    }
                    break;
                case FINISH_COUNT_DOWN:
                    smsCaptchaLoginActivity.tv_getCaptcha.setText(smsCaptchaLoginActivity.mActivity.getString(R.string.get_captcha_text));
                    smsCaptchaLoginActivity.tv_getCaptcha.setClickable(true);
                    break;
                case GET_CAPTCHA_FAIL:
                    smsCaptchaLoginActivity.tv_sendSmsResult.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
