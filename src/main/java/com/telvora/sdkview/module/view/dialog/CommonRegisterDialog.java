/*
 * First step of common-account registration: the user enters an account and password, which are
 * sent to the presenter for validation. On success, a new bean with the returned passport ID and
 * password goes in a bundle to CommonRegisterDialog's next step, CommonRegisterBindPhoneDialog; on
 * failure a toast shows the message. The change handlers enable the next button only while both
 * fields hold text. The user can also switch the password's visibility or leave for phone
 * registration.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.telvora.sdkview.module.view.ICheckPassportView;

/**
 * 普通账号注册主页面
 */
public class CommonRegisterDialog extends BaseDialog implements ICheckPassportView {

    TextView tv_title;
    ImageView img_back;
    ImageView img_close;
    ImageView img_actionbar_logo;

    /**
     * Bound by ButterKnife.bind in setLayout; et_account and bt_next are typed as TextView, not as
     * EditText and Button.
     */
    TextView et_account;
    EditText et_password;
    TextView bt_next;

    ImageView img_clear;
    ImageView img_switch_hidden;

    TextView tv_tips;

    /**
     * True while the password is masked; onClickSwitchHidden flips it along with the
     * transformation method and the eye icon.
     */
    private boolean isHidden = true;

    CommonRegisterPresenter commonRegisterPresenter = new CommonRegisterPresenter();

    public CommonRegisterDialog(Activity ctx, Bundle bundle) {
        super(ctx, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_common_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (KingSoftConfig.getInstance().adultOnly) {
            tv_tips.setVisibility(View.VISIBLE);
        }
        et_account.setFilters(new InputFilter[]{filter});
        et_password.setFilters(new InputFilter[]{filter});
        // 隐藏标题栏图标
        img_actionbar_logo.setVisibility(View.GONE);
        // 需要动态展示标题
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(mActivity.getString(R.string.ks_common_register_title));
    }

    /**
     * 点击返回键
     */
    public void onBack() {
        DialogManager.dismissDialog(this);
    }

    /**
     * 点击关闭按钮
     */
    public void onClose() {
        // Callback code 20 is set only when no uid exists; then all windows close and the pending
        // callback is sent.
        if (KingSoftAccountData.getInstance().getUid() == null) {
            ActionCallback.setCallback(20);
        }
        DialogManager.closeAllWindows();
        ActionCallback.sendCallback();
    }

    /**
     * 点击手机号注册
     */
    public void onClickPhoneRegister() {
        // Unlike the success path, this dialog dismisses itself before opening phone registration,
        // which gets a null bundle.
        DialogManager.dismissDialog(this);
        new PhoneRegisterDialog(mActivity, null).show();
    }

    /**
     * 账号输入变化时，若输入框有内容则显示右侧删除按钮，否则不显示
     */
    public void onAccountChanged(CharSequence s, int start, int before, int count) {
        // An edit to either field restores the normal background on both fields.
        et_account.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_password.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(s)) {
            img_clear.setVisibility(View.VISIBLE);
            // Next is enabled only when the other field is non-empty too; if either one empties,
            // it is disabled.
            if (StringUtil.isNotEmpty(et_password.getText().toString())) {
                bt_next.setEnabled(true);
            }
        } else {
            bt_next.setEnabled(false);
            img_clear.setVisibility(View.GONE);
        }
    }

    /**
     * 输入密码
     */
    public void onPasswordChanged(CharSequence s, int start, int before, int count) {
        et_account.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_password.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(s)) {
            // The visibility toggle icon is shown only while the password field holds text.
            img_switch_hidden.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_account.getText().toString())) {
                bt_next.setEnabled(true);
            }
        } else {
            bt_next.setEnabled(false);
            img_switch_hidden.setVisibility(View.GONE);
        }
    }

    /**
     * 点击清空按钮
     */
    public void onClickClearBtn() {
        et_account.setText("");
    }

    /**
     * 点击切换密码隐藏
     */
    public void onClickSwitchHidden() {
        // Trace: the first tap shows the plain text with the open-eye icon and sets isHidden to
        // false; a second tap masks it again and restores the closed-eye icon.
        if (isHidden) {
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img_switch_hidden.setImageResource(R.mipmap.show_eye_open);
            isHidden = false;
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img_switch_hidden.setImageResource(R.mipmap.ks_eye_close);
            isHidden = true;
        }

        // Puts the cursor back at the end of the text after the transformation method changes.
        et_password.setSelection(et_password.getText().toString().length());
    }

    /**
     * 点击下一步按钮
     */
    public void onClickNext() {
        // The bean built here is only for the request; the success callback builds a fresh one
        // from the values it receives.
        CommonRegisterBean commonRegisterBean = new CommonRegisterBean();
        commonRegisterBean.setPassportId(et_account.getText().toString());
        commonRegisterBean.setPassword(et_password.getText().toString());
        commonRegisterPresenter.verifyPassportIdAndPWd(mActivity, commonRegisterBean, this);
        // 打点
        WhaleSDKReporter.getInstance().trackEvent("xg.register.jinshan.normalaccount.next1", "下一步");
        KSReporter.getInstance().ksRegisterAccountValidateBegin();
    }

    @Override
    public void verifyPassportIdAndPWdSuccess(String passportId, String password) {
        // The forwarded bean uses the passport ID and password from the callback, not the fields;
        // this dialog is not dismissed when the next one opens.
        Bundle bundle = new Bundle();
        CommonRegisterBean commonRegisterBean = new CommonRegisterBean();
        commonRegisterBean.setPassportId(passportId);
        commonRegisterBean.setPassword(password);
        bundle.putSerializable("commonRegisterBean", commonRegisterBean);
        new CommonRegisterBindPhoneDialog(mActivity, bundle).show();
        KSReporter.getInstance().ksRegisterAccountValidateResultSuccess();
    }

    @Override
    public void verifyPassportIdAndPWdFailure(int code, String msg) {
        // On failure only a toast is shown; both fields keep their input so the user can edit and
        // retry.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        KSReporter.getInstance().ksRegisterAccountValidateResultFail();
    }
}
