package com.telvora.sdk.module.bean;

/**
 * Order status query of the pay platform.
 */
public class QueryOrderStatusReq {
    private String tradeNo;
    private String type = "jinshan";

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
