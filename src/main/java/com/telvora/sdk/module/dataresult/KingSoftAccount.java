/*
 * Gives game code a single lazily created entry point for setting app credentials, reading the
 * logged-in account, checking login state and logging out. Account reads come from the
 * KingSoftAccountData instance. isLogin instead looks at the auth token in SdkPreference, so the
 * two checks can disagree. Logout clears the stored token and auto-login flag, dispatches the
 * logout callback through ActionCallback, then replaces the account data with a fresh object.
 */
package com.telvora.sdk.module.dataresult;

import android.content.Context;
import android.text.TextUtils;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.utils.SdkPreference;

import java.util.HashMap;

/**
 * 统一账户接口类
 * 该类为KS SDK外部统一对外接口，向游戏侧提供所需接口服务
 *
 */
public final class KingSoftAccount {

    /**
     * The field is volatile so that, under the double-checked locking in getInstance, other
     * threads see a fully constructed instance.
     */
    private static volatile KingSoftAccount ksAccount = null;

    private final String TAG = "KingSoftAccount";
    private Context mContext;

    private boolean initFlag = false;
    private boolean onGetting = false;               // 标志位：SDK是否处于获取过程中

    private boolean isLockLogin = false;             //锁定登录操作
    private boolean isLockPay = false;               //锁定支付操作

    /**
     * 推荐使用KingSoftAccount#getInstance()
     *
     * @param context Context
     */
    private KingSoftAccount(Context context) {
        // Only the application context is kept, so the singleton never holds an Activity. The
        // argument must not be null.
        mContext = context.getApplicationContext();
    }

    /**
     * The context is used only by the first call that creates the instance. Later calls ignore
     * their argument.
     */
    public static KingSoftAccount getInstance(Context context) {
        if (ksAccount == null) {
            synchronized (KingSoftAccount.class) {
                if (ksAccount == null) {
                    ksAccount = new KingSoftAccount(context);
                }
            }
        }
        return ksAccount;
    }

    /**
     * 设置统一账号平台appid
     *
     * @param appid String
     */
    public final void setAppId(String appid) {
        KingSoftConfig.setAppId(appid);
    }

    /**
     * 设置统一账号平台AppKey
     *
     * @param appKey String
     */
    public void setAppKey(String appKey) {
        KingSoftConfig.setAppKey(appKey);
    }

    /**
     * 获取已登录的游戏内部账号Id
     *
     * @return uid 账号id
     */
    public String getUid() {
        return KingSoftAccountData.getInstance().getUid();
    }

    /**
     * 获取已登录的账号PassportId
     *
     * @return passportId 统一账号id
     */
    public String getPassportId() {
        return KingSoftAccountData.getInstance().getPassportId();
    }

    /**
     * 获取已登录账号的PassportToken
     *
     * @return passport 统一账号token
     */
    public String getPassportToken() {
        return KingSoftAccountData.getInstance().getToken();
    }

    /**
     * 查询账号是否已登录
     *
     * @return boolean
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SdkPreference.getAuthToken());
    }

    /**
     * 存在统一账号id返回为true
     *
     * @return 是否是统一账号登录
     */
    public boolean isPassportLogin() {
        return !TextUtils.isEmpty(KingSoftAccountData.getInstance().getPassportId());
    }

    /**
     * 获取已登录的统一账户等信息
     *
     * @return HashMap<String, String>
     */
    public HashMap<String, String> getUserInfo() {
        return KingSoftAccountData.getInstance().getUserInfo();
    }

    /**
     * 金山账号登出操作
     */
    public final void logout() {
        SdkPreference.clearToken();
        SdkPreference.setAutoLogin(false);
        // The callback is dispatched before the account data is replaced. Listener code that runs
        // during sendCallback still finds the previous KingSoftAccountData in place.
        ActionCallback.setCallback(ActionCallback.CALLBACK_LOGOUT_SUCCESS);
        ActionCallback.sendCallback();
        ActionCallback.clearCallBack();
        KingSoftAccountData.setInstance(new KingSoftAccountData());
        KingSoftAccountData.setLastKSAccountData(null);
    }

}
