package com.syverio.client.core.report;

import com.syverio.hf.utils.HfHttpUtils;
import com.syverio.hf.utils.LogUtils;
import com.syverio.hf.utils.XGConfigInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitor traces of the channel and its SDKs (begin and result of init, login, orders, hot fix):
 * each one is posted to the data server's trace endpoint with the app, channel and device.
 */
public class XGMonitor {
    private static final XGMonitor INSTANCE = new XGMonitor();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public static XGMonitor getInstance() {
        return INSTANCE;
    }

    /** params holds key/value pairs, e.g. ("remark", "{...}"). */
    public void xgTrace(String eventName, String result, String msg, String... params) {
        JSONObject json = new JSONObject();
        try {
            if (params != null) {
                for (int i = 0; i + 1 < params.length; i += 2) {
                    json.put(params[i], params[i + 1]);
                }
            }
        } catch (JSONException ignored) {
        }
        xgTrace(eventName, result, msg, json);
    }

    public void xgTrace(String eventName, String result, String msg, JSONObject params) {
        try {
            JSONObject trace = new JSONObject();
            trace.put("eventName", eventName);
            trace.put("result", result == null ? "" : result);
            trace.put("msg", msg == null ? "" : msg);
            trace.put("params", params == null ? new JSONObject() : params);
            trace.put("xgAppId", XGConfigInfo.getXGAppId());
            trace.put("channelId", XGConfigInfo.getChannelId());
            trace.put("deviceId", XGConfigInfo.getXGDeviceId());
            synchronized (dateFormat) {
                trace.put("timestamp", dateFormat.format(new Date()));
            }
            String url = XGConfigInfo.getXGDataUrl() + "/xgmonitor/trace?appId=" + XGConfigInfo.getXGAppId();
            HfHttpUtils.executeHttpPost(url, trace.toString(), false, (code, data) -> {
                if (code != 200) {
                    LogUtils.w("xgTrace " + eventName + " not sent: " + code);
                }
            });
        } catch (Throwable e) {
            LogUtils.e("xgTrace " + eventName, e);
        }
    }
}
