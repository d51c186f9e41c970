/*
 * Shows the signed-in account and lets the user pick another saved account, log in with its stored
 * token, open account security info, or switch to password or SMS login. initData settles the
 * shown name from the bundle, a guest label or the passport id. A pick from the list loads that
 * account's token and type from DBManager. The positive button passes them to
 * InformPresenter.doTokenLogin, whose result comes back through autoLoginSuccess or autoLoginFail.
 * The list is a ListView shown and hidden around ks_userinfo_positive_button, and mHandler
 * collapses it shortly after a pick.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.SwitchOtherAccount;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.InformPresenter;
import com.telvora.sdkview.module.view.IShowWheel;
import com.telvora.sdkview.module.view.ITokenLoginView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.widget.AccountAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：个人信息查询
 */
public class UserCenterDialog extends BaseDialog implements ITokenLoginView {

    /**
     * Message code for the delayed list collapse after a pick.
     */
    private static int CHANGE_LIST_MESSAGE = 100;

    /**
     * Account shown in ks_passport_text; replaced when a different account is picked.
     */
    String accountName;
    /**
     * Last picked account; SwitchAccountActivity receives it after a token login succeeds.
     */
    String choiceAccountId;
    ImageView img_back;
    ImageView img_actionbar_logo;
    ImageView img_close;
    TextView tv_title;
    Button ks_userinfo_positive_button;
    ImageView ks_account_pull_image;
    TextView ks_passport_text;
    RelativeLayout relativeLayout_all;
    TextView ks_passport_manage_textview;
    TextView ks_other_passport_manage_text;
    RelativeLayout passport_user_relative;
    /**
     * True only when the last pick differed from the account shown at that moment.
     */
    private boolean isChoiceAccount;
    ListView wheelView;
    InformPresenter informPresenter;
    /**
     * Account shown when the dialog opened; sendBundle uses it until a token login succeeds.
     */
    private String tempAccount;
    /**
     * Set by autoLoginSuccess and cleared by initData and by each pick of a different account.
     */
    private boolean isLoginSuccess = false;

    boolean isFirstClick = true;
    private String choiceAccountToken;
    private int choiceAccountType;
    /**
     * Latest result of informPresenter.getAccounts; list positions index into it.
     */
    String[] accountArray = null;
    /**
     * Given to AccountAdapter so that a row can collapse the list and bring back the positive
     * button.
     */
    public IShowWheel iShowWheel = new IShowWheel() {
        @Override
        public void closeWheel() {
            wheelView.setVisibility(View.GONE);
            ks_userinfo_positive_button.setVisibility(View.VISIBLE);
        }
    };

