/*
 * Builds two password-recovery requests: one asks for a forgot-password SMS and the other sets a
 * new password. changePassword takes its token from SdkPreference, which UserResult.setToken
 * writes, rather than from the shared account data.
 */
package com.telvora.sdk.module.model;

import android.util.Base64;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.SendForgotPwdSmsResponse;
import com.telvora.sdk.utils.RSAUtil;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.utils.StringUtil;

import io.reactivex.rxjava3.core.Observable;

public class ChangePasswordModel {

    public Observable<SendForgotPwdSmsResponse> sendForgetPwdSms(ForgetpwdBean forgetpwdBean) {
        RequestParams requestParams = new RequestParams();
        // passportId wins when non-empty; token is sent only when passportId is null or empty. If
        // both are missing, the body carries neither key and the request is still built.
        if (forgetpwdBean.getPassportId() != null && !forgetpwdBean.getPassportId().isEmpty()) {
            requestParams.put("passportId", forgetpwdBean.getPassportId());
        } else if (forgetpwdBean.getToken() != null && !forgetpwdBean.getToken().isEmpty()) {
            requestParams.put("token", forgetpwdBean.getToken());
        }
        return RetrofitManager.getInstance().getServiceApi().sendForgotPasswordSms(requestParams.getRequestBody("forgotPassword"));
    }

    public Observable<KingSoftAccountData> changePassword(ForgetpwdBean forgetpwdBean) {
        RequestParams requestParams = new RequestParams();
        String passportId = forgetpwdBean.getPassportId();
        // A null password makes trim throw inside the try, which returns an error Observable.
        String passWord = forgetpwdBean.getPwd();
        String cerCode = forgetpwdBean.getVerifCode();
        String password2 = null;
        try {
            // Same encoding as binding: the password is trimmed, RSA-encrypted, then Base64
            // NO_WRAP. If encryption throws, the request is not sent and the error is returned.
            password2 = new String(Base64.encode(RSAUtil.encryptByPublicKey(passWord.trim().getBytes(), KingSoftConfig.getInstance().publickey), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
        requestParams.put("passportId", passportId);
        requestParams.put("newpassword2", password2);
        // captcha is always put, even when the bean holds null or empty, unlike the optional phone
        // and email below.
        requestParams.put("captcha", cerCode);
        requestParams.put("token", SdkPreference.getAuthToken());
        // phone and email are each added only when StringUtil.isEmpty is false, so both, one or
        // neither may be sent.
        if (!StringUtil.isEmpty(forgetpwdBean.getPhoneNumber())) {
            requestParams.put("phone", forgetpwdBean.getPhoneNumber());
        }
        if (!StringUtil.isEmpty(forgetpwdBean.getEmail())) {
            requestParams.put("email", forgetpwdBean.getEmail());
        }
        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        return RetrofitManager.getInstance().getServiceApi().changePassword(requestParams.getRequestBody("changePassword"));
    }

}
