/*
 * Shows an activation-code entry dialog and sends its requests through an ActivationPresenter that
 * receives this dialog as its IActivationView. queryActivationStatus stores uid and authInfo, then
 * asks the presenter for the status. ActivationSuccess and ActivationFail are the callbacks for
 * the result; code 4000 makes the dialog show itself for input. onClickConfirm sends the typed
 * code together with the stored uid and authInfo, so queryActivationStatus must run first for
 * those to be set.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.ActivationPresenter;
import com.telvora.sdkview.module.view.IActivationView;

public class ActivationCodeDialog extends BaseDialog implements IActivationView {

    TextView tv_title;
    ImageView img_back;
    ImageView img_close;
    ImageView img_actionbar_logo;
    EditText et_activationCode;
    ImageView img_clear;
    Button bt_confirm;
    ActivationPresenter activationPresenter;
    /**
     * uid and authInfo stay null until queryActivationStatus sets them; onClickConfirm passes them
     * on as they are.
     */
    private String authInfo;
    private String uid;

    public ActivationCodeDialog(Activity Activity, Bundle Bundle) {
        super(Activity, Bundle);
        activationPresenter = new ActivationPresenter(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_passport_activation_dialog);
        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText(R.string.ks_passport_activation_title);
        // Back is hidden, so the header offers only close.
        img_back.setVisibility(View.GONE);
        // With hideJinshanTitle set, the logo is replaced by a text title, and the login string
        // overwrites the activation title set above.
        if(KingSoftConfig.getInstance().hideJinshanTitle){
            img_actionbar_logo.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(mActivity.getString(R.string.ks_passport_login));
        }else{
            img_actionbar_logo.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }

    }


    ///////////////////////////////////////////
    //            BTN ACTION
    ///////////////////////////////////////////
    public void onActivationCodeChanged(CharSequence s, int start, int before, int count) {
        // Every edit resets the field background to the ks_passport_bg_login_pass drawable.
        et_activationCode.setBackground(mActivity.getDrawable(R.drawable.ks_passport_bg_login_pass));
        // Confirm and clear are enabled only for non-empty text; onClickClearBtn sets "", which
        // fires this watcher with length 0 and so disables both.
        if (s.length() > 0) {
            bt_confirm.setEnabled(true);
            img_clear.setVisibility(View.VISIBLE);
        } else {
            bt_confirm.setEnabled(false);
            img_clear.setVisibility(View.GONE);
        }
    }

    public void onClickClearBtn() {
        et_activationCode.setText("");
    }

    public void onClickConfirm() {
        String activationCode = et_activationCode.getText().toString();
        // Empty input is still checked here even though the confirm button is disabled while the
        // field is empty.
        if (StringUtil.isEmpty(activationCode)) {
            ToastUtil.showToast(mActivity, R.string.ks_passport_activation_code_not_empty);
            return;
        }
        activationPresenter.exchangeActivationCode(uid,authInfo,activationCode);
    }

    public void onClickClose() {
        DialogManager.dismissDialog(this);
    }

    public void queryActivationStatus(String UID,String authInfo) {
        this.authInfo=authInfo;
        uid=UID;
        activationPresenter.requestActivationStatus(UID,authInfo);
    }


    @Override
    public void ActivationSuccess() {
        // On success the dialog calls DialogManager.closeAllWindows rather than dismissing only
        // itself.
        DialogManager.closeAllWindows();
    }

    @Override
    public void ActivationFail(int code,String msg) {
        if (4000 == code) {
            // 4000: show this dialog so the user can enter a code
            show();
        } else if (4001==code){
            // 4001 opens the failure tips dialog, passing the message and the code it reads.
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            bundle.putInt("code", code);
            LoginFailTipsDialog mLoginFailTipsDialog = new LoginFailTipsDialog(mActivity, bundle);
            mLoginFailTipsDialog.show();
        }else {
            // Any other code is reported to onLoginToPassportFail with the fixed string "2000",
            // not the received code, and the message is shown as a toast.
            KSCallbackWrapper.getInstance().onLoginToPassportFail(String.valueOf(2000), msg);
            ToastUtil.showToast(mActivity, msg);
        }
    }
}
