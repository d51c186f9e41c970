/*
 * Groups the callbacks of the one-card payment flow: a payment query reports product info or a
 * failure string per session id, and order creation reports a receipt keyed by an HTTP hash code.
 */
package com.telvora.sdk.module.dataresult;

import com.telvora.sdk.module.bean.OneCartoonProductInfo;

public interface OneCartoonPayCallback {
    /*查询一卡通支付结果回调*/
    interface QueryOneCartoonCallback{
        void queryOneCartoonPaySuccess(int sessionId, OneCartoonProductInfo paymentResult);
        void queryOneCartoonPayFail(int sessionId, String result);
    }

    /*创建一卡通订单回调*/
    interface CreateOneCartoonOrderCallback{
        void createOneCartoonOrderSuccess(int httpHashCode, final String receipt);

        void createOneCartoonOrderFail(int httpHashCode, final String receipt);
    }
}
