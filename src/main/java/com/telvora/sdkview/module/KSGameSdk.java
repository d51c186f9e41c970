/*
 * A process-wide singleton that games call to set up the SDK, log in and out, pay, and open
 * account screens. initSDK stores the app settings and the activity, starts the countdown service
 * and fetches remote config; the result of that fetch sets the static isInitSuccess flag that
 * login and OnActivityReStart check. login runs LoginByLoginType, fetching config again first if
 * the earlier fetch did not succeed. LoginByLoginType then picks token auto-login or a login
 * screen, based on a saved preference, the config priorities and the one-click init flag.
 * mActivity is assigned only in initSDK, so the methods that read it rely on initSDK having run
 * first.
 */
package com.telvora.sdkview.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.GetAccountInfoCallback;
import com.telvora.sdk.config.KSCallbackListener;
import com.telvora.sdk.config.KSCallbackListenerNullException;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.config.Session;
import com.telvora.sdk.module.Presenter.GameLoginLogoutPresenter;
import com.telvora.sdk.module.bean.SaveAccount;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.AuthenticationCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccount;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.RealNameInfoCallback;
import com.telvora.sdk.module.dataresult.UserInfoCallback;
import com.telvora.sdk.module.model.AccountAuthenticationModel;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.entity.GetAccountCancelUrlResponse;
import com.telvora.sdk.network.httpclient.Http;
import com.telvora.sdk.report.KSReportLoginType;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.AntiAddictionUtils;
import com.telvora.sdk.utils.CommonUtil;
import com.telvora.sdk.utils.DialogUtil;
import com.telvora.sdk.utils.KsAsynThreadPool;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.listener.OneClickInitListener;
import com.telvora.sdkview.module.pay.PayCommander;
import com.telvora.sdkview.module.presenter.AccountCancelUrlPresenter;
import com.telvora.sdkview.module.presenter.AccountInfoPresenter;
import com.telvora.sdkview.module.presenter.ConfigPresenter;
import com.telvora.sdkview.module.presenter.TokenLoginPresenter;
import com.telvora.sdkview.module.third.OneClickAuthSdk;
import com.telvora.sdkview.module.view.IAccountCancelUrlView;
import com.telvora.sdkview.module.view.ITokenLoginView;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountAuthenticationDialog;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.ActivationCodeDialog;
import com.telvora.sdkview.module.view.dialog.NeedUpdatePwdDialog;
import com.telvora.sdkview.module.view.dialog.SmsLoginDialog;
import com.telvora.sdkview.module.view.dialog.UserCenterDialog;

import java.util.HashMap;

public class KSGameSdk {
    /**
     * volatile makes a thread that reads this field in the unlocked check of getInstance see a
     * fully constructed object.
     */
    private static volatile KSGameSdk ksGameSdk;
    private ConfigPresenter mConfigPresenter;
    private Activity mActivity;
    /**
     * Static, and written only by the config callbacks in initSDK and login. It is never reset by
     * logout, so after one successful fetch every later login skips the config request.
     */
    private static boolean isInitSuccess;
    /**
     * Time of the last accepted autoLogin attempt, in milliseconds. It starts at 0, so the first
     * attempt always passes the 500 ms check.
     */
    private long loginTime;
    private TokenLoginPresenter tokenLoginPresenter;
    private AccountCancelUrlPresenter accountCancelUrlPresenter;
    private GenAuthnHelper genAuthnHelper;
    /**
     * Written only by the one-click init listener and read when a login screen is chosen. It stays
     * false until onInitSuccess fires, so a login before then falls back to the account or SMS
     * dialog.
     */
    public boolean oneClickInitSuccess = false;
    private String oneClickAppId;
    private String oneClickAppKey;

    /**
     * Runs once, through getInstance. Both presenters created here are reused by every later
     * config fetch and token login.
     */
    private KSGameSdk() {
        //初始化全局未捕获异常处理类
        CommonUtil.handleUncaughtException();
        mConfigPresenter = new ConfigPresenter();
        tokenLoginPresenter = new TokenLoginPresenter();
        KSReporter.getInstance().ksLaunch();
    }

