/*
 * Mutable result of one payment callback, filled through chained setters that each return the same
 * object, as in new PayResult().setCode(1).setMsg(text). If no setter is called, the result
 * reports code 0 with message "success" and an empty ext, and the three trade numbers stay null.
 */
package com.telvora.sdk.callback.bean;

public class PayResult {
    private int code = 0;
    private String msg = "success";
    private String gameTradeNo;
    private String xgTradeNo;
    private String ksTradeNo;
    private String ext = "";

    public int getCode() {
        return code;
    }

    public PayResult setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public PayResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public PayResult setGameTradeNo(String gameTradeNo) {
        this.gameTradeNo = gameTradeNo;
        return this;
    }

    public String getXgTradeNo() {
        return xgTradeNo;
    }

    public PayResult setXgTradeNo(String xgTradeNo) {
        this.xgTradeNo = xgTradeNo;
        return this;
    }

    public String getKsTradeNo() {
        return ksTradeNo;
    }

    public PayResult setKsTradeNo(String ksTradeNo) {
        this.ksTradeNo = ksTradeNo;
        return this;
    }

    public String getExt() {
        return ext;
    }

    public PayResult setExt(String ext) {
        this.ext = ext;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes. A trade number that was never set prints as
        // 'null', because string concatenation turns a null reference into that text.
        return "PayResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", gameTradeNo='" + gameTradeNo + '\'' +
                ", xgTradeNo='" + xgTradeNo + '\'' +
                ", ksTradeNo='" + ksTradeNo + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
