package com.telvora.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses a server answer; an empty or broken one gives an empty object. */
public final class JSONObjectUtil {

    private JSONObjectUtil() {
    }

    public static JSONObject getJsonObj(String text) {
        if (StringUtil.isNullOrEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
