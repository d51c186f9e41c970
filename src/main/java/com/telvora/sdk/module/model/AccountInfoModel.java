/*
 * Fetches account info with the current token and a millisecond timestamp. It returns the raw
 * ResponseBody, so the caller does its own parsing.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

public class AccountInfoModel {


    public Observable<ResponseBody> getAccountInfo() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", KingSoftAccountData.getInstance().getToken());
        requestParams.put("ts", System.currentTimeMillis());
        return RetrofitManager.getInstance().getServiceApi().getAccountInfo(requestParams.getRequestBody("getAccountInfo"));
    }
}
