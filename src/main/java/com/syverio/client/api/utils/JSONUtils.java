package com.syverio.client.api.utils;

import org.json.JSONObject;

/**
 * Lenient reads from a JSON object: a missing key or a null object gives null, 0 or false.
 */
public class JSONUtils {
    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key, false);
    }
}
