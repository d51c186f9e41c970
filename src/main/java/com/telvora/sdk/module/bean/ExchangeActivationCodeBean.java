package com.telvora.sdk.module.bean;

/**
 * Activation code exchange.
 */
public class ExchangeActivationCodeBean {
    private String uid;
    private String authInfo;
    private String activationCode;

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

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}
