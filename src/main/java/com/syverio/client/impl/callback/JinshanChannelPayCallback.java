/*
 * Wraps a game PayCallBack for one order and turns SDK pay outcomes into a single PayResult that
 * is rewritten and reported on each event. The constructor fixes the trade numbers. Each handler
 * then sets the result's own code and message, stores the SDK code as the channel code and calls
 * the matching game method.
 */
package com.syverio.client.impl.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.hf.utils.XGConfigInfo;
import com.syverio.hf.utils.LogUtils;
import com.syverio.client.core.entity.CreateOrderResponse;
import com.syverio.client.core.service.OrderService;
import com.syverio.client.core.service.SearchOrderService;

public class JinshanChannelPayCallback{
    private PayCallBack payCallBack;
    private CreateOrderResponse response;
    private PayInfo payInfo;
    private PayResult payResult = null;
    private Activity activity;
    public JinshanChannelPayCallback(Activity activity,PayCallBack callBack, PayInfo info, CreateOrderResponse response){
        this.activity = activity;
        payCallBack = callBack;
        payInfo = info;
        this.response = response;
        // The game's trade number is preferred. When it is empty, the order response's trade
        // number fills in, so both slots hold the same value.
        String tradeNo = payInfo.getGameTradeNo();
        if(TextUtils.isEmpty(tradeNo)){
            tradeNo = response.getTradeNo();
        }
        payResult = new PayResult(2000,
                null,
                tradeNo,
                response.getTradeNo(),
                "",
                "");
    }

    public void onPayCancel(int code) {
        // Unlike the other outcomes, a cancel also asks OrderService to cancel the order before
        // the game is notified.
        payResult.setCode(2100);
        payResult.setMsg("Pay canceled");
        payResult.setChannelCode(code + "");
        OrderService.cancelOrder(response);
        payCallBack.onPayCancel(payInfo, payResult);
        LogUtils.d("cancel in PayCallback. ");
    }

    public void onPayFail(int code, String msg) {
        // A failure uses 2000, the same code the result was built with.
        payResult.setCode(2000);
        payResult.setMsg("Pay failed");
        payResult.setChannelCode(code + "");
        payResult.setChannelMsg(msg);
        payCallBack.onPayFail(payInfo, payResult);
        LogUtils.d("fail in PayCallback. ");
    }

    public void onPayOther(int code) {
        payResult.setCode(2090);
        payResult.setMsg("Pay result unkown");
        payResult.setChannelCode(code +"");
        payCallBack.onPayOthers(payInfo,payResult);
        // The order is stored for a later lookup only when the config value is exactly "true", and
        // this check runs after the game has been notified.
        if("true".equals(XGConfigInfo.getValue("EnableSearchOrder"))){
            SearchOrderService.storeXgOrderPayInfo(activity,response.getTradeNo(),payInfo);
        }
        LogUtils.d("timeout in PayCallback. ");
    }

    public void onPaySuccess(int code) {
        payResult.setCode(XGErrorCode.SUCCESS);
        payResult.setMsg("Succes.");
        payResult.setChannelCode(code + "");
        payCallBack.onPaySuccess(payInfo, payResult);
        LogUtils.d("end to PayCallback.");
    }
}
