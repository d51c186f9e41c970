/*
 * Holds the SDK's settings in static state, read from the sdk_config.properties asset or taken
 * from an app id and channel passed in. loadFromConfig must run first. It stores the context and
 * the explicit values, reloads the properties, builds the map of xg-prefixed settings to send, and
 * copies the ad channel id and pxg-prefixed keys into private SharedPreferences. Getters then read
 * the properties through synchronized lookups, with built-in defaults for the service URLs, and
 * the preference readers read the saved keys back.
 */
package com.fenredor.data.client.whalesdk.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenredor.data.client.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/*
    Sunlight Config Class
 */
public class WhaleSDKConfig {
    private static final Logger logger = new Logger("WhaleSDKConfig");

    /**
     * Read by loadFromConfig only when neither an app id nor a channel is passed in.
     */
    private static final String SDK_CONFIG_FILE = "sdk_config.properties";
    /**
     * Fallbacks for the matching getters when the key is missing or empty in the loaded
     * properties.
     */
    private static final String DEFAULT_RECHARGE_URL = "https://p2.sdk.example";
    private static final String DEFAULT_AUTH_URL = "https://a2.sdk.example";
    private static final String DEFAULT_DATA_URL = "https://data.sdk.example";
    private static final String DEFAULT_PORTAL_URL = "https://console.sdk.example";
    private static final String DEFAULT_STRATEGY_SERVER_URL = "http://10.20.80.247:7071/strategy/service/config.do";
    /**
     * getXGVersion returns this fixed value, while getSDKVersion comes from the properties file.
     */
    private static final String SYVERIO_VERSION = "2.0";

    private static final String CONFIG_KEY_SDK_VERSION = "sdkVersion";
    private static final String CONFIG_KEY_XG_APP_ID = "XgAppId";
    private static final String CONFIG_KEY_XG_APP_KEY = "XgAppKey";
    private static final String CONFIG_KEY_XG_RECHARGE_URL = "XgRechargeUrl";
    private static final String CONFIG_KEY_XG_AUTH_URL = "XgAuthUrl";
    private static final String CONFIG_KEY_XG_DATA_URL = "XgDataUrl";
    private static final String CONFIG_KEY_XG_PORTAL_URL = "XgPortalUrl";
    private static final String CONFIG_KEY_XG_BUILD_NUMBER = "XgBuildNumber";
    private static final String CONFIG_KEY_XG_PLAN_ID = "XgPlanId";
    private static final String CONFIG_KEY_XG_CHANNEL_ID = "XgChannelId";
    private static final String CONFIG_KEY_XG_CPS_CHANNEL = "XgCpsChannel";
    private static final String CONFIG_KEY_XG_ORIENTATITION = "XgOrientation";
    private static final String CONFIG_KEY_STRATEGY_SERVER_URL = "DataReportStrategyServerUrl";
    private static final String CONFIG_KEY_XG_AD_CHANNEL_ID = "XgAdChannelId";

    private static final String ORIENTATITION_LANDSCAPE = "1";

    public static final int PAY_MIN_DURATION_SECONDS = 2;

    /**
     * Cleared on every loadFromConfig and left empty when an app id or a channel was passed in.
     */
    private static Properties sConfigProperties = new Properties();
    /**
     * Rebuilt on each load; null until the first one.
     */
    private static Map<String, String> toSendXgConfigs = null;
    /**
     * Keys kept out of toSendXgConfigs even though they start with Xg; the match is exact, case
     * included.
     */
    private static List<String> noSendKeys = new ArrayList<String>();
    /**
     * Set by loadFromConfig; the preference reads and writes that use it need a prior load.
     */
    private static Context context = null;
    /**
     * A non-empty explicit value passed to loadFromConfig takes precedence over the file value in
     * getXGAppId and getChannelId.
     */
    private static String appId = null;

    private static String channel = null;

    public enum GAME_ENGINE {
        ANDROID,
        UNITY3D,
        COCOS2DX,
    }

    private static GAME_ENGINE sGameEngine;

    public static GAME_ENGINE getGameEngine() {
        return sGameEngine;
    }

    /**
     * Null is ignored, so after the ANDROID default from the static block the engine is never
     * unset.
     */
    public static void setGameEngine(GAME_ENGINE g) {
        if (g == null || g == sGameEngine) {
            return;
        }
        sGameEngine = g;
    }

    static {
        noSendKeys.add(CONFIG_KEY_XG_APP_ID);
        noSendKeys.add(CONFIG_KEY_XG_APP_KEY);
        noSendKeys.add(CONFIG_KEY_XG_AUTH_URL);
        noSendKeys.add(CONFIG_KEY_XG_RECHARGE_URL);
        noSendKeys.add(CONFIG_KEY_XG_DATA_URL);
        noSendKeys.add(CONFIG_KEY_XG_BUILD_NUMBER);
        noSendKeys.add(CONFIG_KEY_XG_PLAN_ID);
        noSendKeys.add(CONFIG_KEY_XG_PORTAL_URL);
        noSendKeys.add(CONFIG_KEY_XG_ORIENTATITION);
        noSendKeys.add(CONFIG_KEY_XG_AD_CHANNEL_ID);
        sGameEngine = GAME_ENGINE.ANDROID;
    }

