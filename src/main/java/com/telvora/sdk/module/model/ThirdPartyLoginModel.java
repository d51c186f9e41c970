/*
 * Builds the login request for an account from another sign-in provider. It copies the bean's
 * access token, user id, type, phone, captcha and ext fields into the body and returns the
 * unsubscribed service Observable.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.bean.ThirdPartyLoginBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class ThirdPartyLoginModel {

    public Observable<KingSoftAccountData> loginByThirdParty(ThirdPartyLoginBean thirdPartyLoginBean) {
        RequestParams requestParams = new RequestParams();
        // All six fields are put unconditionally, and unlike the other login requests no shared
        // extra value is attached.
        requestParams.put("accessToken", thirdPartyLoginBean.accessToken);
        requestParams.put("thirdPartyUid", thirdPartyLoginBean.thirdPartyUid);
        requestParams.put("thirdPartyType", thirdPartyLoginBean.thirdPartyType);
        requestParams.put("phoneNum", thirdPartyLoginBean.phoneNum);
        requestParams.put("captcha", thirdPartyLoginBean.captcha);
        requestParams.put("ext",thirdPartyLoginBean.ext);
        RequestBody body = requestParams.getRequestBody("loginByThirdParty");
        return RetrofitManager.getInstance().getServiceApi().loginByThirdParty(body);
    }
}
