/*
 * Receives an account-info result: data on success, or an int code and message on failure.
 */
package com.telvora.sdk.callback;

public interface GetAccountInfoCallback {
    void getAccountInfoSuccess(String data);
    void getAccountInfoFail(int errorCode, String errorMsg);
}
