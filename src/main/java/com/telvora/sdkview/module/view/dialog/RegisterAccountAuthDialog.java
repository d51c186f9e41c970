/*
 * Collects a real name and an ID number to finish a registration. initData builds a RegisterBean
 * from the bean the bundle carries for its registerType, which is SMS, PHONE or COMMON. onConfirm
 * adds the typed name and ID and passes the bean to RegisterPresenter together with this dialog,
 * which implements registerSuccess and registerFail. The text handlers enable confirm only while
 * both fields are filled, and they clear the error styling left by a failed attempt. Success opens
 * the switch-account screen, code 705 sends the user to a login dialog, and cancel closes
 * everything.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.bean.CommonRegisterBean;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.bean.SwitchOtherAccount;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.RegisterPresenter;
import com.telvora.sdkview.module.view.IRegisterAccountAuthView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册实名认证弹窗
 */
public class RegisterAccountAuthDialog extends BaseDialog implements IRegisterAccountAuthView {
    private RegisterBean registerBean;
    private RegisterPresenter registerPresenter;
    /**
     * OPER_TYPE is the JSON key, and the three values are what reportResultAuthentication sends:
     * AUTH_SUCCESS from registerSuccess, AUTH_FAIL from registerFail for codes other than 705, and
     * AUTH_CANCEL from the cancel button.
     */
    private final String OPER_TYPE = "opertype";
    private final String AUTH_SUCCESS = "1";
    private final String AUTH_FAIL = "2";
    private final String AUTH_CANCEL = "3";

