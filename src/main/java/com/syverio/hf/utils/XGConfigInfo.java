/*
 * Process-wide static store for SDK settings. Keys come from the sdk_config.properties asset, can
 * be overridden by JSON from setConfigProperties, and are read through getValue.
 * loadFromAssertConfig clears the store before loading, so it must run before any
 * setConfigProperties call, or those overrides are lost. Alongside the properties it keeps runtime
 * values set by the host: channel id, device id, auth token, login data and app version details.
 */
package com.syverio.hf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class XGConfigInfo {
    private static final String SDK_CONFIG_FILE = "sdk_config.properties";
    private static final String CONFIG_KEY_XG_BUILD_NUMBER = "XgBuildNumber";

    private static final String CONFIG_KEY_XG_APP_ID = "XgAppId";
    private static final String CONFIG_KEY_XG_APP_KEY = "XgAppKey";
    private static final String CONFIG_KEY_XG_AUTH_URL = "XgAuthUrl";
    private static final String CONFIG_KEY_XG_RECHARGE_URL = "XgRechargeUrl";
    private static final String CONFIG_KEY_XG_QR_CODE_URL = "XgQrCodeUrl";
    private static final String XG_CHANNEL_ID = "XgChannelId";
    private static final String XG_PAY_CHANNEL_ID = "XgPayChannelId";
    private static final String CONFIG_KEY_XG_ACTIVITY_URL = "XgActivityUrl";
    private static final String CONFIG_KEY_XG_PRODUCT_ID = "XgProductId";

    private static final String DEFAULT_PORTAL_URL = "https://console.vendor.example";

    private static final String ORIENTATITION_LANDSCAPE = "1";
    private static final String CONFIG_KEY_XG_ORIENTATITION = "XgOrientation";
    private static final String CONFIG_KEY_XG_PORTAL_URL = "XgPortalUrl";
    private static final String CONFIG_KEY_XG_PLAN_ID = "XgPlanId";
    private static final String DEFAULT_AUTH_URL = "https://auth.vendor.example";
    private static final String DEFAULT_DATA_URL = "https://data.vendor.example";
    private static final String CONFIG_KEY_XG_DATA_URL = "XgDataUrl";
    private static final String CONFIG_KEY_XG_PRIVACY_URL = "XgPrivacyUrl";
    private static final String CONFIG_KEY_AD_CHANNEL_ID = "XgAdChannelId";
    private static final String DEFAULT_RECHARGE_URL = "https://pay.vendor.example";

    /**
     * Filled by loadFromAssertConfig and merged into by setConfigProperties; every key getter
     * reads from it.
     */
    private static Properties sConfigProperties = new Properties();
    /**
     * Empty means not set, and getChannelId then falls back to the XgChannelId property.
     */
    private static String channelId = "";
    private static String deviceId = "";
    /**
     * The three "undefined" values stay until loadAppInfo, setGameInfo or their setters run.
     */
    private static String appVersion = "undefined"; // 游戏版本号
    private static String appVersionCode = "undefined"; // 游戏版本标示号
    private static String packageName = "undefined"; // 游戏包名


    /**
     * 认证令牌
     */
    private static String authToken = null;
    /**
     * 登录信息
     */
    private static String authInfo = null;
    /**
     * 渠道语言
     */
    private static String channelLanguage = "";
    /**
     * 渠道自有登录认证参数
     */
    private static String loginParams = "";

    /**
     * Defaults to ANDROID until a host engine is set.
     */
    private static GAME_ENGINE sGameEngine = GAME_ENGINE.ANDROID;

    public static GAME_ENGINE getGameEngine() {
        return sGameEngine;
    }

    public static void setGameEngine(GAME_ENGINE gameEngine) {
        // A null argument is ignored, so the engine can be changed but never cleared.
        if (gameEngine != null && gameEngine != sGameEngine) {
            sGameEngine = gameEngine;
        }
    }

    public static String getXGAppId() {
        return getValue(CONFIG_KEY_XG_APP_ID);
    }

    public static String getXGAppKey() {
        return getValue(CONFIG_KEY_XG_APP_KEY);
    }

    /**
     * 获取渠道编号，优先使用已设置的值
     */
    public static String getChannelId() {
        // TextUtils.isEmpty is true for null and for "", so setChannelId("") restores the
        // configured XgChannelId.
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        return getValue(XG_CHANNEL_ID);
    }

    public static void setChannelId(String value) {
        channelId = value;
    }

    public static String getXgPayChannelId() {
        return getValue(XG_PAY_CHANNEL_ID);
    }

    public static String getXGRechargeUrl() {
        return getValue(CONFIG_KEY_XG_RECHARGE_URL, DEFAULT_RECHARGE_URL);
    }

    public static String getXGAuthUrl() {
        return getValue(CONFIG_KEY_XG_AUTH_URL, DEFAULT_AUTH_URL);
    }

    public static String getXGQrCodeUrl() {
        // With no QR code key configured, this returns the same default as the auth URL.
        return getValue(CONFIG_KEY_XG_QR_CODE_URL, DEFAULT_AUTH_URL);
    }

    public static String getXGDataUrl() {
        return getValue(CONFIG_KEY_XG_DATA_URL, DEFAULT_DATA_URL);
    }

    public static String getXGPortalUrl(){
        return getValue(CONFIG_KEY_XG_PORTAL_URL,DEFAULT_PORTAL_URL);
    }

    public static String getXGPlanId(){
        return getValue(CONFIG_KEY_XG_PLAN_ID);
    }

    public static String getXGBuildNumber() {
        return getValue(CONFIG_KEY_XG_BUILD_NUMBER);
    }

    public static String getXgAdChannelId(){
        return getValue(CONFIG_KEY_AD_CHANNEL_ID);
    }

    public static boolean isLandspcape(){
        // A missing or empty orientation counts as landscape; only an explicit value other than
        // "1", such as "0", gives false.
        return TextUtils.equals(getValue(CONFIG_KEY_XG_ORIENTATITION,ORIENTATITION_LANDSCAPE),ORIENTATITION_LANDSCAPE);
    }

    public static void setXGDeviceId(Context context) {
        // Computed once; later calls keep the first id. If the lookup returned null, the next call
        // tries again.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = _getDeviceId(context);
        }
    }

    public static String getXGDeviceId() {
        return deviceId;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    /**
     * Reads the build number straight from the asset into a fresh Properties, independent of the
     * shared store. Returns null if the file cannot be read or has no such key.
     */
    public static String loadFromAssertGetBuildNumber(Context context) {
        String value = null;
        InputStream is = null;
        try {
            Properties p = new Properties();
            is = context.getAssets().open(SDK_CONFIG_FILE);
            p.load(is);
            value = p.getProperty(CONFIG_KEY_XG_BUILD_NUMBER);
        } catch (IOException e) {
            LogUtils.e("failed to load config properties from " + SDK_CONFIG_FILE, e);
        } finally {
            close(is);
        }
        return value;
    }

    public static void loadFromAssertConfig(Context context) {
        InputStream is = null;
        try {
            // Clearing first drops keys from an earlier load or from setConfigProperties. If the
            // asset cannot be opened, the store stays empty and loadAppInfo is skipped.
            sConfigProperties.clear();
            is = context.getAssets().open(SDK_CONFIG_FILE);
            sConfigProperties.load(is);
            loadAppInfo(context);
        } catch (Exception e) {
            LogUtils.e("failed to load config properties from " + SDK_CONFIG_FILE, e);
        } finally {
            close(is);
        }
    }

    public static void loadAppInfo(Context context) {
        try {
            // The int versionCode is stored as text, for example 12 becomes "12". On failure the
            // earlier values remain.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            setAppVersion(packageInfo.versionName);
            setAppVersionCode(String.valueOf(packageInfo.versionCode));
        } catch (Throwable th) {
            LogUtils.w("loadAppInfo fail");
        }
    }

    /**
     * 关闭IO流
     */
    public static void close(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            LogUtils.e("error on close inputStream", e);
        }
    }

    /**
     * 设置游戏版本号
     *
     * @param gameVersion 版本号
     */
    public static void setAppVersion(String gameVersion) {
        appVersion = gameVersion;
    }

    /**
     * 设置应用版本代号
     *
     * @param code 版本代号
     */
    public static void setAppVersionCode(String code) {
        appVersionCode = code;
    }

    /**
     * 获取应用版本号
     */
    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * 获取应用版本代号
     */
    public static String getAppVersionCode() {
        return appVersionCode;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String pkg) {
        packageName = pkg;
    }

    /**
     * Returns null both for a null key and for a key that is absent.
     */
    public static synchronized String getValue(String key) {
        if (key == null) {
            return null;
        }
        return sConfigProperties.getProperty(key);
    }

    public static synchronized String getValue(String key, String defaultValue) {
        if (key == null) {
            return null;
        }
        String value = sConfigProperties.getProperty(key);
        // An empty value counts as absent: "XgAuthUrl=" in the asset still yields
        // DEFAULT_AUTH_URL.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    /**
     * Merges JSON keys into the store, overwriting keys of the same name and keeping all others.
     * Null or empty input changes nothing. If parsing fails partway, keys put before the failure
     * remain.
     */
    public static synchronized void setConfigProperties(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                sConfigProperties.put(key, value);
            }
        } catch (JSONException e) {
            LogUtils.e("setConfigPropertyValue", e);
        }
    }

    private static String _getDeviceId(Context context) {
        try {
            // Prefers the Android ID and falls back to a UUID kept in preferences; any exception
            // yields null.
            String deviceId = _getAndoridId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                return getUUID(context);
            }
        } catch (Exception e) {
            LogUtils.e("error when _getDeviceId()", e);
            return null;
        }
    }

    private static String _getAndoridId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.e("error when _getAndoridId()", e);
        }
        return androidId;
    }

    public static String getUUID(Context context) {
        String uuid;
        // Mode 0 is MODE_PRIVATE. The UUID is generated once and persisted, so it stays the same
        // across restarts until the app's data is cleared.
        SharedPreferences prefs = context.getSharedPreferences("syverio", 0);
        uuid = prefs.getString("UUID", null);
        if (uuid == null) {
            UUID uuidGeneration = UUID.randomUUID();
            uuid = uuidGeneration.toString();
            SharedPreferences.Editor e = prefs.edit();
            e.putString("UUID", uuid);
            // commit writes synchronously, so the id is stored before it is returned.
            e.commit();
        }
        return uuid;
    }

    public static String getXgActivityUrl() {
        return getValue(CONFIG_KEY_XG_ACTIVITY_URL);
    }

    public static String getXgProductId() {
        return getValue(CONFIG_KEY_XG_PRODUCT_ID);
    }

    public static String getAuthInfo() {
        return authInfo;
    }

    public static void setAuthInfo(String info) {
        authInfo = info;
    }

    public static String getChannelLanguage() {
        return channelLanguage;
    }

    public static void setChannelLanguage(String language) {
        channelLanguage = language;
    }

    /**
     * Builds one "key: value" line per property, in the Properties table's iteration order, then
     * appends the device id last with no trailing newline. With only XgAppId=42 set and no device
     * id yet, the result is "XgAppId: 42\ndeviceId: ".
     */
    public static String getAllChannelParams() {
        StringBuilder sb = new StringBuilder("");
        for (Map.Entry<Object, Object> entry : sConfigProperties.entrySet()) {
            sb.append(entry.getKey().toString());
            sb.append(": ");
            sb.append(entry.getValue().toString());
            sb.append("\n");
        }
        sb.append("deviceId").append(": ").append(getXGDeviceId());
        return sb.toString();
    }

    public static String getLoginParams() {
        return loginParams;
    }

    public static void setLoginParams(String loginParams) {
        XGConfigInfo.loginParams = loginParams;
    }

    /**
     * Does what loadAppInfo does, also records the package name and logs all three values. The
     * package name is set before the lookup, so it survives if getPackageInfo throws.
     */
    public static void setGameInfo(Context context) {
        try{
            setPackageName(context.getPackageName());
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            setAppVersion(packageInfo.versionName);
            setAppVersionCode(String.valueOf(packageInfo.versionCode));
            LogUtils.i(String.format("Game packageName: %s, versionName: %s, versionCode: %s", context.getPackageName(), packageInfo.versionName, packageInfo.versionCode + ""));
        }catch (Throwable e){
            e.printStackTrace();
            LogUtils.e("setGameInfo", e);
        }

    }

    /**
     * Selected with setGameEngine; ANDROID is the default.
     */
    public enum GAME_ENGINE {
        ANDROID, UNITY3D, COCOS2DX
    }
}
