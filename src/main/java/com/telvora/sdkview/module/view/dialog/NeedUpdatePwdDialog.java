/*
 * Asks the user to change a password. Tapping change makes ChangePasswordPresenter send a
 * forgotten-password SMS using the stored auth token. On success, this dialog closes and
 * UpdatePwdDialog opens with the phone number and display name added to the shared bundle. On
 * failure, the presenter's message is shown as a long toast. Close and "deal later" both dismiss
 * the dialog and open SwitchAccountActivity for the current passport id. When the config forces a
 * weak-password update, both of those exits are hidden.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.ChangePasswordPresenter;
import com.telvora.sdkview.module.view.IChangePasswordView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;

public class NeedUpdatePwdDialog extends BaseDialog implements IChangePasswordView {
    /**
     * Created in onCreate, so changePwd works only after the dialog has been created.
     */
    private ChangePasswordPresenter changePasswordPresenter;
    Button bt_changePwd;
    TextView tv_msg;
    TextView tv_dealLater;
    TextView tv_title;
    ImageView leftImageView;
    ImageView rightImageView;

    public NeedUpdatePwdDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changePasswordPresenter = new ChangePasswordPresenter(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ksp_account_resetpwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        leftImageView.setVisibility(View.GONE);
        // In the forced case, hiding close and "deal later" leaves the change button as the only
        // action on screen.
        if (KingSoftConfig.getInstance().forceUpWeakPsw) {
            rightImageView.setVisibility(View.GONE);
            tv_dealLater.setVisibility(View.GONE);
        }
        tv_title.setText(mActivity.getString(R.string.login_resetpassword));
        // The message is replaced only when the account data has a non-empty one; otherwise the
        // layout's own text stays.
        if (KingSoftAccountData.getInstance().getUpPswMsg() != null && !KingSoftAccountData.getInstance().getUpPswMsg().isEmpty()) {
            tv_msg.setText(KingSoftAccountData.getInstance().getUpPswMsg());
        }
    }

    private void changePwd() {
        ForgetpwdBean forgetpwdBean = new ForgetpwdBean();
        // The request carries only the auth token. The phone number and display name arrive in the
        // bean passed to sendForgetPasswordSmsSuccess.
        forgetpwdBean.setToken(SdkPreference.getAuthToken());
        changePasswordPresenter.sendForgetPasswordSms(mActivity, forgetpwdBean);
    }

    /**
     * Empty because this dialog only sends the SMS; the reset callbacks are required by
     * IChangePasswordView.
     */
    @Override
    public void resetPasswordSuccess(int type, String msg) {

    }

    @Override
    public void resetPasswordFail(int type, String msg) {

    }

    @Override
    public void sendForgetPasswordSmsSuccess(int type, ForgetpwdBean forgetpwdBean) {
        String phone = forgetpwdBean.getPhoneNumber();
        String passportName = forgetpwdBean.getPassportDisplay();
        // mBundle is the bundle this dialog received. It gets these two keys and is then handed to
        // UpdatePwdDialog whole, along with any entries it already had.
        mBundle.putString("phone", phone);
        mBundle.putString("phoneDisplay", passportName);
        // The current dialog is dismissed before the next one is shown.
        DialogManager.dismissDialog(this);
        UpdatePwdDialog newDialog = new UpdatePwdDialog(mActivity, mBundle);
        newDialog.show();
    }

    @Override
    public void sendForgetPasswordSmsFail(int type, String msg) {
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }

    public void onClickChangePwd(){
        changePwd();
    }

    public void onClose(){
        DialogManager.dismissDialog(this);
        // The passport id is passed under the "account" extra.
        AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", KingSoftAccountData.getInstance().getPassportId());
    }

    /**
     * Same action as the close icon.
     */
    public void onClickDealLater(){
        onClose();
    }

    // Swallow all key presses, including back, so the dialog can't be dismissed that way
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
