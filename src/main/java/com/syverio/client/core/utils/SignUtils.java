package com.syverio.client.core.utils;

import com.syverio.hf.utils.HfHelpUtils;
import com.syverio.hf.utils.XGConfigInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing of the requests to the channel server: the parameters plus xgAppId, channelId, planId
 * and ts, empty values left out, signed with the XgAppKey (HfHelpUtils.getSign).
 */
public class SignUtils {
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /** The current time in SIMPLE_DATE_FORMAT, which is shared, so it is used under its lock. */
    public static String formatNow() {
        synchronized (SIMPLE_DATE_FORMAT) {
            return SIMPLE_DATE_FORMAT.format(new Date());
        }
    }

    public static List<NameValuePair> signedParams(Map<String, String> params) throws Exception {
        LinkedList<NameValuePair> list = new LinkedList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            HfHelpUtils.addParam(list, entry.getKey(), entry.getValue());
        }
        HfHelpUtils.addParam(list, "xgAppId", XGConfigInfo.getXGAppId());
        HfHelpUtils.addParam(list, "channelId", XGConfigInfo.getChannelId());
        HfHelpUtils.addParam(list, "planId", XGConfigInfo.getXGPlanId());
        HfHelpUtils.addParam(list, "ts", formatNow());
        HfHelpUtils.addParam(list, "sign", HfHelpUtils.getSign(list));
        return list;
    }

    public static JSONObject toJson(List<NameValuePair> params) throws JSONException {
        JSONObject json = new JSONObject();
        for (NameValuePair pair : params) {
            json.put(pair.getName(), pair.getValue());
        }
        return json;
    }
}
