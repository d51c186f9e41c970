/*
 * Builds the two SMS login requests: one asks for a login captcha for an account, the other logs
 * in with that captcha. Both carry smsVersion v3 and a sendPhoneType supplied by the caller, and
 * both return the service Observable unsubscribed.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.GetCaptchaResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 短信登录
 *
 */
public class SmsPassportLoginModel {


    /**
     * 短信登录获取验证码
     */
    public Observable<GetCaptchaResponse> sendSmsCaptcha(String account) {
        // The one-argument form passes a null smsType, so sendPhoneType is put with a null value
        // and RequestParams decides how that is sent.
        return this.sendSmsCaptcha(account, null);
    }

    public Observable<GetCaptchaResponse> sendSmsCaptcha(String account, String smsType) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("passportId", account);
        requestParams.put("smsVersion", "v3");
        requestParams.put("sendPhoneType", smsType);
        RequestBody body = requestParams.getRequestBody("loginCaptcha");
        return RetrofitManager.getInstance().getServiceApi().sendSmsLoginCaptcha(body);
    }

    public Observable<KingSoftAccountData> loginBySmsCaptcha(PassportLoginBean kingSoftAccountBean) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("passportId", kingSoftAccountBean.account);
        requestParams.put("captcha", kingSoftAccountBean.captcha);
        requestParams.put("smsVersion", "v3");
        // sendPhoneType here comes from the bean's smsType, matching the key the captcha request
        // sends; the shared extra value is added only when set.
        requestParams.put("sendPhoneType", kingSoftAccountBean.smsType);
        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        RequestBody body = requestParams.getRequestBody("loginBySms");
        return RetrofitManager.getInstance().getServiceApi().loginBySms(body);
    }

}
