package com.fenredor.data.client.whalesdk;

/** The result the pay SDK gave. Reported as the event's fields. */
public class PayResult {
    private int code;
    private String msg;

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
}