    public RegisterAccountAuthDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_set_real_name);
    }

    @Override
    protected void initData() {
        registerPresenter = new RegisterPresenter();
        registerBean = new RegisterBean();
        String sType = mBundle.getString("registerType");
        // registerType must be present, because a switch on a null String throws
        // NullPointerException. The SMS case copies no password, only COMMON copies a bind phone,
        // and an unknown type leaves the bean empty until onConfirm adds the name and ID.
        switch (sType){
            case "SMS" :
                // Each case expects its bean under the matching key; a missing bean makes the
                // following getter throw.
                PassportLoginBean loginBean = (PassportLoginBean) mBundle.getSerializable("loginBean");
                registerBean.setPassportId(loginBean.getAccount());
                registerBean.setCaptcha(loginBean.getCaptcha());
                registerBean.setToken(loginBean.getRegisterToken());
                break;
            case "PHONE" :
                PhoneRegisterBean phoneRegisterBean = (PhoneRegisterBean) mBundle.getSerializable("phoneRegisterBean");
                registerBean.setPassportId(phoneRegisterBean.getPhone());
                registerBean.setPassword(phoneRegisterBean.getPassword());
                registerBean.setCaptcha(phoneRegisterBean.getCaptcha());
                registerBean.setToken(phoneRegisterBean.getToken());
                break;
            case "COMMON" :
                CommonRegisterBean commonRegisterBean = (CommonRegisterBean) mBundle.getSerializable("commonRegisterBean");
                registerBean.setPassportId(commonRegisterBean.getPassportId());
                registerBean.setPassword(commonRegisterBean.getPassword());
                registerBean.setCaptcha(commonRegisterBean.getCaptcha());
                registerBean.setBindPhone(commonRegisterBean.getBindPhone());
                registerBean.setToken(commonRegisterBean.getToken());
                break;
            default:
                break;
        }
    }

    ImageView img_close;
    ImageView img_actionbar_logo;
    ImageView img_back;
    TextView tv_title;
    EditText et_name;
    ImageView img_clear_name;
    EditText et_IdNumber;
    ImageView img_clear_idNumber;
    Button bt_confirm;
    TextView tv_only_adult_register;
    @Override
    protected void initView() {
        // Binding happens here rather than in setLayout, and every view field used below stays
        // null until it runs.
        ButterKnife.bind(this);
        KSReporter.getInstance().ksIDAuthBegin();
        KSReporter.getInstance().ksOpenIDAuthPage();
        KSReporter.getInstance().trackWhaleSdkEvent("realnamestartflow", "进入实名认证界面", null);
        img_actionbar_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.ks_real_name_auth_title);
        // Both inputs share the same filter instance, which replaces any filters the layout set.
        et_name.setFilters(new InputFilter[]{filter});
        et_IdNumber.setFilters(new InputFilter[]{filter});
        if(KingSoftConfig.getInstance().adultOnly){
            tv_only_adult_register.setVisibility(View.VISIBLE);
        }
        DialogManager.addDialog(this);
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentityBegin.eventId, WhaleSDKEvent.XGOIdentityBegin.eventDesc);
    }

    public void onClickClearName() {
        et_name.setText("");
    }

    public void onClickClearIdNumber() {
        et_IdNumber.setText("");
    }

    public void onNameChanged(CharSequence s, int start, int before, int count) {
        // Resetting both backgrounds undoes the error look from registerFail as soon as either
        // field is edited.
        et_name.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_IdNumber.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        // Typing here enables confirm only if the ID field is also non-empty, and emptying this
        // field always disables it. With name "A" and an empty ID, the button is left unchanged.
        if(StringUtil.isNotEmpty(s)){
            img_clear_name.setVisibility(View.VISIBLE);
            String sID = et_IdNumber.getText().toString();
            if(StringUtil.isNotEmpty(sID)){
                bt_confirm.setEnabled(true);
            }
        }else {
            bt_confirm.setEnabled(false);
            img_clear_name.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors onNameChanged with the two fields swapped.
     */
    public void onIdNumberChanged(CharSequence s, int start, int before, int count) {
        et_name.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_IdNumber.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if(StringUtil.isNotEmpty(s)){
            img_clear_idNumber.setVisibility(View.VISIBLE);
            String sName = et_name.getText().toString();
            if(StringUtil.isNotEmpty(sName)){
                bt_confirm.setEnabled(true);
            }
        }else {
            bt_confirm.setEnabled(false);
            img_clear_idNumber.setVisibility(View.GONE);
        }
    }

    public void onAccountConfirmButtonClick() {
        onConfirm();
    }

    public void onAccountConfirmCancelButtonClick() {
        // Cancel is reported first and then all windows close. Code 111 is staged only when no uid
        // is stored; otherwise whatever callback was staged earlier is sent.
        reportResultAuthentication(AUTH_CANCEL);
        KSReporter.getInstance().ksIDAuthCancel();
        DialogManager.closeAllWindows();
        if(KingSoftAccountData.getInstance().getUid() == null){
            ActionCallback.setCallback(111);
        }
        ActionCallback.sendCallback();
    }

    public void onConfirm() {
        String name = et_name.getText().toString();
        String idNumber = et_IdNumber.getText().toString();
        // The bean already holds the account, captcha and token from initData. Only the name and
        // ID are added here, so each retry overwrites them.
        registerBean.setName(name);
        registerBean.setCardId(idNumber);
        registerPresenter.doRegister(mActivity, registerBean,RegisterAccountAuthDialog.this);
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentityInfoSubmit.eventId, WhaleSDKEvent.XGOIdentityInfoSubmit.eventDesc);
        // Begin events are tracked after the request is issued, and only the PHONE and COMMON
        // types get a type-specific one.
        trackRegisterBeginEvent();
    }
    public void onBack() {
        DialogManager.dismissDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key without calling super means the hardware back key does not dismiss
        // this dialog.
        return true;
    }

    @Override
    public void registerSuccess() {
        // The callback is staged with code 112 and the windows close before the switch-account
        // screen opens with the stored passport id as the "account" extra; reporting follows.
        ActionCallback.setCallback(112,null);
        DialogManager.closeAllWindows();
        AndroidUtil.intent(mActivity, SwitchAccountActivity.class,"account",KingSoftAccountData.getInstance().getPassportId());
        reportResultAuthentication(AUTH_SUCCESS);
        KSReporter.getInstance().ksIDAuthSuccess();
        trackRegisterSuccessEvent();
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentitySuccess.eventId, WhaleSDKEvent.XGOIdentitySuccess.eventDesc);
    }

    private void trackRegisterSuccessEvent() {
        // Only PHONE and COMMON get type-specific events; SMS or any other type reaches only the
        // general ksRegisterResultSuccess.
        String sType = mBundle.getString("registerType");
        switch (sType) {
            case "PHONE":
                WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.mobile.success", "手机注册成功");
                KSReporter.getInstance().ksRegisterPhoneIDAuthResultSuccess();
                KSReporter.getInstance().ksRegisterPhoneResultSuccess();
                break;
            case "COMMON":
                WhaleSDKReporter.getInstance().trackEvent("xg.register..jinshan.normalaccount.success", "普通账号注册成功");
                KSReporter.getInstance().ksRegisterAccountIDAuthResultSuccess();
                KSReporter.getInstance().ksRegisterAccountResultSuccess();
                break;
            default:
                break;
        }
        KSReporter.getInstance().ksRegisterResultSuccess();
    }

    private void trackRegisterBeginEvent() {
        String sType = mBundle.getString("registerType");
        switch (sType) {
            case "PHONE":
                KSReporter.getInstance().ksRegisterPhoneIDAuthBegin();
                break;
            case "COMMON":
                KSReporter.getInstance().ksRegisterAccountIDAuthBegin();
                break;
            default:
                break;
        }
    }

    private void trackRegisterFailEvent() {
        // As in trackRegisterSuccessEvent, SMS reports only the general failure event.
        String sType = mBundle.getString("registerType");
        switch (sType) {
            case "PHONE":
                WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.mobile.fail", "手机注册失败");
                KSReporter.getInstance().ksRegisterPhoneIDAuthResultFail();
                KSReporter.getInstance().ksRegisterPhoneResultFail();
                break;
            case "COMMON":
                WhaleSDKReporter.getInstance().trackEvent("xg.register..jinshan.normalaccount.fail", "普通账号注册失败");
                KSReporter.getInstance().ksRegisterAccountIDAuthResultFail();
                KSReporter.getInstance().ksRegisterAccountResultFail();
                break;
            default:
                break;
        }
        KSReporter.getInstance().ksRegisterResultFail();
    }

    @Override
    public void registerFail(int loginFailCode, String errorMsg) {
        // 705: the account has already been registered
        if(loginFailCode == 705){
            ToastUtil.showToast(mActivity, errorMsg);
            // Windows close before the switch flag is set and a login dialog opens,
            // account-password or SMS according to config. This branch does not send the AUTH_FAIL
            // end-flow event.
            DialogManager.closeAllWindows();
            SwitchOtherAccount.setIsSwitchOtherAccount(true);
            if (KingSoftConfig.getInstance().isAccountPwdLoginPriority()) {
                new AccountLoginDialog(mActivity, null).show();
            } else {
                new SmsLoginDialog(mActivity, null).show();
            }
        }else {
            ToastUtil.showToast(mActivity, errorMsg);
            // Other failures keep the dialog open and give both inputs the error background until
            // the next edit resets them.
            et_name.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
            et_IdNumber.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
            reportResultAuthentication(AUTH_FAIL);
        }
        // Fail tracking runs for both branches.
        trackRegisterFailEvent();
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentityFail.eventId, WhaleSDKEvent.XGOIdentityFail.eventDesc);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Separates the app going to the background, which is reported as an interrupted flow,
        // from the dialog simply closing, which is only logged.
        if (AndroidUtil.isApplicationBroughtToBackground(mActivity)) {
            KSReporter.getInstance().trackWhaleSdkEvent("realnameinterruptflow", "实名认证中途被打断", null);
            KLog.i("实名认证页面回到后台");
        } else {
            KLog.i("实名认证被关闭");
        }
    }

    private void reportResultAuthentication(String sType) {
        // Sends realnameendflow with {"opertype": "1", "2" or "3"}; if put throws JSONException,
        // the event is not tracked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(OPER_TYPE, sType);
            KSReporter.getInstance().trackWhaleSdkEvent("realnameendflow", "结束实名认证", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
