/*
 * Builds signed parameter sets for the XG endpoints. Values go into an ordered list, common fields
 * are appended, and XGSignUtils signs the list with the configured XG app key. The result is then
 * returned either as a JSON string or as a query map.
 */
package com.telvora.sdk.network;

import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.utils.XGSignUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class XGRequestParams {

    private List<NameValuePair> params;


    /**
     * SimpleDateFormat is not thread-safe, so formatNow locks on it; the output is a 14-digit
     * local-time stamp.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private static String formatNow() {
        synchronized (SIMPLE_DATE_FORMAT) {
            return SIMPLE_DATE_FORMAT.format(new Date());
        }
    }

    public XGRequestParams() {
        this.params = new LinkedList<NameValuePair>();
    }

    /**
     * Pairs are appended, not replaced, so putting a key twice keeps both entries in the list that
     * gets signed.
     */
    public void put(String key, String val) {
        if (val != null && !val.isEmpty()) {
            this.params.add(new BasicNameValuePair(key, val));
        }
    }

    /**
     * Any exception from signing yields an empty string, which put then drops, so the request goes
     * out with no sign field.
     */
    private String getSign() {
        String sign = "";
        try {
            sign = XGSignUtils.getSign(params, KSXGConfig.getInstance().getXgAppKey());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }


    public String getRequestBody() {
        addCommonParams();
        put("sign", this.getSign());
        // JSONObject.put overwrites, so for a repeated key the JSON keeps only the last value.
        return tranLinkedListToJsonString(params);
    }


    /**
     * Adds the same fields as addCommonParams except channelVersion; the HashMap drops list order,
     * and a repeated key keeps its last value.
     */
    public Map<String, String> getQueryMap() {
        put("xgAppId", KSXGConfig.getInstance().getXgAppId());
        put("channelId", "jinshan");
        put("planId", KSXGConfig.getInstance().getXgPlanId());
        put("ts", formatNow());
        put("sign", this.getSign());
        Map<String, String> queryMap = new HashMap<String, String>();
        for (NameValuePair pairs : params) {
            queryMap.put(pairs.getName(), pairs.getValue());
        }


        return queryMap;
    }


    /**
     * 将LinkedList类型的参数集合转换成json
     */
    public String tranLinkedListToJsonString(List<NameValuePair> list) {
        JSONObject jsonObject = new JSONObject();
        for (NameValuePair nameValuePair : list) {
            try {
                jsonObject.put(nameValuePair.getName(), nameValuePair.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    /**
     * Each call appends another set, so a second call duplicates these keys in the signed list.
     */
    public void addCommonParams() {
        put("xgAppId", KSXGConfig.getInstance().getXgAppId());
        put("channelId", "jinshan");
        put("planId", KSXGConfig.getInstance().getXgPlanId());
        put("channelVersion", "6.2.5");
        put("ts", formatNow());
    }
}
