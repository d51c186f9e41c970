package com.syverio.client.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.SignUtils;
import com.syverio.hf.utils.HfHttpUtils;
import com.syverio.hf.utils.HfSharePreferenceUtils;
import com.syverio.hf.utils.LogUtils;
import com.syverio.hf.utils.XGConfigInfo;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders whose pay result was unknown (2090) are kept, and looked up again on the channel server
 * at the next start: a paid one (status "2") is reported and dropped, the others stay.
 */
public class SearchOrderService {
    static final String KEY_ORDERS = "xg_search_order_pay_info";
    private static final String STATUS_PAID = "2";

    public static synchronized void storeXgOrderPayInfo(Context context, String tradeNo, PayInfo payInfo) {
        if (TextUtils.isEmpty(tradeNo)) {
            return;
        }
        try {
            JSONObject orders = readOrders(context);
            JSONObject order = new JSONObject();
            order.put("gameTradeNo", payInfo.getGameTradeNo());
            order.put("productId", payInfo.getProductId());
            order.put("payAmount", payInfo.getPayAmount());
            order.put("uid", payInfo.getUid());
            orders.put(tradeNo, order);
            HfSharePreferenceUtils.getInstance(context).setStringValue(KEY_ORDERS, orders.toString());
        } catch (JSONException e) {
            LogUtils.e("storeXgOrderPayInfo", e);
        }
    }

    public static void startSearchOrder(Context context) {
        JSONObject orders = readOrders(context);
        for (Iterator<String> it = orders.keys(); it.hasNext(); ) {
            String tradeNo = it.next();
            searchOrder(context.getApplicationContext(), tradeNo, orders.optJSONObject(tradeNo));
        }
    }

    private static void searchOrder(final Context context, final String tradeNo, final JSONObject order) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", XGConfigInfo.getChannelId());
        params.put("tradeNo", tradeNo);
        try {
            StringBuilder url = new StringBuilder(XGConfigInfo.getXGRechargeUrl())
                    .append("/pay/query-order-status/").append(XGConfigInfo.getXGAppId());
            char sep = '?';
            for (NameValuePair pair : SignUtils.signedParams(params)) {
                url.append(sep).append(pair.getName()).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                sep = '&';
            }
            HfHttpUtils.executeHttpGet(url.toString(), true, (code, data) -> {
                if (code != 200) {
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(data);
                    JSONObject status = answer.optJSONObject("data");
                    if ("0".equals(answer.optString("code")) && status != null && STATUS_PAID.equals(status.optString("status"))) {
                        removeOrder(context, tradeNo);
                        XGMonitor.getInstance().xgTrace("xgSearchOrder", "0", "paid", "tradeNo", tradeNo,
                                "gameTradeNo", order == null ? "" : order.optString("gameTradeNo"));
                    }
                } catch (JSONException e) {
                    LogUtils.e("searchOrder: bad answer " + data, e);
                }
            });
        } catch (Exception e) {
            LogUtils.e("searchOrder " + tradeNo, e);
        }
    }

    private static synchronized void removeOrder(Context context, String tradeNo) {
        JSONObject orders = readOrders(context);
        orders.remove(tradeNo);
        HfSharePreferenceUtils.getInstance(context).setStringValue(KEY_ORDERS, orders.toString());
    }

    static synchronized JSONObject readOrders(Context context) {
        String raw = HfSharePreferenceUtils.getInstance(context).getStringValue(KEY_ORDERS);
        try {
            return TextUtils.isEmpty(raw) ? new JSONObject() : new JSONObject(raw);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
