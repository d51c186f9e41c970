/*
 * Builds the registration-flow requests: account creation, SMS captcha sending, name check,
 * password strength check and captcha verification. Each method assembles a RequestParams body and
 * returns the service Observable without subscribing. A password that is present is RSA-encrypted
 * with the configured public key and Base64 encoded before it is sent. Register, password check
 * and captcha verification pass true as the second argument to getRequestBody, while the SMS and
 * name-check requests use the one-argument form.
 */
package com.telvora.sdk.module.model;

import android.util.Base64;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.BaseResponse;
import com.telvora.sdk.network.entity.VerifyCaptchaResponse;
import com.telvora.sdk.network.entity.isExitPassportResponse;
import com.telvora.sdk.utils.RSAUtil;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class RegisterModel {

    /**
     * 账号注册
     */
    public Observable<KingSoftAccountData> doRegister(RegisterBean registerBean) {
        RequestParams requestParams = new RequestParams();
        String password = registerBean.getPassword();
        String encodePassword = null;
        try {
            // trim removes surrounding spaces before encryption, so a password typed with a
            // trailing space is registered without it. A null password makes trim throw; that
            // exception is caught below and leaves encodePassword null.
            byte[] buffer = RSAUtil.encryptByPublicKey(password.trim().getBytes(), KingSoftConfig.getInstance().publickey);
            encodePassword = new String(Base64.encode(buffer, Base64.NO_WRAP));//一定要加Base64.NO_WRAP,否则带换行符
        } catch (Exception e) {
            e.printStackTrace();
            // A phone registers without a password; only a password that fails to encrypt stops the request.
            if (password != null) {
                return Observable.error(e);
            }
        }
        // Every field is written whether or not it is set, so in the passwordless case the
        // password key carries the null left by the failed encryption.
        requestParams.put("passportId", registerBean.getPassportId());
        requestParams.put("password", encodePassword);
        requestParams.put("bindPhone", registerBean.getBindPhone());
        requestParams.put("captcha", registerBean.getCaptcha());
        requestParams.put("name", registerBean.getName());
        requestParams.put("cardId", registerBean.getCardId());
        requestParams.put("token", registerBean.getToken());
        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        RequestBody body = requestParams.getRequestBody("register", true);
        return RetrofitManager.getInstance().getServiceApi().register(body);
    }

    /**
     * 手机注册 重新发送
     */
    public Observable<BaseResponse> reSendMsg(PhoneRegisterBean phoneRegisterBean){
        // A resend is the same request as the first send; both go through the private sendMsg, so
        // callers use this method as the entry point.
        return this.sendMsg(phoneRegisterBean);
    }

    /**
     * 发送短信验证码
     */
    private Observable<BaseResponse> sendMsg(PhoneRegisterBean phoneRegisterBean) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phoneRegisterBean.getPhone());
        requestParams.put("phoneCountryCode", phoneRegisterBean.getCountryCode());
        requestParams.put("passportId", phoneRegisterBean.getPassportId());
        RequestBody body = requestParams.getRequestBody("sendSmsCaptcha");
        return RetrofitManager.getInstance().getServiceApi().sendRegisterSmsCaptcha(body);
    }

    /**
     * 账号名是否存在
     */
    public Observable<isExitPassportResponse> isExitPassport(String passportId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("passportId", passportId);
        // The body is tagged passport and carries only the id; the reply is parsed as
        // isExitPassportResponse.
        RequestBody body = requestParams.getRequestBody("passport");
        return RetrofitManager.getInstance().getServiceApi().isExitPassport(body);
    }

    /**
     * 验证密码强度
     */
    public Observable<BaseResponse> checkPassport(String passportId, String password) {
        RequestParams requestParams = new RequestParams();
        String encodePassword = null;
        try {
            // Unlike doRegister, this method does not trim the password, so a value with
            // surrounding spaces is checked exactly as typed.
            byte[] buffer = RSAUtil.encryptByPublicKey(password.getBytes(), KingSoftConfig.getInstance().publickey);
            encodePassword = new String(Base64.encode(buffer, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            // A phone is checked before it has a password; only a password that fails to encrypt stops the request.
            if (password != null) {
                return Observable.error(e);
            }
        }
        requestParams.put("passportId", passportId);
        requestParams.put("password", encodePassword);
        RequestBody body = requestParams.getRequestBody("checkPassport", true);
        return RetrofitManager.getInstance().getServiceApi().checkPassport(body);
    }

    /**
     * 验证验证码是否正确
     */
    public Observable<VerifyCaptchaResponse> verifyCaptcha(String passportId, String captcha) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("passportId", passportId);
        requestParams.put("captcha", captcha);
        RequestBody body = requestParams.getRequestBody("verifyCaptcha", true);
        return RetrofitManager.getInstance().getServiceApi().verifyCaptcha(body);
    }
}
