/*
 * Thin static wrappers over private-mode SharedPreferences for string, boolean and int values. The
 * string and boolean calls name their preferences file, while the int pair always uses
 * FILE_WHALE_SDK. Every call first requires a non-null context and a non-empty file name and key;
 * if that check fails, writes do nothing and reads return null, false or 0. Writes use apply, so
 * later reads see the value at once while the disk write finishes in the background.
 */
package com.fenredor.data.client.whalesdk.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceUtil {

    /**
     * The preferences file used by the int overloads, which take no file argument.
     */
    public static final String FILE_WHALE_SDK = "whalesdk";

    public static final String KEY_APP_UUID = "app_uuid";
    public static final String KEY_UNION_ID = "union_id";
    public static final String KEY_APP_AGREE_PRIVACY_AGREEMENT = "agree_privacy_agreement";

    private PreferenceUtil() {
    }

    public static String get(Context context, String preferenceFile, String key) {
        if (context != null && !TextUtils.isEmpty(preferenceFile) && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(preferenceFile, Context.MODE_PRIVATE);
            return sp.getString(key, null);
        } else {
            return null;
        }
    }

    public static void write(Context context, String preferenceFile, String key, String value) {
        if (context != null && !TextUtils.isEmpty(preferenceFile) && !TextUtils.isEmpty(key)) {
            // A null value is stored as "", so a later get returns "" rather than the null it
            // returns for a missing key.
            if (value == null) {
                value = "";
            }

            SharedPreferences sp = context.getSharedPreferences(preferenceFile, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static boolean get(Context context, String preferenceFile, String key, boolean defaultValue) {
        if (context != null && !TextUtils.isEmpty(preferenceFile) && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(preferenceFile, Context.MODE_PRIVATE);
            return sp.getBoolean(key, defaultValue);
        } else {
            // Returns false here, not defaultValue, when the arguments fail the check.
            return false;
        }
    }

    public static void write(Context context, String preferenceFile, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(preferenceFile) && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(preferenceFile, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static int get(Context context, String key, int defaultValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(FILE_WHALE_SDK, Context.MODE_PRIVATE);
            return sp.getInt(key, defaultValue);
        } else {
            // Returns 0 here, not defaultValue, when the arguments fail the check.
            return 0;
        }
    }

    public static void write(Context context, String key, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(FILE_WHALE_SDK, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

}
