/*
 * Checks a passportId and password pair. The password is put exactly as passed, with no RSA or
 * Base64 step, and the body is built with the second argument true.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public class CheckPassportModel {
    public Observable<BaseResponse> checkPassport(String passportId, String password) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("passportId", passportId);
        requestParams.put("password",password);
        return RetrofitManager.getInstance().getServiceApi().checkPassport(requestParams.getRequestBody("checkPassport", true));
    }
}
