/*
 * Collects request parameters in a map and adds common app and device fields. It signs the sorted
 * key=value string to produce either a JSON POST body or a GET query map. Callers put their own
 * fields first, then call getRequestBody or getQueryMap, both of which add postfix and the common
 * fields to the same map. A token stored at class level through setKsGeetestToken is added by
 * addCommonParams to every request built afterward.
 */
package com.telvora.sdk.network;

import android.text.TextUtils;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.DeviceUtils;
import com.telvora.sdk.utils.PassportUtils;
import com.telvora.sdk.utils.SdkPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    /**
     * Shared by all instances; the setter ignores empty values, so once set it can be replaced but
     * not cleared.
     */
    private static String ksGeetestToken = "";
    private static PassportUtils passportUtils = new PassportUtils();
    private final LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();

    public static void setKsGeetestToken(String ksGeetestToken) {
        if (!TextUtils.isEmpty(ksGeetestToken)) {
            RequestParams.ksGeetestToken = ksGeetestToken;
        }
    }

    /**
     * Non-String values are stored as String.valueOf, so the empty check below does not apply,
     * e.g. ts 1700000000000L becomes "1700000000000".
     */
    public void put(String key, Object value) {
        paramsMap.put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        //空参数不提交
        if (value != null && !value.isEmpty()) {
            paramsMap.put(key, value);
        }
    }


    /**
     * Keys are sorted before joining, so {b=2, a=1} becomes "a=1&b=2" whatever order they were put
     * in.
     */
    public String getRequestParams() {
        ArrayList<String> keys = new ArrayList<>(paramsMap.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(paramsMap.get(key));
        }
        //去除第1个builder的"&"
        return builder.substring(1);
    }

    private String getSign(String postfix) {
        String params = getRequestParams();
        return passportUtils.getSign(params, postfix, KingSoftConfig.getAppKey()).trim();

    }

    public RequestBody getRequestBody(String postfix) {
        return getRequestBody(postfix, true);
    }

    public RequestBody getRequestBody(String postfix, boolean removeIdentifier) {
        put("postfix", postfix);
        addCommonParams();
        // identifier is removed after addCommonParams added it, so by default it is neither in the
        // body nor in the signed string.
        if (removeIdentifier) {
            paramsMap.remove("identifier");
        }
        ArrayList<String> keys = new ArrayList<>(paramsMap.keySet());
        Collections.sort(keys);
        JSONObject requestBody = new JSONObject();
        try {
            for (String key : keys) {
                requestBody.put(key, paramsMap.get(key));
            }
            // The sign is computed from the map as it is now, after any removal, and is added only
            // to the JSON, not to paramsMap.
            requestBody.put("sign", getSign(postfix));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), requestBody.toString());
    }

    /**
     * 获取GET请求参数
     *
     * @param postfix 请求地址后缀
     * @return 经过sign签名和默认参数填充的Map
     */
    public Map<String, String> getQueryMap(String postfix) {
        put("postfix", postfix);
        addCommonParams();
        // Here the sign is put into the map itself, so the returned map carries it alongside the
        // signed fields.
        put("sign", getSign(postfix));
        return paramsMap;
    }

    public void addCommonParams() {
        put("appId", KingSoftConfig.getAppId());
        put("version", "6.2.5");
        put("deviceId", AndroidUtil.getIdentifier(DialogManager.getContext()));
        // Reports EMULATOR or ANDROID depending on the device check.
        put("platform", DeviceUtils.isEmulator(DialogManager.getContext()) ? "EMULATOR" : "ANDROID");
        put("ts", System.currentTimeMillis());
        put("identifier", SdkPreference.getUniqueId());
        if (!TextUtils.isEmpty(ksGeetestToken)) {
            put("ksGeetestToken", ksGeetestToken);
        }
    }
}
