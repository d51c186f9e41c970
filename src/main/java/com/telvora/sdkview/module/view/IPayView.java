/*
 * Callbacks for creating plain or QR-code orders, plus a sandbox-order confirmation; every method
 * gets an int type along with its result or message.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;
import com.telvora.sdkview.module.base.IBaseView;

/**
 * 支付流程对应的接口
 */
public interface IPayView extends IBaseView {
    void createOrderSuccess(final int type, final CreateOrderResponse result);

    void createOrderFail(final int type, final String errMsg);

    void createQrCodeOrderSuccess(final int type, final CreateQrCodeOrderResponse result);

    void confirmSandBoxOrder(final int payType, final String result, final CreateOrderResponse QrCodeInfo);
}
