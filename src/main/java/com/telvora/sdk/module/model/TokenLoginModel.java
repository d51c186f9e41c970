/*
 * Builds a login-by-token request and returns the service Observable unsubscribed.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.utils.StringUtil;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 使用Token 登录
 *
 */
public class TokenLoginModel {

    /**
     * 优先使用本地保存的token, 否则使用当前账号的token
     */
    public Observable<KingSoftAccountData> loginByToken() {
        RequestParams requestParams = new RequestParams();
        // A non-empty token saved in preferences takes priority over the in-memory account token.
        // If the saved token is empty or missing, the singleton's token is sent, even when that
        // one is null too.
        requestParams.put("token", StringUtil.isNotEmpty(SdkPreference.getAuthToken()) ? SdkPreference.getAuthToken() : KingSoftAccountData.getInstance().getToken());
        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        RequestBody body = requestParams.getRequestBody("loginByToken");
        return RetrofitManager.getInstance().getServiceApi().loginByToken(body);
    }
}
