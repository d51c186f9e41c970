/*
 * Runs a real-name check: it collects a name and an ID number, passes them to a presenter, and
 * reacts when the presenter calls back into onSuccess or onFailure. initData builds the presenter
 * and an AuthBean seeded with the current passport id. initView binds the views through
 * ButterKnife and reports entry to the page. The text-change handlers keep the confirm button
 * enabled only while both fields hold text. Success, failure and cancel each report a
 * "realnameendflow" event carrying an opertype code, and success and cancel also change the shared
 * KingSoftAccountData state and close every dialog held by DialogManager.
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
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.bean.AuthBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.ViewType;
import com.telvora.sdk.network.entity.RegisterIdCardResponse;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.AccountAuthenticationPresenter;
import com.telvora.sdkview.module.view.IAccountAuthenticationView;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthenticationDialog extends BaseDialog implements IAccountAuthenticationView {
    TextView tv_title;
    ImageView img_back;
    ImageView img_close;
    ImageView img_actionbar_logo;
    EditText et_name;
    EditText et_IdNumber;
    Button bt_confirm;
    ImageView img_clear_name;
    ImageView img_clear_idNumber;
    TextView tv_only_adult_register;

    private AccountAuthenticationPresenter mAccountAuthenticationPresenter;
    private AuthBean mAuthBean;
    /**
     * Set to true in onSuccess and to false in onFailure, so it holds the outcome of the latest
     * presenter callback.
     */
    private boolean isAuthSuccess = false;
    /**
     * Read from the bundle in initData. When true, success goes to the authentication callback,
     * and cancel restores the previous account data instead of sending callback 20.
     */
    private boolean registerIdCardByGame = false;

    /**
     * Key of the single field in the JSON that reportResultAuthentication sends; the three
     * constants below are its values.
     */
    private final String OPER_TYPE = "opertype"; // 操作类型：1表示认证成功；2表示认证失败；3表示取消认证
    private final String AUTH_SUCCESS = "1";
    private final String AUTH_FAIL = "2";
    private final String AUTH_CANCEL = "3";

    public AccountAuthenticationDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void initView() {
        // Binding looks up each view by id and throws on any missing one, so the content view from
        // setLayout must already be set.
        ButterKnife.bind(this);

        // 日志采集
        KSReporter.getInstance().ksIDAuthBegin();
        KSReporter.getInstance().ksOpenIDAuthPage();
        KSReporter.getInstance().trackWhaleSdkEvent("realnamestartflow", "进入实名认证界面", null);
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentityBegin.eventId, WhaleSDKEvent.XGOIdentityBegin.eventDesc);

        // Resets the global view type to 0 after reading it, so a later dialog does not see 110
        // again.
        if (ViewType.getViewType() == 110) {
            ViewType.setViewType(0);
            img_back.setVisibility(View.VISIBLE);
        }
        if (KingSoftConfig.getInstance().adultOnly) {
            tv_only_adult_register.setVisibility(View.VISIBLE);
        }

        img_back.setVisibility(View.GONE);
        img_actionbar_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.ks_real_name_auth_title);
        bt_confirm.setText(R.string.ks_submit);

        // setFilters replaces any filters the layout declared, so both fields end up with exactly
        // this one filter instance.
        et_name.setFilters(new InputFilter[]{filter});
        et_IdNumber.setFilters(new InputFilter[]{filter});
        // Registers this dialog so that the DialogManager.closeAllWindows calls in onSuccess and
        // onConfirm-cancel dismiss it too.
        DialogManager.addDialog(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_set_real_name);
    }

    @Override
    protected void initData() {
        // The presenter keeps this dialog as its view, and the result of registerIdCard comes back
        // through onSuccess or onFailure.
        mAccountAuthenticationPresenter = new AccountAuthenticationPresenter(this);
        mAuthBean = new AuthBean();
        String passportID = KingSoftAccountData.getInstance().getPassportId();
        mAuthBean.setPassportId(passportID);
        // Defaults to false when the bundle lacks the key.
        registerIdCardByGame = mBundle.getBoolean("registerIdCardByGame", false);
    }

    public void onClickClearName() {
        et_name.setText("");
    }

    public void onClickClearIdNumber() {
        et_IdNumber.setText("");
    }

    /**
     * Called from the name field's text watcher on every edit, including setText("") from the
     * clear icon. It first resets both backgrounds, which clears the error look set by onFailure.
     * Example: name "A" with an empty ID leaves confirm as it is; clearing the name disables
     * confirm and hides its clear icon.
     */
    public void onNameChanged(CharSequence cs, int start, int before, int count) {
        et_name.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_IdNumber.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(cs)) {
            img_clear_name.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_IdNumber.getText().toString())) {
                bt_confirm.setEnabled(true);
            }
        } else {
            bt_confirm.setEnabled(false);
            img_clear_name.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of onNameChanged for the ID field: confirm is enabled only when this text and the
     * name are both non-empty.
     */
    public void onIdNumberChanged(CharSequence cs, int start, int before, int count) {
        et_name.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        et_IdNumber.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
        if (StringUtil.isNotEmpty(cs)) {
            img_clear_idNumber.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(et_name.getText().toString())) {
                bt_confirm.setEnabled(true);
            }
        } else {
            bt_confirm.setEnabled(false);
            img_clear_idNumber.setVisibility(View.GONE);
        }
    }

    public void onAccountConfirmButtonClick() {
        onConfirm();
    }

    /**
     * Sends the raw field text with no local checks, so the presenter's result alone decides
     * validity. The same AuthBean is reused across attempts and keeps the passport id set in
     * initData.
     */
    public void onConfirm() {
        String name = et_name.getText().toString();
        String idNumber = et_IdNumber.getText().toString();
        mAuthBean.setName(name);
        mAuthBean.setIDNumber(idNumber);

        //日志采集
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentityInfoSubmit.eventId, WhaleSDKEvent.XGOIdentityInfoSubmit.eventDesc);

        mAccountAuthenticationPresenter.registerIdCard(mActivity, mAuthBean);
    }

    public void onBack() {
        onBackPressed();
    }

    /**
     * Reports opertype "3" and closes every registered dialog before choosing between restoring
     * the last saved account data and sending callback 20.
     */
    public void onAccountConfirmCancelButtonClick() {
        reportResultAuthentication(AUTH_CANCEL);
        //日志采集
        KSReporter.getInstance().ksIDAuthCancel();
        DialogManager.closeAllWindows();

        if (registerIdCardByGame || KSCallbackWrapper.getInstance().isLoginSuccess) {
            KingSoftAccountData.setInstance(KingSoftAccountData.getLastKSAccountData());
        } else {
            ActionCallback.setCallback(20);
            ActionCallback.sendCallback();
        }
    }

    /**
     * Copies certification, remaining seconds, ID number and new-account flag from the response
     * into the shared account data and clears its need-to-verify flag. It then picks exactly one
     * follow-up: the game's authentication callback, the face-detect web page, or callback 110.
     * The end-of-flow report is sent after that follow-up is started.
     */
    @Override
    public void onSuccess(RegisterIdCardResponse response) {
        isAuthSuccess = true;
        ToastUtil.showToast(mActivity, "实名成功");
        DialogManager.closeAllWindows();

        KingSoftAccountData.getInstance().setNeedVerifyIdCard(false);
        KingSoftAccountData.getInstance().setCertification(response.getCertification());
        KingSoftAccountData.getInstance().setLeftSeconds(response.getLeftSeconds());
        KingSoftAccountData.getInstance().setIdNumber(response.getIdNumber());
        KingSoftAccountData.getInstance().setNewAccount(response.isNewAccount());

        //日志采集
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentitySuccess.eventId, WhaleSDKEvent.XGOIdentitySuccess.eventDesc);

        if (registerIdCardByGame) {
            ActionCallback.getAuthenticationCallback().onAuthenticationSuccess();
        } else {
            if (KingSoftAccountData.getInstance().isNeedFaceDetect()) {
                String faceDetectUrl = KingSoftAccountData.getInstance().getFaceDetectUrl();
                AndroidUtil.goWebActivity(faceDetectUrl);
            } else {
                ActionCallback.setCallback(110);
                ActionCallback.sendCallback();
            }
        }
        reportResultAuthentication(AUTH_SUCCESS);
        //日志采集
        KSReporter.getInstance().ksIDAuthSuccess();
    }

    /**
     * Leaves the dialog open so the user can retry. Both fields show the error background until
     * the next edit, when either text-change handler restores the normal one.
     */
    @Override
    public void onFailure(int code, String errorMsg) {
        isAuthSuccess = false;
        ToastUtil.showToast(mActivity, errorMsg);
        et_name.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
        et_IdNumber.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
        //日志采集
        KSReporter.getInstance().ksIDAuthFail(code, errorMsg);
        reportResultAuthentication(AUTH_FAIL);
        //日志采集
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGOIdentityFail.eventId, WhaleSDKEvent.XGOIdentityFail.eventDesc);
    }

    /**
     * onStop also fires when the dialog closes, so the background check separates an interrupted
     * flow, which is reported, from a plain close, which is only logged.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (AndroidUtil.isApplicationBroughtToBackground(mActivity)) {
            // 日志采集
            KSReporter.getInstance().trackWhaleSdkEvent("realnameinterruptflow", "实名认证中途被打断", null);
            KLog.i("实名认证页面回到后台");
        } else {
            KLog.i("实名认证被关闭");
        }
    }

    /**
     * Returning true consumes every key, Back included, so the default dialog key handling never
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Builds {"opertype": operType}. JSONException is caught here so that callers need no try
     * block; on that exception the event is skipped.
     */
    private void reportResultAuthentication(String operType) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put(OPER_TYPE, operType);
            KSReporter.getInstance().trackWhaleSdkEvent("realnameendflow", "结束实名认证", jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