    public UserCenterDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_user_center);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        isLoginSuccess = false;
        informPresenter = new InformPresenter();
        accountName = mBundle.getString("account");
        if (TextUtils.isEmpty(accountName)) {
            // Account type 3 gets a guest label filled with the quick-login account, or with the
            // exp id when that is empty.
            if (KingSoftAccountData.getInstance().getAccountType() == 3) {
                if (!TextUtils.isEmpty(SdkPreference.getQuickLoginAccount())) {
                    accountName = String.format(mActivity.getString(R.string.ks_guest_account_format), SdkPreference.getQuickLoginAccount());
                } else {
                    accountName = String.format(mActivity.getString(R.string.ks_guest_account_format), KingSoftAccountData.getInstance().getExpId());
                }
            } else {
                accountName = KingSoftAccountData.getInstance().getPassportId();
            }
        }
        // All three start equal, so before any pick the shown, chosen and original accounts match.
        tempAccount = choiceAccountId = accountName;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText(R.string.ks_user_center_title);
        img_back.setVisibility(View.GONE);

        // When hideJinshanTitle is set, the text title replaces the logo.
        if (KingSoftConfig.getInstance().hideJinshanTitle) {
            img_actionbar_logo.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        }
        ks_passport_text.setText(accountName);
    }

    public void onClose() {
        DialogManager.closeAllWindows();
        // Unlike the other exits, closing from here also fires ActionCallback.sendCallback.
        ActionCallback.sendCallback();
    }

    public void onClickPassportUser() {
        // Toggles the list; opening refills it through showWheel, while closing restores the
        // positive button.
        if (wheelView.getVisibility() != View.VISIBLE) {
            wheelView.setVisibility(View.VISIBLE);
            showWheel(mActivity);
        } else {
            wheelView.setVisibility(View.GONE);
            ks_userinfo_positive_button.setVisibility(View.VISIBLE);
        }
    }

    public void onClickPassportText() {
        onClickPassportUser();
    }

    public void onClickAccountPullImg() {
        onClickPassportUser();
    }

    public void onClickUserInfoPositiveButton() {
        // Sends the picked account's token, type and flag; with no pick, the token is still null
        // and isChoiceAccount is false, and both are passed as they are.
        informPresenter.doTokenLogin(choiceAccountToken, choiceAccountType, isChoiceAccount, this);
    }

    //账号安全信息
    public void onClickSecurityInfo() {
        sendBundle();
    }

    /**
     * 切换账户 （通过密码或者短信登录)
     */
    public void onClickOtherAccountLogin() {
        // The switch flag is set before the login dialog opens; the "account" extra is the shown
        // name, which after a pick is the picked account.
        SwitchOtherAccount.setIsSwitchOtherAccount(true);
        Bundle bundle = new Bundle();
        bundle.putString("account", accountName);

        // Config decides whether password login or SMS login opens.
        if (KingSoftConfig.getInstance().isAccountPwdLoginPriority()) {
            new AccountLoginDialog(mActivity, bundle).show();
        } else {
            new SmsLoginDialog(mActivity, bundle).show();
        }
    }

    public void onClickOtherPlaces() {
        // Only hides the list; the positive button's visibility is left as it is.
        if (wheelView.getVisibility() == View.VISIBLE) {
            wheelView.setVisibility(View.GONE);
        }
    }

    public ArrayList<String> createDatas(Context context) {
        ArrayList<String> dataList = new ArrayList<String>();
        accountArray = informPresenter.getAccounts(context);
        // A null account array yields null, which makes showWheel return without setting an
        // adapter; an empty array gives an empty list.
        if (accountArray == null) {
            return null;
        }

        for (int i = 0; i < accountArray.length; i++) {
            dataList.add(accountArray[i]);
        }
        return dataList;
    }


    public void showWheel(Context context) {
        ArrayList<String> list = createDatas(context);
        if (list == null) {
            return;
        }
        // A new adapter is built each time the list opens, with the callback that lets a row close
        // the list.
        AccountAdapter accountAdapter = new AccountAdapter(mActivity, list);
        wheelView.setAdapter(accountAdapter);
        accountAdapter.setShowWheel(iShowWheel);

        wheelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Accounts are fetched again on each click, and position indexes this fresh array
                // rather than the one the adapter was built from.
                accountArray = informPresenter.getAccounts(mActivity);
                choiceAccountId = accountArray[position];
                // Example: with A shown, picking B loads B's token and type, shows B, and sets
                // accountName to B with isChoiceAccount true; picking B again then matches
                // accountName and only clears isChoiceAccount, keeping B's token.
                if (!choiceAccountId.equals(accountName)) {
                    choiceAccountToken = DBManager.getInstance(mActivity).getToken(choiceAccountId);
                    ks_passport_text.setText(accountArray[position]);
                    choiceAccountType = DBManager.getInstance(mActivity).getAccountType(choiceAccountId);
                    accountName = choiceAccountId;
                    // A new pick has no successful token login yet, so sendBundle falls back to
                    // tempAccount.
                    isLoginSuccess = false;
                    isChoiceAccount = true;
                } else {
                    isChoiceAccount = false;
                }
                //延迟收起账号列表
                mHandler.sendEmptyMessageDelayed(CHANGE_LIST_MESSAGE, 100);
            }
        });
    }

    //账号安全信息
    public void sendBundle() {
        try {
            Boolean hasBindedPhone = KingSoftAccountData.getInstance().isHasBindedPhone();
            // needVerifyIdCard is true only when the certification value is exactly "0"; a null
            // value gives false.
            Boolean certification = "0".equals(KingSoftAccountData.getInstance().getCertification());
            // A null fuzzy mobile is sent as an empty string.
            String fuzzyMobile = KingSoftAccountData.getInstance().getFuzzyMobile() == null ? "" : KingSoftAccountData.getInstance().getFuzzyMobile();
            String cancelAccountUrl = KingSoftConfig.getInstance().cancelAccountUrl;

            JSONObject object = new JSONObject();
            // Before a successful token login, this is the account the dialog opened with, even if
            // another account was picked.
            object.put("account", isLoginSuccess ? accountName : tempAccount);
            object.put("hasBindedPhone", hasBindedPhone);
            object.put("needVerifyIdCard", certification);
            object.put("fuzzyMobile", fuzzyMobile);
            object.put("cancelAccountUrl", cancelAccountUrl);

            Bundle bundle = new Bundle();
            bundle.putString("object", object.toString());//传递参数
            new SecurityInfoDialog(mActivity, bundle).show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Bound to the main looper because its messages change views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHANGE_LIST_MESSAGE) {
                // Drops a second queued collapse left by a quick repeat pick.
                mHandler.removeMessages(CHANGE_LIST_MESSAGE);

                wheelView.setVisibility(View.GONE);
                ks_userinfo_positive_button.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Clears both the pending list collapse and the delayed dismissal posted by
        // autoLoginSuccess, so neither runs after the dialog stops.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void autoLoginSuccess() {
        isLoginSuccess = true;
        // The activity receives choiceAccountId, the account just logged into, and the dialog is
        // dismissed through DialogManager 100 ms later.
        AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", choiceAccountId);
        KSReporter.getInstance().ksLoginByTokenSuccess();
        mHandler.postDelayed(() -> DialogManager.dismissDialog(UserCenterDialog.this), 100);
    }

    @Override
    public void autoLoginFail(int code, String error) {
        // On failure the layout is made visible, the error is shown in a toast, and the
        // other-account login opens for the shown account before the failure is reported.
        relativeLayout_all.setVisibility(View.VISIBLE);
        ToastUtil.showToast(mActivity, error, Toast.LENGTH_LONG);
        onClickOtherAccountLogin();
        KSReporter.getInstance().ksLoginByTokenFail(code, error);
    }

}
