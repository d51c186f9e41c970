/*
 * Turns a one-click login token into a service login request, attaches the shared config's extra
 * value when it is set, and returns the Observable for the caller to subscribe to.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class OneClickLoginModel {

    public Observable<KingSoftAccountData> loginByOneClick(String oneclickToken) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("oneClickToken", oneclickToken);
        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        RequestBody body = requestParams.getRequestBody("oneClickLogin");
        return RetrofitManager.getInstance().getServiceApi().loginByOneClick(body);
    }
}
