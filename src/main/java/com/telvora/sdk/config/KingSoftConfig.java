/*
 * Holds SDK configuration in two layers: static app identity (id, key, extra, UI channel) shared
 * across the process, and feature flags plus login and pay lists on a replaceable singleton. App
 * id and key are cached in static fields and mirrored to SdkPreference, so a later process can
 * read them back before anything sets them again. setConfig replaces the whole instance, so values
 * read from an earlier getInstance reference can go stale.
 */
package com.telvora.sdk.config;

import com.telvora.sdk.utils.SdkPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KingSoftConfig {
    public static final String SDK_VERSION = "6.2.5";
    public static int CHANNEL_KINGSOFT = 1;
    private static final String TAG = "KingSoftConfig";
    private static String appId;
    private static String appKey;
    private static String extra;
    /**
     * Copies CHANNEL_KINGSOFT once, at class initialization; reassigning the public
     * CHANNEL_KINGSOFT later does not change what getChannelUI returns.
     */
    private static int CHANNEL_UI = CHANNEL_KINGSOFT;
    private static volatile KingSoftConfig instance;
    public String[] currencycode;
    public String language;
    public String retrieveAccountUrl;
    public String forgetPasswordUrl;
    public String signInUrl;
    public String upgradePasswordUrl;
    public boolean isMultiQuickLoginAccount = true;
    public boolean isMultiConnectPhone = false;
    public boolean isEnableLogStat = true;
    public boolean isDisplayLanguageBar = true;
    public boolean isDisplayRegisterPhone = false;
    public boolean usePurge = true;
    public boolean isEnableQQPayment = true;
    public boolean isEnableHBPayment = true;
    public boolean isEnableRCARDPayment = true;
    public boolean isTouristPromptBind = true;
    public String cancelAccountUrl = "";
    public String publickey = "";
    public boolean forceUpWeakPsw = false;
    public boolean hideAccountPswLogin = false;
    public boolean hideJinshanTitle = false;
    public boolean enableWeChatSDKPay = false;
    public boolean hideAgreement = false;
    public boolean adultOnly = false;
    public boolean registerEnabled = false;
    public boolean smsLoginOnlyPhone = false;
    public boolean showRetrieveAccount = false;
    /**
     * The order matters, because the priority checks below look only at the first entry left after
     * "oneClick" is removed.
     */
    private List<String> loginType;
    private List<String> payType;

    /**
     * 获取kingsoft配置对象
     *
     * @return kingsoft配置对象
     */
    public static KingSoftConfig getInstance() {
        if (instance == null) {
            synchronized (KingSoftConfig.class) {
                if (instance == null) {
                    instance = new KingSoftConfig();
                }
            }
        }
        return instance;
    }

    public static int getChannelUI() {
        return CHANNEL_UI;
    }

    /**
     * 获取APPID
     *
     * @return appId
     */
    public static String getAppId() {
        // Goes to preferences only while the cached value is null. Once a value is set or loaded,
        // later preference changes are not seen here; if the lookup yields null, the next call
        // asks again.
        if (null == appId) {
            appId = SdkPreference.getAppId();
        }
        return appId;
    }

    /**
     * 设置APPID,并保存到本地配置
     *
     * @param appId 应用ID
     */
    public static void setAppId(String appId) {
        // Caching and persisting together keeps the static value and the stored value in step.
        KingSoftConfig.appId = appId;
        SdkPreference.setAppId(KingSoftConfig.appId);
    }

    /**
     * 获取APPKEY
     *
     * @return 返回appKey
     */
    public static String getAppKey() {
        if (null == appKey) {
            appKey = SdkPreference.getAppkey();
        }
        return appKey;
    }

    /**
     * 设置APPKEY,并保存到本地配置
     *
     * @param appKey 应用密钥
     */
    public static void setAppKey(String appKey) {
        KingSoftConfig.appKey = appKey;
        SdkPreference.setAppKey(KingSoftConfig.appKey);
    }

    /**
     * 设置配置,公钥为空时沿用当前配置的公钥
     *
     * @param config config
     */
    public static void setConfig(KingSoftConfig config) {
        // An empty publickey in the incoming config inherits the current instance's key, so a
        // config without a key does not wipe the one already in use.
        if (config.publickey.isEmpty()) {
            config.publickey = getInstance().publickey;
        }
        instance = config;
        // Removal edits the caller's list in place. List.remove(Object) drops only the first
        // "mobileQrCode" entry.
        if (config.loginType != null) {
            config.loginType.remove("mobileQrCode");
        }
    }

    public static String getExtra() {
        return extra;
    }

    public static void setExtra(String extra) {
        KingSoftConfig.extra = extra;
    }

    /**
     * Only the flags and strings listed below go into the JSON; language, the URLs, both lists and
     * the later flags such as adultOnly are left out. On JSONException the stack trace is printed
     * and the keys put so far are returned.
     */
    public JSONObject getJsonConfig() {
        JSONObject config = new JSONObject();
        try {
            config.put("isMultiQuickLoginAccount", isMultiQuickLoginAccount);
            config.put("isMultiConnectPhone", isMultiConnectPhone);
            config.put("isEnableLogStat", isEnableLogStat);
            config.put("isDisplayLanguageBar", isDisplayLanguageBar);
            config.put("isDisplayRegisterPhone", isDisplayRegisterPhone);
            config.put("usePurge", usePurge);
            config.put("isEnableQQPayment", isEnableQQPayment);
            config.put("isEnableHBPayment", isEnableHBPayment);
            config.put("isEnableRCARDPayment", isEnableRCARDPayment);
            config.put("isTouristPromptBind", isTouristPromptBind);
            config.put("cancelAccountUrl", cancelAccountUrl);
            config.put("publickey", publickey);
            config.put("forceUpWeakPsw", forceUpWeakPsw);
            config.put("hideAccountPswLogin", hideAccountPswLogin);
            config.put("hideJinshanTitle", hideJinshanTitle);
            config.put("enableWeChatSDKPay", enableWeChatSDKPay);
            config.put("hideAgreement", hideAgreement);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config;
    }

    public List<String> getLoginType() {
        return loginType;
    }

    public void setLoginType(List<String> loginType) {
        this.loginType = loginType;
    }

    public boolean isOneClickPriority() {
        // True wherever "oneClick" appears in the list, not only in first place.
        return loginType != null && loginType.contains("oneClick");
    }

    public boolean isSmsLoginPriority() {
        if (loginType == null) {
            return false;
        }
        // Works on a copy so the stored order is untouched. Example:
        // ["oneClick","mobileSms","accountPassword"] becomes ["mobileSms","accountPassword"] and
        // gives true. An empty list, or ["oneClick"] alone, gives false.
        List<String> list = new ArrayList<>(loginType);
        list.remove("oneClick");
        return list.size() > 0 && list.get(0).equals("mobileSms");
    }

    public boolean isAccountPwdLoginPriority() {
        if (loginType == null) {
            return false;
        }
        // Uses the same rule as isSmsLoginPriority: ["accountPassword","mobileSms"] gives true,
        // and ["oneClick","mobileSms"] gives false.
        List<String> list = new ArrayList<>(loginType);
        list.remove("oneClick");
        return list.size() > 0 && list.get(0).equals("accountPassword");
    }

    public boolean isEnableAccountLogin() {
        return loginType != null && loginType.contains("accountPassword");
    }

    public List<String> getPayType() {
        return payType;
    }
}
