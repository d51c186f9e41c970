/*
 * Wraps one private preferences file with typed getters and setters behind a lazily created,
 * process-wide instance. Every setter writes through one shared editor and commits synchronously,
 * returning whether the write succeeded. Getters fall back to an empty string, false or 0 for
 * absent keys.
 */
package com.syverio.hf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference工具类
 */
public class HfSharePreferenceUtils {

    private SharedPreferences.Editor xgEditor;
    private SharedPreferences xgSharedPreferences;

    private static final String SHARE_PREFERENCES_NAME = "syverio";

    // XG SDK config配置
    public static final String SHARE_PREFERENCES_SYVERIO_CONFIG_KEY = "syverio_config_key";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile HfSharePreferenceUtils instance;

    public HfSharePreferenceUtils(Context context) {
        xgSharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        xgEditor = xgSharedPreferences.edit();
    }

    /**
     * The first caller's context builds the instance, and contexts passed later are ignored.
     */
    public static HfSharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (HfSharePreferenceUtils.class) {
                if (instance == null) {
                    instance = new HfSharePreferenceUtils(context);
                }
            }
        }
        return instance;
    }

    public boolean setStringValue(String key, String value) {
        xgEditor.putString(key, value);
        // commit blocks the calling thread until the write is persisted, then reports success or
        // failure.
        return xgEditor.commit();
    }

    public String getStringValue(String key) {
        return xgSharedPreferences.getString(key, "");
    }

    public boolean setBooleanValue(String key, Boolean value) {
        xgEditor.putBoolean(key, value);
        return xgEditor.commit();
    }

    public boolean getBooleanValue(String key) {
        return xgSharedPreferences.getBoolean(key, false);
    }

    public boolean setLongValue(String key, long value) {
        xgEditor.putLong(key, value);
        return xgEditor.commit();
    }

    public long getLongValue(String key) {
        // Returns 0 for a missing key, which isHadBeenAgree reads as no consent.
        return xgSharedPreferences.getLong(key, 0);
    }
}
