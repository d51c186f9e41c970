package com.syverio.client.core.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.core.entity.CreateOrderResponse;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.SignUtils;
import com.syverio.hf.utils.HfHttpUtils;
import com.syverio.hf.utils.LogUtils;
import com.syverio.hf.utils.XGConfigInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Orders on the channel server: an order is created before the channel's pay starts, and cancelled
 * when the player cancels the payment.
 */
public class OrderService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Creates the platform order for payInfo; orderCallBack gets it on the main thread, or
     * payCallBack is told the pay failed (2000) when no order was made.
     */
    public static void createOrder(Activity activity, String appId, final PayInfo payInfo, final OrderCallBack orderCallBack, final PayCallBack payCallBack) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", appId);
        params.put("uid", payInfo.getUid());
        params.put("productId", payInfo.getProductId());
        params.put("productName", payInfo.getProductName());
        params.put("productDesc", payInfo.getProductDesc());
        params.put("productQuantity", String.valueOf(payInfo.getProductQuantity()));
        params.put("payAmount", String.valueOf(payInfo.getPayAmount()));
        params.put("currencyName", payInfo.getCurrencyName());
        params.put("roleId", payInfo.getRoleId());
        params.put("roleName", payInfo.getRoleName());
        params.put("serverId", payInfo.getServerId());
        params.put("zoneId", payInfo.getZoneId());
        params.put("gameTradeNo", payInfo.getGameTradeNo());
        params.put("gameCallbackUrl", payInfo.getGameCallbackUrl());
        params.put("customInfo", payInfo.getCustomInfo());
        params.put("deviceId", XGConfigInfo.getXGDeviceId());
        String body;
        try {
            body = SignUtils.toJson(SignUtils.signedParams(params)).toString();
        } catch (Exception e) {
            LogUtils.e("createOrder: can't sign", e);
            payCallBack.onPayFail(payInfo, new PayResult(2000, "create order failed", payInfo.getGameTradeNo()));
            return;
        }
        String url = XGConfigInfo.getXGRechargeUrl() + "/pay/create-order/" + XGConfigInfo.getXGAppId();
        HfHttpUtils.executeHttpPost(url, body, true, (code, data) -> {
            CreateOrderResponse response = null;
            if (code == 200) {
                try {
                    response = new Gson().fromJson(data, CreateOrderResponse.class);
                } catch (RuntimeException e) {
                    LogUtils.e("createOrder: bad answer " + data, e);
                }
            }
            final CreateOrderResponse created = response;
            boolean ok = created != null && created.isSuccess();
            XGMonitor.getInstance().xgTrace("xgCreateOrder", ok ? "0" : "1", ok ? "" : data,
                    "gameTradeNo", payInfo.getGameTradeNo(), "tradeNo", ok ? created.getTradeNo() : "");
            MAIN.post(() -> {
                if (ok) {
                    orderCallBack.onOrderCreated(payInfo, created);
                } else {
                    payCallBack.onPayFail(payInfo, new PayResult(2000, "create order failed", payInfo.getGameTradeNo()));
                }
            });
        });
    }

    /** Tells the channel server the order won't be paid. */
    public static void cancelOrder(CreateOrderResponse response) {
        if (response == null || response.getTradeNo() == null) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tradeNo", response.getTradeNo());
        try {
            String body = SignUtils.toJson(SignUtils.signedParams(params)).toString();
            String url = XGConfigInfo.getXGRechargeUrl() + "/pay/cancel-order/" + XGConfigInfo.getXGAppId();
            HfHttpUtils.executeHttpPost(url, body, true, (code, data) -> {
                LogUtils.i("cancelOrder " + response.getTradeNo() + ": " + code + " " + data);
                XGMonitor.getInstance().xgTrace("xgCancelOrder", code == 200 ? "0" : "1", data, "tradeNo", response.getTradeNo());
            });
        } catch (Exception e) {
            LogUtils.e("cancelOrder failed", e);
        }
    }
}
