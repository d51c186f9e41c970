package com.telvora.sdk.module.bean;

/**
 * Activation status request.
 */
public class RequestActivationStatusBean {
    private String uid;
    private String authInfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }
}
