package com.telvora.sdk.network.entity;

import java.io.Serializable;

/**
 * Answer of createOrder: the server order, the trade number, the pay channel's payload (extra, a JSON
 * string) and, for QR orders, the QR code as base64 PNG.
 */
public class CreateOrderResponse extends BaseResponse implements Serializable {
    private String orderId;
    private String tradeNo;
    private String extra;
    private String qrCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
