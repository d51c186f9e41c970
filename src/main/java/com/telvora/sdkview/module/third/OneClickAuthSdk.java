/*
 * Wraps a one-click phone authentication helper behind a shared instance and ties it to the login
 * dialogs. The constructor builds the auth page theme once. initOneClickLoginSdk stores the app id
 * and key and fetches phone info, so it needs to run before login, which passes those stored
 * values to loginAuth. login rebuilds the custom content view and puts the optional SMS dialog
 * into a hidden, loading state. On a success result code it hands the token to
 * OneClickLoginPresenter with this object as the view. smsLoginDialog and mActivity are shared
 * state read by the page buttons, the page-in listener and the result callbacks.
 */
package com.telvora.sdkview.module.third;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.cmic.gen.sdk.view.GenLoginPageInListener;
import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReportLoginType;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.DialogUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.listener.OneClickInitListener;
import com.telvora.sdkview.module.presenter.OneClickLoginPresenter;
import com.telvora.sdkview.module.view.IOneClickLoginView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.NeedUpdatePwdDialog;
import com.telvora.sdkview.module.view.dialog.SmsLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OneClickAuthSdk implements IOneClickLoginView {

    /**
     * Replaced on every getInstance call, so dialogs, toasts and loading use the activity passed
     * most recently.
     */
    private Activity mActivity;
    private OneClickLoginPresenter loginPresenter;
    private String oneClickAppId;
    private String oneClickAppKey;
    private GenAuthnHelper genAuthnHelper;
    /**
     * Kept so login can swap in a fresh content view and build the theme again.
     */
    private GenAuthThemeConfig.Builder builder;

    /**
     * Set by each login call, possibly to null; a null value makes the page buttons open new
     * dialogs and sends loading through DialogUtil instead.
     */
    private SmsLoginDialog smsLoginDialog;

    private static volatile OneClickAuthSdk instance;

    /**
     * Lazy singleton. The activity from the latest call is used for dialogs and loading.
     */
    public static OneClickAuthSdk getInstance(Activity activity) {
        if (instance == null) {
            synchronized (OneClickAuthSdk.class) {
                if (instance == null) {
                    instance = new OneClickAuthSdk(activity);
                }
            }
        }
        // Runs on every call, not just the first, so an existing instance moves to the caller's
        // activity.
        instance.mActivity = activity;
        return instance;
    }

    public OneClickAuthSdk(Activity activity) {
        loginPresenter = new OneClickLoginPresenter();

        mActivity = activity;
        // The helper obtained here is held for the object's lifetime; getInstance never assigns it
        // again.
        genAuthnHelper = GenAuthnHelper.getInstance(activity);
        builder = new GenAuthThemeConfig.Builder();
        // The theme and its content view are built here, and login rebuilds the content view.
        // Later changes to builder take effect only if setAuthThemeConfig is called again.
        builder.setAuthContentView(getContentView(activity))
                .setFitsSystemWindows(true)
                .setLogBtnImgPath("ks_btn")
                .setLogBtn(260, 40)
                .setPrivacyOffsetY(210)
                .setNumFieldOffsetY(85)
                .setLogBtnOffsetY(125)
                .setCheckBoxImgPath("ks_check", "ks_uncheck", 20, 20)
                .setAuthPageWindowMode(340, 270)
                .setCheckBoxLocation(1)
                .setAuthPageActIn("scale_in", "scale_out")
                .setAuthPageActOut("scale_in", "scale_out")
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGRegisterOneClickBegin.eventId, WhaleSDKEvent.XGRegisterOneClickBegin.eventDesc);
                        // The listener receives the auth page's context and casts it to Activity
                        // to show loading there until onLoginClickComplete hides it.
                        DialogUtil.showLoading((Activity) context, context.getString(R.string.ks_loading), false);
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                        // Hides the loading started in onLoginClickStart on the same page context.
                        DialogUtil.hideLoading((Activity) context);
                    }
                })
                .setPrivacyAlignment("已阅读并同意示例网络服务使用协议、示例软件隐私政策和$$运营商条款$$",
                        "示例网络服务使用协议",
                        "https://legal.example/agreements/agreements.html?name=network-service-agreement&hide-header-menu=true",
                        "示例软件隐私政策",
                        "https://legal.example/agreements/agreements.html?name=online-privacy-policy&hide-header-menu=true",
                        "", "", "", "");

        // Number and privacy text colors use getColor(int), which needs API 23, so older devices
        // skip both settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setNumberColor(activity.getColor(R.color.ks_bg_381f15));
            builder.setPrivacyText(10, activity.getColor(R.color.ks_text_white_80), activity.getColor(R.color.ks_bg_381f15), false, false);
        }
        genAuthnHelper.setAuthThemeConfig(builder.build());
    }

    /**
     * Builds the auth page's own top bar with back, close and other-login buttons and the
     * one-click title. Click handlers read smsLoginDialog and genAuthnHelper at click time but
     * capture the activity passed here.
     */
    private View getContentView(Activity activity) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.ks_dialog_auth_layout, null);
        // This runs again from login, so the back arrow shows only when smsLoginDialog is set.
        if (smsLoginDialog == null) {
            rootView.findViewById(R.id.img_actionbar_back).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.img_actionbar_back).setOnClickListener(v -> {
            KLog.i("onClick img_actionbar_back");
            if (smsLoginDialog != null) {
                smsLoginDialog.setVisible();
            }
            // Back only reveals the waiting SMS dialog and closes the auth page; it sends no
            // callback.
            genAuthnHelper.quitAuthActivity();
        });
        rootView.findViewById(R.id.img_actionbar_close).setOnClickListener(v -> {
            KLog.i("onClick img_actionbar_close");
            DialogManager.closeAllWindows();
            genAuthnHelper.quitAuthActivity();
            // With no uid in the account data, closing records the one-click login type and
            // callback code 20; sendCallback runs on every close either way.
            if (KingSoftAccountData.getInstance().getUid() == null) {
                KSReporter.getInstance().setLoginType(KSReportLoginType.ONE_CLICK);
                ActionCallback.setCallback(20, null);
            }
            ActionCallback.sendCallback();
        });
        rootView.findViewById(R.id.tv_otherLogin).setOnClickListener(v -> {
            KLog.i("onClick tv_otherLogin");
            WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginOther.eventId, WhaleSDKEvent.XGLoginOther.eventDesc);
            if (smsLoginDialog != null) {
                smsLoginDialog.setVisible();
            } else {
                // With no SMS dialog to return to, a config flag picks whether a new SMS dialog or
                // an account dialog opens, on the activity captured when this view was built.
                if (KingSoftConfig.getInstance().isSmsLoginPriority()) {
                    new SmsLoginDialog(activity, null).show();
                } else {
                    new AccountLoginDialog(activity, null).show();
                }
            }
            genAuthnHelper.quitAuthActivity();
        });
        rootView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_actionbar_title).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.tv_actionbar_title)).setText(R.string.ks_one_click_login);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        return rootView;
    }

    /**
     * Stores the app id and key for later login calls, registers a page-in listener that ends
     * whichever loading login started, and asks the helper for phone info.
     */
    public void initOneClickLoginSdk(Activity activity, String appId, String appKey, OneClickInitListener initListener) {
        oneClickAppId = appId;
        oneClickAppKey = appKey;
        genAuthnHelper.setPageInListener(new GenLoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String id, JSONObject jsonObject) {
                if (smsLoginDialog != null) {
                    smsLoginDialog.hideLoading();
                } else {
                    DialogUtil.hideLoading(mActivity);
                }
            }
        });
        genAuthnHelper.getPhoneInfo(appId, appKey, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject jsonObject) {
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    String desc = jsonObject.getString("desc");
                    KLog.i("getPhoneInfo resultCode = " + resultCode);
                    KLog.i("getPhoneInfo desc = " + desc);
                    // Only resultCode 103000 counts as a successful init; any other code reports
                    // failure with the full JSON attached to the monitor event. A missing
                    // resultCode or desc key skips both listener calls.
                    if ("103000".equals(resultCode)) {
                        initListener.onInitSuccess();
                        KSReporter.getInstance().trackXGMonitorEvent("ksOneClickLoginSDKInitResult", "0");
                    } else {
                        initListener.onInitFail();
                        KSReporter.getInstance().trackXGMonitorEvent("ksOneClickLoginSDKInitResult", "1", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callers may pass null when no SMS dialog is open; the field is set before the content view
     * is rebuilt, so the new buttons follow this call's dialog.
     */
    public void login(SmsLoginDialog smsLoginDialog) {
        this.smsLoginDialog = smsLoginDialog;
        builder.setAuthContentView(getContentView(mActivity));
        genAuthnHelper.setAuthThemeConfig(builder.build());
        if (smsLoginDialog != null) {
            smsLoginDialog.setInVisible();
            smsLoginDialog.showLoading();
        } else {
            DialogUtil.showLoading(mActivity, mActivity.getString(R.string.ks_loading), false);
        }
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginOneClick.eventId, WhaleSDKEvent.XGLoginOneClick.eventDesc);
        // Uses the id and key stored by initOneClickLoginSdk; the failure branch below posts its
        // dialog work through runOnUiThread instead of touching the views directly.
        genAuthnHelper.loginAuth(oneClickAppId, oneClickAppKey, (code, jsonObject) -> {
            try {
                String resultCode = jsonObject.getString("resultCode");
                KLog.i("loginAuth resultCode = " + resultCode);
                // Any other resultCode hides the loading and shows the SMS dialog again. A missing
                // token key ends in the catch block.
                if ("103000".equals(resultCode)) {
                    String token = jsonObject.getString("token");
                    KLog.i("loginAuth token received");
                    // This object is passed as the view, so results come back through the
                    // IOneClickLoginView methods below.
                    loginPresenter.loginByOneClick(token, OneClickAuthSdk.this);
                } else {
                    mActivity.runOnUiThread(() -> {
                        if (smsLoginDialog != null) {
                            smsLoginDialog.hideLoading();
                            smsLoginDialog.setVisible();
                        } else {
                            DialogUtil.hideLoading(mActivity);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Empty: loading for one-click login is driven by login, the click listener and the page-in
     * listener, not by presenter calls.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void oneClickLoginSuccess() {
        KSReporter.getInstance().setLoginType(KSReportLoginType.ONE_CLICK);
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGRegisterOneClickSuccess.eventId, WhaleSDKEvent.XGRegisterOneClickSuccess.eventDesc);
        // All SDK windows close before the next screen opens: a password-update dialog if the
        // account needs one, otherwise SwitchAccountActivity with the passport id under the key
        // account.
        DialogManager.closeAllWindows();
        if (KingSoftAccountData.getInstance().isNeedUpPsw()) {
            new NeedUpdatePwdDialog(mActivity, null).show();
        } else {
            AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", KingSoftAccountData.getInstance().getPassportId());
        }
        // The auth page is closed only after the next screen has been started.
        genAuthnHelper.quitAuthActivity();
    }

    @Override
    public void oneClickLoginFail(int code, String msg) {
        // Failure only shows a toast with the message; the auth page stays open and loading is not
        // touched here.
        ToastUtil.showToast(mActivity, msg);
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Closes the auth page when the helper exists; any Throwable from the helper is swallowed, so
     * callers never see it.
     */
    public void quitAuthActivity() {
        if (genAuthnHelper != null) {
            try {
                genAuthnHelper.quitAuthActivity();
            } catch (Throwable e) {
                return;
            }
        }
    }
}
