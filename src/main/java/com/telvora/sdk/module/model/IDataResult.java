/*
 * Callback carrying a code, a message and a string payload for success or failure.
 */
package com.telvora.sdk.module.model;

public interface IDataResult {
    void onSuccess(int code,String errMsg, String userData);

    void onFailure(int code,String errMsg, String orderinfo);
}
