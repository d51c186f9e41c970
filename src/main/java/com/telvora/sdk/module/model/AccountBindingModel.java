/*
 * Builds the bind-passport request from three sources: the account and captcha from the bean, an
 * RSA-encrypted password, and the token and uid from the shared account data.
 */
package com.telvora.sdk.module.model;

import android.text.TextUtils;
import android.util.Base64;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.PassportBindingBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.utils.RSAUtil;

import io.reactivex.rxjava3.core.Observable;

public class AccountBindingModel {

    public Observable<KingSoftAccountData> onBindPassport(PassportBindingBean bindingBean) {
        RequestParams requestParams = new RequestParams();
        String passportId = bindingBean.getAccount();
        // A null password makes trim throw inside the try, so the method returns an error
        // Observable.
        String passWord = bindingBean.getPwd();
        String cerCode = bindingBean.getCaptcha();
        String password2 = null;
        try {
            // The password is trimmed, encrypted with the configured public key, and
            // Base64-encoded with NO_WRAP so it contains no line breaks. If this throws, the error
            // is passed to the caller and no request is sent.
            password2 = new String(Base64.encode(RSAUtil.encryptByPublicKey(passWord.trim().getBytes(), KingSoftConfig.getInstance().publickey), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
        requestParams.put("passportId", passportId);
        requestParams.put("password2", password2);
        // token and uid are read from the shared account data at call time, not from the bean.
        requestParams.put("token", KingSoftAccountData.getInstance().getToken());
        requestParams.put("uid", KingSoftAccountData.getInstance().getUid());
        // captcha is left out when null or empty, so binding without a captcha sends no captcha
        // key.
        if (!TextUtils.isEmpty(cerCode)) {
            requestParams.put("captcha", cerCode);
        }
        // extra is added only when the config holds a non-null value.
        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        return RetrofitManager.getInstance().getServiceApi().bindPassport(requestParams.getRequestBody("bindPassport"));
    }


}
