/*
 * Lets the user pick between the current account's phone and a bound phone, both read from the
 * bundle, and reports the choice as a type string through ChoosePhoneTypeListener. Back dismisses
 * only this dialog. Close ends the login attempt for the game: it reports a cancel, sends the
 * pending callback and closes all windows.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.listener.ChoosePhoneTypeListener;
import com.telvora.sdkview.module.presenter.SmsPassportLoginPresenter;
import com.telvora.sdkview.R;

public class ChoosePhoneDialog extends BaseDialog {

    TextView tv_currentPhone;

    TextView tv_bindPhone;

    TextView tv_title;

    ImageView img_actionbar_logo;

    SmsPassportLoginPresenter smsPassportLoginPresenter;
    ChoosePhoneTypeListener choosePhoneTypeListener;

    /**
     * Last chosen type, which is what gets sent to the listener. It starts as the current-account
     * value until a panel is clicked.
     */
    private String type = "CURRENT-ACCOUNT";

    public ChoosePhoneDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_choose_phone_dialog_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        smsPassportLoginPresenter = new SmsPassportLoginPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_bindPhone.setText(mBundle.getString("bindPhone"));
        tv_currentPhone.setText(mBundle.getString("currentPhone"));

        // When the config hides the logo, a fixed text title is shown in its place.
        if (KingSoftConfig.getInstance().hideJinshanTitle) {
            img_actionbar_logo.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("验证码登录");
        }
    }

    public void onBack() {
        DialogManager.dismissDialog(this);
    }

    /**
     * 关闭窗口，退出本次登录
     */
    public void onClose() {
        // 回传登录回调通知游戏
        if (KingSoftAccountData.getInstance().getUid() == null) {
            // Callback code 20 is set only when there is no account uid; otherwise the pending
            // callback is left as it was. It has to be set before sendCallback below sends it.
            ActionCallback.setCallback(20);
        }
        KSReporter.getInstance().ksSmsLoginCancel();
        ActionCallback.sendCallback();
        DialogManager.closeAllWindows();
    }

    public void setOnClickPhoneTypeListener(ChoosePhoneTypeListener listener) {
        this.choosePhoneTypeListener = listener;
    }

    public void onClickCurrentType() {
        type = "CURRENT-ACCOUNT";
        onClickPhoneType();
    }

    public void onClickBindType() {
        type = "BIND-PHONE";
        onClickPhoneType();
    }

    public void onClickPhoneType() {
        // With no listener registered, a click still changes type, but nothing is notified.
        if (choosePhoneTypeListener != null) {
            choosePhoneTypeListener.onClickPhoneType(type);
        }
    }
}
