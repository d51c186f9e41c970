/*
 * Requests the account-cancellation URL, sending the current token and a timestamp.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.GetAccountCancelUrlResponse;

import io.reactivex.rxjava3.core.Observable;

public class AccountCancelModel {

    public Observable<GetAccountCancelUrlResponse> getAccountCancelUrl(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", KingSoftAccountData.getInstance().getToken());
        // ts is System.currentTimeMillis, milliseconds since the Unix epoch, put as a long.
        requestParams.put("ts", System.currentTimeMillis());

        return RetrofitManager.getInstance().getServiceApi().getAccountCancelUrl(requestParams.getRequestBody("getAccountCancelUrl"));
    }
}
