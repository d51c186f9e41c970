package com.syverio.client.api.entity;

/**
 * Outcome of a payment as the game sees it: the channel's result code and message, the game's and
 * the platform's trade numbers, and the pay channel's own code and message.
 */
public class PayResult {
    private int code;
    private String msg;
    private String gameTradeNo;
    private String xgTradeNo;
    private String channelCode;
    private String channelMsg;

    public PayResult(int code, String msg, String gameTradeNo) {
        this(code, msg, gameTradeNo, "", "", "");
    }

    public PayResult(int code, String msg, String gameTradeNo, String xgTradeNo, String channelCode, String channelMsg) {
        this.code = code;
        this.msg = msg;
        this.gameTradeNo = gameTradeNo;
        this.xgTradeNo = xgTradeNo;
        this.channelCode = channelCode;
        this.channelMsg = channelMsg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getXgTradeNo() {
        return xgTradeNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }

    @Override
    public String toString() {
        return "PayResult{code=" + code + ", msg=" + msg + ", gameTradeNo=" + gameTradeNo + ", xgTradeNo=" + xgTradeNo
                + ", channelCode=" + channelCode + ", channelMsg=" + channelMsg + "}";
    }
}
