/*
 * Fetches the SDK configuration. The request body carries only the config extra value, and when
 * that value is null the parameters are empty.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.ConfigResponse;

import io.reactivex.rxjava3.core.Observable;

public class ConfigModel {

    public Observable<ConfigResponse> getConfig() {
        RequestParams requestParams = new RequestParams();

        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        return RetrofitManager.getInstance().getServiceApi().getConfig(requestParams.getRequestBody("config",true));

    }

}
