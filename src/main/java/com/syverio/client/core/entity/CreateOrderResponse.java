package com.syverio.client.core.entity;

/**
 * The channel server's answer to create-order: code 0 with the platform's trade number.
 */
public class CreateOrderResponse {
    public int code = -1;
    public String msg;
    private Data data;

    public static class Data {
        private String tradeNo;

        public String getTradeNo() {
            return tradeNo;
        }
    }

    public boolean isSuccess() {
        return code == 0 && data != null;
    }

    public Data getData() {
        return data;
    }

    public String getTradeNo() {
        return data == null ? null : data.getTradeNo();
    }
}
