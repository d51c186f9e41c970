package com.telvora.sdk.module.bean;

import java.io.Serializable;

/**
 * Account registration as it passes from dialog to dialog.
 */
public class CommonRegisterBean implements Serializable {
    private String passportId;
    private String password;
    private String bindPhone;
    private String captcha;
    private String token;

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
