package com.fenredor.data.client.whalesdk.impl.enviroment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.fenredor.data.client.utils.Logger;
import com.fenredor.data.client.whalesdk.impl.WhaleSDKConfig;
import com.fenredor.data.client.whalesdk.impl.utils.DeviceIdUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The head every batch carries: the app, channel and device, the settings the config marks for
 * sending, and the common attributes the game added.
 */
public class WhaleSdkEnvironmentManager {
    private static final Logger logger = new Logger(WhaleSdkEnvironmentManager.class.getName());
    private static final WhaleSdkEnvironmentManager INSTANCE = new WhaleSdkEnvironmentManager();

    private final JSONObject environment = new JSONObject();
    private final JSONObject commonAttributes = new JSONObject();

    public static WhaleSdkEnvironmentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        try {
            environment.put("appId", WhaleSDKConfig.getXGAppId());
            environment.put("channelId", WhaleSDKConfig.getChannelId());
            environment.put("planId", WhaleSDKConfig.getXGPlanId());
            environment.put("xgVersion", WhaleSDKConfig.getXGVersion());
            environment.put("sdkVersion", WhaleSDKConfig.getSDKVersion());
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            environment.put("deviceId", DeviceIdUtil.getInstance().getDeviceId(context, null, androidId));
            environment.put("os", "android");
            environment.put("osVersion", Build.VERSION.RELEASE);
            environment.put("model", Build.MODEL);
            environment.put("brand", Build.BRAND);
            environment.put("packageName", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                environment.put("appVersion", info.versionName);
            } catch (Exception e) {
                logger.w("no package info: " + e.getMessage());
            }
            Map<String, String> xgConfigs = WhaleSDKConfig.getXgConfigs();
            if (xgConfigs != null) {
                for (Map.Entry<String, String> entry : xgConfigs.entrySet()) {
                    environment.put(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, String> entry : WhaleSDKConfig.getPersistenceConfigs().entrySet()) {
                environment.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            logger.e("init", e);
        }
    }

    public synchronized void addCommonAttribute(String key, String value) {
        try {
            commonAttributes.put(key, value);
        } catch (JSONException e) {
            logger.e("addCommonAttribute " + key, e);
        }
    }

    public synchronized void removeCommonAttribute(String key) {
        commonAttributes.remove(key);
    }

    /** A fresh copy of the head, which the caller may add to. */
    public synchronized JSONObject getHeader() {
        JSONObject header = new JSONObject();
        try {
            copy(environment, header);
            copy(commonAttributes, header);
        } catch (JSONException e) {
            logger.e("getHeader", e);
        }
        return header;
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