    public static String getXGAppId() {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        return getValue(CONFIG_KEY_XG_APP_ID);
    }

    public static String getXGAppKey() {
        return getValue(CONFIG_KEY_XG_APP_KEY);
    }


    public static String getXGRechargeUrl() {
        return getValue(CONFIG_KEY_XG_RECHARGE_URL, DEFAULT_RECHARGE_URL);
    }

    public static String getXGAuthUrl() {
        return getValue(CONFIG_KEY_XG_AUTH_URL, DEFAULT_AUTH_URL);
    }

    public static String getXGDataUrl() {
        return getValue(CONFIG_KEY_XG_DATA_URL, DEFAULT_DATA_URL);
    }

    public static String getXGPortalUrl() {
        return getValue(CONFIG_KEY_XG_PORTAL_URL, DEFAULT_PORTAL_URL);
    }

    public static String getStrategyServerUrl() {
        return getValue(CONFIG_KEY_STRATEGY_SERVER_URL, DEFAULT_STRATEGY_SERVER_URL);
    }

    public static String getXGPlanId() {
        return getValue(CONFIG_KEY_XG_PLAN_ID);
    }

    public static String getXGBuildNumber() {
        String buildNumber = getValue(CONFIG_KEY_XG_BUILD_NUMBER);
        if (buildNumber == null) {
            //如果在缺省配置中不存在该关键字，就需要返回空字串，而不能返回null
            buildNumber = "";
        }
        return buildNumber;
    }

    public static String getXGCPSChannel() {
        return getValue(CONFIG_KEY_XG_CPS_CHANNEL);
    }


    public static String getSDKVersion() {
        // Like getXGBuildNumber it never returns null; an empty or missing value becomes an empty
        // string.
        String SDKVersion = getValue(CONFIG_KEY_SDK_VERSION);
        return TextUtils.isEmpty(SDKVersion) ? "" : SDKVersion;
    }

    /**
     * Looks in the file first, then in the preferences of the passed context, where an earlier
     * load saved any file value; returns null when neither has it.
     */
    public static String getXgAdChannelId(Context context) {
        String xgChannelId = getValue(CONFIG_KEY_XG_AD_CHANNEL_ID);
        if (TextUtils.isEmpty(xgChannelId)) {
            SharedPreferences preferencesForSdk = context.getSharedPreferences("syverio", Context.MODE_PRIVATE);
            if (preferencesForSdk != null) {
                xgChannelId = preferencesForSdk.getString(CONFIG_KEY_XG_AD_CHANNEL_ID, null);
            }
        }
        return xgChannelId;
    }

