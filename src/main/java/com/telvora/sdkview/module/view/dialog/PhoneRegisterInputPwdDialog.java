/*
 * Second step of phone registration: takes the PhoneRegisterBean handed over in the bundle,
 * collects a password, and asks PhoneRegisterPresenter to check the passport id and password
 * together. The password field's watcher calls onPhoneChanged, which enables next only while that
 * field has text. On success the same bean, now carrying the password, moves on to
 * RegisterAccountAuthDialog with registerType "PHONE". On failure the error text is shown as a
 * toast.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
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
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.PhoneRegisterPresenter;
import com.telvora.sdkview.module.view.ICheckPassportView;

public class PhoneRegisterInputPwdDialog extends BaseDialog implements ICheckPassportView {

    TextView tv_title;

    ImageView img_back;

    ImageView img_close;

    ImageView img_actionbar_logo;

    TextView tv_tips;

    EditText et_password;

    Button bt_next;

    ImageView img_clear;

    private PhoneRegisterPresenter phoneRegisterPresenter;
    private PhoneRegisterBean phoneRegisterBean;

    public PhoneRegisterInputPwdDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_phone_register_input_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (KingSoftConfig.getInstance().adultOnly) {
            tv_tips.setVisibility(View.VISIBLE);
        }
        // The base dialog's shared filter is applied to the password input.
        et_password.setFilters(new InputFilter[]{filter});
        img_actionbar_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(mActivity.getString(R.string.ks_set_password_title));
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the bean that verifyCaptchaSuccess put under "phoneRegisterBean". onClickNext
        // dereferences it, so this dialog must be opened with a bundle that carries that key.
        phoneRegisterBean = (PhoneRegisterBean) mBundle.getSerializable("phoneRegisterBean");
        phoneRegisterPresenter = new PhoneRegisterPresenter();
    }

    public void onBack() {
        DialogManager.dismissDialog(this);
    }

    public void onClose() {
        // Same close path as the phone step: code 20 only when no uid exists, then every window
        // closes and the callback is sent.
        if (KingSoftAccountData.getInstance().getUid() == null) {
            ActionCallback.setCallback(20);
        }
        DialogManager.closeAllWindows();
        ActionCallback.sendCallback();
    }

    /**
     * Here text is the password field's own text, and the inner check reads that same field again.
     * So any non-empty password enables next, and an empty one disables it and hides the clear
     * icon.
     */
    public void onPhoneChanged(CharSequence text, int start, int before, int count) {
        et_password.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(text)) {
            img_clear.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_password.getText().toString())) {
                bt_next.setEnabled(true);
            }
        } else {
            bt_next.setEnabled(false);
            img_clear.setVisibility(View.GONE);
        }
    }

    public void onClickClear() {
        et_password.setText("");
    }

    public void onClickNext() {
        String password = et_password.getText().toString();
        // The password is written onto the shared bean, which is later serialized into the next
        // dialog's bundle.
        phoneRegisterBean.setPassword(password);
        phoneRegisterPresenter.verifyPassportIdAndPWd(mActivity, phoneRegisterBean, this);
        // stat
        KSReporter.getInstance().ksRegisterPhoneValidatePwdBegin();
    }

    @Override
    public void verifyPassportIdAndPWdSuccess(String passportId, String password) {
        // The bean already holds the password set in onClickNext, so it is passed on as is,
        // together with the registration type.
        Bundle bundle = new Bundle();
        bundle.putSerializable("phoneRegisterBean", phoneRegisterBean);
        bundle.putString("registerType", "PHONE");
        new RegisterAccountAuthDialog(mActivity, bundle).show();
        KSReporter.getInstance().ksRegisterPhoneValidatePwdResultSuccess();
    }

    @Override
    public void verifyPassportIdAndPWdFailure(int code, String error) {
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
        // stat
        KSReporter.getInstance().ksRegisterPhoneValidatePwdResultFail();
    }
}
