package com.telvora.sdk.config;

/**
 * Generic callback: code carries the response status, and t carries the payload typed per call
 * site.
 */
public interface KSCallbackListener<T> {

    /**
     * @param code 响应编码
     * @param t    回调数据
     */
    void callback(int code, T t);

}
