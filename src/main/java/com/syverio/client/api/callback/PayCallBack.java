package com.syverio.client.api.callback;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;

/**
 * The game's pay callbacks, one per outcome of an order.
 */
public interface PayCallBack {
    void onPaySuccess(PayInfo payInfo, PayResult result);

    void onPayFail(PayInfo payInfo, PayResult result);

    void onPayCancel(PayInfo payInfo, PayResult result);

    void onPayOthers(PayInfo payInfo, PayResult result);

    void onPayProgress(PayInfo payInfo, PayResult result);
}
