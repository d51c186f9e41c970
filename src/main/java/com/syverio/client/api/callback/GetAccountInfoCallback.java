package com.syverio.client.api.callback;

public interface GetAccountInfoCallback {
    void onGetAccountInfoSuccess(String accountInfo);

    void onGetAccountInfoFail(int code, String msg);
}
