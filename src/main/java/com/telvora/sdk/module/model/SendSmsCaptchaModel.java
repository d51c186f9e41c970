/*
 * Resends an SMS captcha using only the phone number. It uses the same service call and body tag
 * as the phone-binding SMS request, but sends no passport id or country code.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.GetCaptchaResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 重新发送验证码
 */
public class SendSmsCaptchaModel {

    /**
     * 重新发送验证码
     */
    public Observable<GetCaptchaResponse> sendSmsCaptcha(String phoneNum) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phoneNum);
        RequestBody body = requestParams.getRequestBody("sendSmsCaptcha");
        return RetrofitManager.getInstance().getServiceApi().sendBindPhoneSmsCaptcha(body);
    }
}
