package com.telvora.sdk.module.dataresult;

/**
 * 实名认证结果回调
 *
 */
public interface AuthenticationCallback {
    /**
     * 实名认证成功的回调
     */
    void onAuthenticationSuccess();

    /**
     * 实名认证失败的回调
     */
    void onAuthenticationFail();
}
