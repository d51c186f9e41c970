/*
 * Shows the account security page: account name, phone binding and identity-check status, plus
 * actions to bind a phone, verify identity or open an account-cancel page. initData parses the
 * JSON string under bundle key "object" into fields, and initView reads them to choose which rows
 * and buttons are visible. The cancel action asks AccountCancelUrlPresenter for a URL, and the
 * answer comes back through the two IAccountCancelUrlView callbacks.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.ViewType;
import com.telvora.sdk.network.entity.GetAccountCancelUrlResponse;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.AccountCancelUrlPresenter;
import com.telvora.sdkview.module.view.IAccountCancelUrlView;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;

import org.json.JSONObject;

public class SecurityInfoDialog extends BaseDialog implements IAccountCancelUrlView {

    TextView tv_title;

    ImageView img_back;

    ImageView img_close;

    ImageView img_actionbar_logo;

    RelativeLayout rl_bindPhoneInfo;

    TextView tv_bindPhoneInfo;

    RelativeLayout rl_verifiedInfo;

    Button bt_verified;

    Button bt_bindPhone;

    TextView tv_cancelAccount;

    TextView tv_passportName;

    TextView tv_verifyInfo;

    private String fuzzyMobile;

    private String accountName;

    /**
     * These defaults remain when parsing fails, so with no usable data both the bind-phone and
     * verify buttons are shown.
     */
    private boolean hasBindedPhone = false;
    private boolean needVerifyIdCard = true;

    private AccountCancelUrlPresenter cancelUrlPresenter;

    public SecurityInfoDialog(Activity activity, Bundle data) {
        super(activity, data);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.kssdk_view_secrity_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        cancelUrlPresenter = new AccountCancelUrlPresenter(this);

        String data = mBundle.getString("object");
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Keys are read in order, so a failure on a later key keeps earlier values; if
            // "fuzzyMobile" alone is missing, the other three are set and fuzzyMobile stays null.
            accountName = jsonObject.getString("account");
            hasBindedPhone = jsonObject.getBoolean("hasBindedPhone");
            needVerifyIdCard = jsonObject.getBoolean("needVerifyIdCard");
            fuzzyMobile = jsonObject.getString("fuzzyMobile");

        } catch (Exception e) {
            // missing or malformed account data is ignored
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // If parsing failed, accountName is null, which TextView.setText shows as empty text.
        tv_passportName.setText(accountName);
        tv_title.setText("安全中心");
        tv_title.setVisibility(View.VISIBLE);
        img_actionbar_logo.setVisibility(View.GONE);

        // With no bound phone, the button replaces the info row; otherwise only the masked number
        // is set, and visibility is left as the layout has it.
        if(!hasBindedPhone) {
            bt_bindPhone.setVisibility(View.VISIBLE);
            rl_bindPhoneInfo.setVisibility(View.GONE);
        } else {
            tv_bindPhoneInfo.setText(fuzzyMobile);
        }

        if(needVerifyIdCard) {
            bt_verified.setVisibility(View.VISIBLE);
            rl_verifiedInfo.setVisibility(View.GONE);
        } else {
            // The ID number comes from KingSoftAccountData, not from the parsed JSON.
            tv_verifyInfo.setText(KingSoftAccountData.getInstance().getIdNumber());
        }
    }

    public void bindPhone() {
        // Writes into this dialog's own bundle before passing it on, so the key stays in mBundle
        // afterward as well.
        mBundle.putString("account", accountName);
        BindPhoneDialog dialog = new BindPhoneDialog(mActivity, mBundle);
        dialog.show();
    }


    public void verifyName() {
        // Opened on the SDK's activity with a null bundle; the view type is set only after show
        // returns.
        AccountAuthenticationDialog dialog = new AccountAuthenticationDialog(KSGameSdk.getInstance().getActivity(), null);
        dialog.show();
        ViewType.setViewType(110);
    }

    public void cancelAccount() {
        cancelUrlPresenter.getAccountCancelUrl();
    }

    public void onBack() {
        // Dismisses only this dialog, while onClose closes every window and then sends the pending
        // action callback.
        DialogManager.dismissDialog(this);
    }

    public void onClose() {
        DialogManager.closeAllWindows();
        ActionCallback.sendCallback();
    }

    @Override
    public void getAccountCancelUrlSuccess(GetAccountCancelUrlResponse response) {
        // An empty URL shows a toast; in cloud play the URL opens in the SDK's web activity;
        // otherwise an ACTION_VIEW intent hands it to whichever app handles it.
        if(StringUtil.isEmpty(response.getAccountCancelUrl())) {
            ToastUtil.showToast(mActivity,"注销账号地址尚未配置");
        } else {
            if(KSXGConfig.getInstance().isCloudPlay()) {
                KsCommonWebActivity.show(response.getAccountCancelUrl());
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(response.getAccountCancelUrl());
                intent.setData(content_url);
                mActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void getAccountCancelUrlFail(int code, String msg) {
        ToastUtil.showToast(mActivity, msg);
    }
}
