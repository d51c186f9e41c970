package com.telvora.sdk.network.entity;

/**
 * Answer of verifyCaptcha: the token that registers or binds with the verified phone.
 */
public class VerifyCaptchaResponse extends BaseResponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
