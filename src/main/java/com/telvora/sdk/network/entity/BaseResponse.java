package com.telvora.sdk.network.entity;

import com.telvora.sdk.module.dataresult.ReturnCode;

/**
 * Fields every passport server answer carries: code (1 = success, see ReturnCode), msg, and the
 * Geetest token the server hands back after a passed captcha.
 */
public class BaseResponse {
    private int code;
    private String msg;
    private String ksGeetestToken;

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

    public String getKsGeetestToken() {
        return ksGeetestToken;
    }

    public void setKsGeetestToken(String ksGeetestToken) {
        this.ksGeetestToken = ksGeetestToken;
    }

    public boolean isSuccess() {
        return code == ReturnCode.SUCCESS;
    }

    /** Set by VerificationInterceptor when the answer was taken over and must be ignored. */
    public boolean isNothing() {
        return code == ReturnCode.DO_NOTHING;
    }
}
