/*
 * Sends the two requests of phone binding: first the SMS captcha to the phone, then the bind call,
 * which carries that captcha and a token for the passport. Each method only builds the body and
 * returns the unsubscribed Observable.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.bean.PhoneBindingBean;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.BindPhoneResponse;
import com.telvora.sdk.network.entity.GetCaptchaResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class PhoneBindingModel {
    public Observable<GetCaptchaResponse> onSendSms(PhoneBindingBean bean) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", bean.getPhone());
        requestParams.put("passportId", bean.getPassportId());
        requestParams.put("phoneCountryCode", bean.getCountryCode());
        RequestBody body = requestParams.getRequestBody("sendSmsCaptcha");
        return RetrofitManager.getInstance().getServiceApi().sendBindPhoneSmsCaptcha(body);
    }

    public Observable<BindPhoneResponse> onPhoneBinding(PhoneBindingBean bean) {
        RequestParams requestParams = new RequestParams();
        // The bind call sends no country code, unlike the SMS request, and reads the bean's fields
        // directly instead of through its getters.
        requestParams.put("passportId", bean.passportId);
        requestParams.put("phone", bean.phone);
        requestParams.put("captcha", bean.captcha);
        requestParams.put("token", bean.token);
        RequestBody body = requestParams.getRequestBody("bindPhone");
        return RetrofitManager.getInstance().getServiceApi().bindPhone(body);
    }
}
