/*
 * Carries login or registration input: account, password, captcha, SMS type and registration
 * token. It implements Serializable so it can be passed in serialized form. Its fields are public,
 * so the accessors and direct field access read and write the same values; smsType has no accessor
 * and is reached only through the field.
 */
package com.telvora.sdk.module.bean;

import java.io.Serializable;

public class PassportLoginBean implements Serializable {
    public String account;
    public String pwd;
    public String captcha;
    public String smsType;
    /**
     * 注册令牌
     */
    public String registerToken;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptcha() {
        return captcha;
    }


    /**
     * 获取注册Token
     *
     * @return 注册Token
     */
    public String getRegisterToken() {
        return registerToken;
    }

    /**
     * 设置注册Token
     *
     * @param registerToken 如命名
     */
    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }
}