    public static String getChannelId() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return getValue(CONFIG_KEY_XG_CHANNEL_ID);//得到游戏专用渠道号
    }

    /**
     * A missing or empty orientation counts as landscape; only a stored value of exactly 1 returns
     * true, so 0 returns false.
     */
    public static boolean isLandspcape() {
        return TextUtils.equals(getValue(CONFIG_KEY_XG_ORIENTATITION, ORIENTATITION_LANDSCAPE), ORIENTATITION_LANDSCAPE);
    }

    public static void loadFromConfig(Context context, String appId, String channel) {
        try {
            WhaleSDKConfig.appId = appId;
            WhaleSDKConfig.channel = channel;
            WhaleSDKConfig.context = context;
            sConfigProperties.clear();
            // With loadFromConfig(ctx, "A", null) no file is read: getXGAppId returns A,
            // getXGAppKey returns null and the URL getters return their defaults.
            if (TextUtils.isEmpty(WhaleSDKConfig.appId) && TextUtils.isEmpty(WhaleSDKConfig.channel)) {
                InputStream in = context.getAssets().open(SDK_CONFIG_FILE);
                try {
                    sConfigProperties.load(in);
                } finally {
                    in.close();
                }
            }
            toSendXgConfigs = getToSendXgConfigs();
            //把sdk_config中需要持久化的参数保存到本地
            persistenceParams();
        } catch (IOException e) {
            logger.e("failed to load config properties from " + SDK_CONFIG_FILE, e);
            // An unreadable asset file is fatal: the IOException is logged and rethrown unchecked.
            throw new RuntimeException("failed to load config properties from " + SDK_CONFIG_FILE, e);
        }

        // Runs after loading, so either source can supply the id; with a null app id and a channel
        // c, nothing is read and this throws.
        if (TextUtils.isEmpty(getXGAppId())) {
            logger.e("can not find " + CONFIG_KEY_XG_APP_ID);
            throw new RuntimeException("can not find " + CONFIG_KEY_XG_APP_ID);
        }

        logger.i(CONFIG_KEY_XG_APP_ID + " is " + getXGAppId());
    }

    private static void persistenceParams() {
        saveXgAdChannelIdToLocal();
        // The ad channel id may be written here and again from the map, but persistenceParam skips
        // the second write when the stored value already matches.
        Map<String, String> persistenceConfigs = getPersistenceConfigsFromConfigFile();
        persistenceParams(persistenceConfigs);
    }

    private static void persistenceParams(Map<String, String> persistenceConfigs) {
        if (persistenceConfigs == null) {
            return;
        }
        for (String key : persistenceConfigs.keySet()) {
            if (key == null) {
                continue;
            }
            String value = persistenceConfigs.get(key);
            persistenceParam(key, value);
        }
    }

    private static synchronized Map<String, String> getPersistenceConfigsFromConfigFile() {
        Map<String, String> persistenceConfigsMap = new HashMap<>();
        String key;
        for (Object keyObj : sConfigProperties.keySet()) {
            key = keyObj.toString();
            // The ad channel id is matched ignoring case but stored under its canonical key; keys
            // starting with pxg in any case keep their own spelling.
            if (key.toLowerCase().equals(CONFIG_KEY_XG_AD_CHANNEL_ID.toLowerCase())) {
                persistenceConfigsMap.put(CONFIG_KEY_XG_AD_CHANNEL_ID, getValue(key));
            }
            if (key.toLowerCase().startsWith("pxg")) {
                persistenceConfigsMap.put(key, getValue(key));
            }
        }
        return persistenceConfigsMap;
    }

    private static void persistenceParam(String key, String value) {
        SharedPreferences preferencesForSdk = context.getSharedPreferences("syverio", Context.MODE_PRIVATE);
        String orgiKey = preferencesForSdk.getString(key, null);
        // Writes only when nothing is stored or the stored value differs; commit writes
        // synchronously.
        if (orgiKey == null || !orgiKey.toString().equals(value)) {
            SharedPreferences.Editor editor = preferencesForSdk.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Returns every saved entry whose key starts with pxg, ignoring case, with each value turned
     * into a string; needs the context from a prior load.
     */
    public static Map<String, String> getPersistenceConfigs() {
        Map<String, String> persistenceConfigsMap = new HashMap<>();
        SharedPreferences preferencesForSdk = context.getSharedPreferences("syverio", Context.MODE_PRIVATE);
        Map<String, ?> allConfigs = preferencesForSdk.getAll();

        String key;
        for (String allConfigKey : allConfigs.keySet()) {
            key = allConfigKey;
            if (key == null || !key.toLowerCase().startsWith("pxg")) {
                continue;
            }
            Object valueObj = allConfigs.get(key);
            if (valueObj == null) {
                continue;
            }
            persistenceConfigsMap.put(key, valueObj.toString());
        }
        return persistenceConfigsMap;
    }

    private static synchronized String getValue(String key) {
        if (key == null) {
            return null;
        }
        return sConfigProperties.getProperty(key);
    }

    /**
     * A null key returns null, not the default; an empty value counts as missing, while the
     * one-argument getValue returns it as is.
     */
    public static synchronized String getValue(String key, String defaultValue) {
        if (key == null) {
            return null;
        }
        String value = sConfigProperties.getProperty(key);
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    private static synchronized Map<String, String> getToSendXgConfigs() {
        String key;
        String value;
        Map<String, String> toSendConfigs = new HashMap<>();
        for (Object keyObj : sConfigProperties.keySet()) {
            if (keyObj == null) {
                continue;
            }

            key = keyObj.toString();
            // The xg prefix test ignores case but the noSendKeys check is exact, so XgChannelId
            // and XgCpsChannel are sent while XgAppId is held back.
            if (key.toLowerCase().startsWith("xg") && !noSendKeys.contains(key)) {
                value = getValue(key);
                toSendConfigs.put(key, value);
            }
        }
        return toSendConfigs;
    }

    /**
     * Returns the map built at the last load, not a copy, or null before any load.
     */
    public static synchronized Map<String, String> getXgConfigs() {
        return toSendXgConfigs;
    }

    private static void saveXgAdChannelIdToLocal() {
        String xgChannelId = getValue(CONFIG_KEY_XG_AD_CHANNEL_ID);
        // An empty or absent value leaves any stored id untouched.
        if (!TextUtils.isEmpty(xgChannelId)) {
            persistenceParam(CONFIG_KEY_XG_AD_CHANNEL_ID, xgChannelId);
        }
    }

    public static String getXGVersion() {
        return SYVERIO_VERSION;
    }
}
