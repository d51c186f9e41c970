/*
 * Starts a guest login with an empty parameter set built under the name login, with the response
 * typed as the shared account-data class.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;

import io.reactivex.rxjava3.core.Observable;

public class GuestLoginModel {

    public Observable<KingSoftAccountData> guestLogin() {
        RequestParams requestParams = new RequestParams();
        return RetrofitManager.getInstance().getServiceApi().guestLogin(requestParams.getRequestBody("login"));
    }
}