    /**
     * 获取SDK单例
     *
     * @return KSGameSdk实例
     */
    public static KSGameSdk getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (ksGameSdk == null) {
            synchronized (KSGameSdk.class) {
                if (ksGameSdk == null) {
                    ksGameSdk = new KSGameSdk();
                }
            }
        }
        return ksGameSdk;
    }

    public Activity getActivity() {
        // Returns null until initSDK has stored an activity.
        return mActivity;
    }

    /**
     * 初始化SDK
     *
     * @param activity 传入当前Activity
     * @param appId    开发者ID
     * @param appKey   开发者密钥
     * @param callback 异步回调
     */
    public void initSDK(final Activity activity, boolean debug, String appId, String appKey, String extra, KSCallbackListener<String> callback) throws KSCallbackListenerNullException {
        // The settings are stored synchronously, and then getConfig runs asynchronously. The
        // callback receives 1 with "success" or 0 with "getConfig failure", and each result is
        // reported to KSReporter after the callback.
        KSReporter.getInstance().ksInitBegin();
        Session.setDebug(debug);
        DialogManager.setContext(activity);
        KingSoftConfig.setAppId(appId);
        KingSoftConfig.setAppKey(appKey);
        KingSoftConfig.setExtra(extra);
        KsAsynThreadPool.getInstance().setMainActivity(activity);
        AntiAddictionUtils.getInstance().startCountdownService();
        // The only place mActivity is set. Dialogs and intents elsewhere in this class depend on
        // it.
        mActivity = activity;
        KSReporter.getInstance().ksGetConfigBegin();
        mConfigPresenter.getConfig(new Http.RequestListener() {
            @Override
            public void onSuccess(String info) {
                // Each fetch result overwrites the flag, so a later failed fetch can turn a
                // successful init back to false.
                isInitSuccess = true;
                callback.callback(1, "success");
                KSReporter.getInstance().ksGetConfigSuccess();
                KSReporter.getInstance().ksInitSuccess();
            }

            @Override
            public void onFailure(int code) {
                isInitSuccess = false;
                callback.callback(0, "getConfig failure");
                KSReporter.getInstance().ksGetConfigFail(code, "getConfig failure");
                KSReporter.getInstance().ksInitFail(code, "getConfig failure");
            }
        });
    }

    /**
     * 回流时重置全局定时服务
     */
    public void OnActivityReStart() {
        // Does nothing until a config fetch has succeeded, so the scheduler is not refreshed for
        // an SDK that never initialised.
        if (!isInitSuccess) {
            return;
        }
        AntiAddictionUtils.getInstance().refreshSchedulerService();
    }

    /**
     * 调用登录
     *
     * @param activity 当前Activity实例
     */
    public void login(final Activity activity) {
        KSReporter.getInstance().ksLoginBegin();
        // With config already loaded, login goes straight to the chosen login path. Otherwise
        // config is fetched once more; on failure, the code and a message are sent through
        // ActionCallback and a toast is shown, and no login screen opens.
        if (isInitSuccess) {
            LoginByLoginType(activity);
        } else {
            KSReporter.getInstance().ksGetConfigBegin();
            mConfigPresenter.getConfig(new Http.RequestListener() {
                @Override
                public void onSuccess(String info) {
                    isInitSuccess = true;
                    KSReporter.getInstance().ksGetConfigSuccess();
                    LoginByLoginType(activity);
                }

                @Override
                public void onFailure(final int code) {
                    isInitSuccess = false;
                    ActionCallback.setCallback(3, new HashMap<String, String>() {
                        {
                            put("code", String.valueOf(code));
                            put("extra", "获取配置失败，请检查网络后重试");
                        }
                    });
                    ActionCallback.sendCallback();
                    ToastUtil.showToast(activity, "获取配置失败，请检查网络后重试");
                    KSReporter.getInstance().ksInitFail(code, "getConfig failure");
                }
            });
        }
    }

    public void initOneClickLoginSdk(Activity activity, String oneClickAppId, String oneClickAppKey) {
        // Only the success flag is kept. The appId and appKey arguments are passed through, and
        // the fields with the same names are never assigned.
        OneClickAuthSdk.getInstance(activity).initOneClickLoginSdk(activity, oneClickAppId, oneClickAppKey, new OneClickInitListener() {
            @Override
            public void onInitSuccess() {
                //初始化成功
                oneClickInitSuccess = true;
            }

            @Override
            public void onInitFail() {
                //初始化失败
                oneClickInitSuccess = false;
            }
        });

    }

    /**
     * 尝试自动登录
     *
     * @param activity 当前Activity实例
     */
    private void autoLogin(final Activity activity) {
        // Rejects attempts that come within 500 ms of the last accepted one. Example: accepted at
        // t=10000 and retried at t=10300 gives 300 < 500, so the attempt is rejected with code
        // 604. loginTime is not updated on rejection, so the window still counts from 10000.
        if (System.currentTimeMillis() - loginTime < 500) {
            ActionCallback.setCallback(3, new HashMap<String, String>() {
                {
                    put("code", String.valueOf(604));
                    put("extra", "登陆过于频繁，请稍后重试");
                }
            });
            ActionCallback.sendCallback();
            return;
        }
        loginTime = System.currentTimeMillis();
        // Clears any existing session before the token request, so a failed token login does not
        // leave the old session in place.
        if (KingSoftAccount.getInstance(mActivity).isLogin()) {
            KingSoftAccountData.getInstance().clearAccountSession();
        }
        tokenLoginPresenter.loginByToken(new ITokenLoginView() {
            @Override
            public void showLoading() {
                DialogUtil.showLoading(mActivity, mActivity.getString(R.string.ks_loading), false);
            }

            @Override
            public void hideLoading() {
                DialogUtil.hideLoading(mActivity);
            }

            @Override
            public void finishRefresh() {

            }

            @Override
            public void autoLoginFail(int code, String info) {
                // Any code other than 2000 turns auto-login off and deletes the stored token, so
                // the next LoginByLoginType shows a login screen. Code 2000 keeps both, so the
                // token is tried again next time.
                if (2000 != code) {
                    SdkPreference.setAutoLogin(false);
                    SdkPreference.clearToken();
                }
                ToastUtil.showToast(mActivity, info, Toast.LENGTH_LONG);
                // After a failure, the fallback follows the same order as LoginByLoginType:
                // one-click when it has priority and its init succeeded, then the account-password
                // dialog if that has priority, otherwise the SMS dialog.
                KSReporter.getInstance().ksLoginByTokenFail(code, info);
                //如果一键登录初始化成功
                if (KingSoftConfig.getInstance().isOneClickPriority() && oneClickInitSuccess) {
                    OneClickAuthSdk.getInstance(activity).login(null);
                } else if (KingSoftConfig.getInstance().isAccountPwdLoginPriority()) {
                    new AccountLoginDialog(activity, null).show();
                } else {
                    new SmsLoginDialog(activity, null).show();
                }
            }

            @Override
            public void autoLoginSuccess() {
                KSReporter.getInstance().setLoginType(KSReportLoginType.AUTO);
                KSReporter.getInstance().ksLoginByTokenSuccess();
                // After closing every window, it either asks for a password update or opens
                // SwitchAccountActivity with an "account" extra. That extra is the expId for
                // account type 3, which is also saved as the quick-login account, and the passport
                // id for any other type.
                DialogManager.closeAllWindows();
                if (KingSoftAccountData.getInstance().isNeedUpPsw()) {
                    new NeedUpdatePwdDialog(mActivity, null).show();
                } else if (KingSoftAccountData.getInstance().getAccountType() == 3) {
                    String expId = KingSoftAccountData.getInstance().getExpId();
                    SdkPreference.setQuickLoginAccount(expId);
                    AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", expId);
                } else {
                    AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account", KingSoftAccountData.getInstance().getPassportId());
                }
            }
        });
    }

    /**
     * 调用登录流程
     *
     * @param activity 当前Activity实例
     */
    private void LoginByLoginType(final Activity activity) {
        // The auto-login preference decides the path. autoLoginFail can switch it off, which
        // routes later logins to the manual screens.
        if (SdkPreference.getAutoLogin()) {
            autoLogin(activity);
        } else {
            // The login-open event is tracked only on this manual path, not when a token login is
            // attempted.
            WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginOpen.eventId, WhaleSDKEvent.XGLoginOpen.eventDesc);
            //如果一键登录初始化成功
            if (KingSoftConfig.getInstance().isOneClickPriority() && oneClickInitSuccess) {
                OneClickAuthSdk.getInstance(activity).login(null);
            } else if (KingSoftConfig.getInstance().isAccountPwdLoginPriority()) {
                new AccountLoginDialog(activity, null).show();
            } else {
                new SmsLoginDialog(activity, null).show();
            }
        }
    }

    public void pay(Context context, PayRequest payRequest) {
        // A null context or request is dropped silently, with no callback.
        if (context == null || payRequest == null) {
            return;
        }
        PayCommander.getInstance().pay(context, payRequest);
    }

    /**
     * 退出登录
     *
     * @param context 需传入当前Activity
     */
    public void logout(Context context) {
        // Clears the saved name and password before logging out the account, then cancels the
        // scheduled futures. The init flag and the one-click flag are left as they are.
        SaveAccount.setName("");
        SaveAccount.setPwd("");
        KingSoftAccount.getInstance(context).logout();
        AntiAddictionUtils.getInstance().cancelAllSchedulerFuture();
    }

    /**
     * 显示登录界面
     */
    public static void showLoginDialog() {
        // Static, so it reads the activity through the singleton. Unlike LoginByLoginType, it
        // never offers one-click login.
        if (KingSoftConfig.getInstance().isAccountPwdLoginPriority()) {
            new AccountLoginDialog(KSGameSdk.getInstance().getActivity(), null).show();
        } else {
            new SmsLoginDialog(KSGameSdk.getInstance().getActivity(), null).show();
        }
    }

    public void userInfoCenter(final Activity activity) {
        new UserCenterDialog(activity, null).show();
    }

    /**
     * 获取用户实名制数据
     *
     * @param context  传入当前Activity
     * @param callback 异步回调
     */
    public void getRealNameInfo(Context context, RealNameInfoCallback callback) {
        AccountAuthenticationModel.getRealNameInfo(context, callback);
    }

    /**
     * 获取用户信息
     *
     * @param context  传入当前Activity
     * @param callback 异步回调
     */
    public void getUserInfo(Context context, UserInfoCallback callback) {
        PassportLoginModel.getUserInfo(context, callback);
    }

    /**
     * 获取用户登录信息
     *
     * @return 用户登录类型
     */
    public int getUserAccountType() {
        // Read directly from the current account data, without a network call.
        return KingSoftAccountData.getInstance().getAccountType();
    }

    public void registerIdCard(Context context, AuthenticationCallback callback) {
        // The callback is stored before the dialog opens. The dialog is built on mActivity, not on
        // the context argument, which is unused.
        ActionCallback.setAuthenticationCallback(callback);
        Bundle bd = new Bundle();
        bd.putBoolean("registerIdCardByGame", true);
        new AccountAuthenticationDialog(mActivity, bd).show();
    }

    /**
     * 免登陆激活码
     */
    public void queryActivationStatus(String cpKey, String cpId) {
        // Uses the activity stored by initSDK, not one supplied by the caller.
        new ActivationCodeDialog(mActivity, null).queryActivationStatus(cpKey, cpId);
    }

    public void onEnterGame() {
        GameLoginLogoutPresenter.GetInstance().gameLogin();
    }

    public void GetAccountInfo(GetAccountInfoCallback callback) {
        AccountInfoPresenter.GetInstance().getAccountInfo(callback);
    }

    public void deleteAccount() {
        // Created lazily on the first call and reused afterwards, so the same view callbacks
        // handle every later request.
        if (accountCancelUrlPresenter == null) {
            accountCancelUrlPresenter = new AccountCancelUrlPresenter(new IAccountCancelUrlView() {
                @Override
                public void getAccountCancelUrlSuccess(GetAccountCancelUrlResponse getAccountCancelUrlResponse) {
                    // An empty URL shows a toast and stops, so no page or intent is opened.
                    if (StringUtil.isEmpty(getAccountCancelUrlResponse.getAccountCancelUrl())) {
                        ToastUtil.showToast(mActivity, "注销账号地址尚未配置");
                        return;
                    }
                    // In cloud play the URL opens in the SDK's own web activity. Otherwise an
                    // ACTION_VIEW intent hands it to whatever app on the device handles that URI.
                    if (KSXGConfig.getInstance().isCloudPlay()) {
                        KsCommonWebActivity.show(getAccountCancelUrlResponse.getAccountCancelUrl());
                    } else {
                        Intent action = new Intent();
                        action.setAction(Intent.ACTION_VIEW);
                        action.setData(Uri.parse(getAccountCancelUrlResponse.getAccountCancelUrl()));
                        mActivity.startActivity(action);
                    }
                }

                @Override
                public void getAccountCancelUrlFail(int code, String info) {
                    ToastUtil.showToast(mActivity, info);
                }
            });
        }
        accountCancelUrlPresenter.getAccountCancelUrl();
    }
}
