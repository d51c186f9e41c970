/*
 * Reports the player going online or offline through a single gameLoginLogout endpoint, sending
 * uid, an onLineTag and a millisecond timestamp.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public class GameLoginLogoutModel {
    public Observable<BaseResponse> gameLogin(){
        RequestParams requestParams = new RequestParams();
        // uid is read from the shared account data at call time, so both calls report whichever
        // uid is stored then.
        requestParams.put("uid",KingSoftAccountData.getInstance().getUid());
        // onLineTag 1 marks login; gameLogout sends the same body with 0.
        requestParams.put("onLineTag",1);
        requestParams.put("ts",System.currentTimeMillis());
        return RetrofitManager.getInstance().getServiceApi().gameLoginLogout(requestParams.getRequestBody("gameLoginLogout",true));
    }
    public Observable<BaseResponse> gameLogout(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid",KingSoftAccountData.getInstance().getUid());
        requestParams.put("onLineTag",0);
        requestParams.put("ts",System.currentTimeMillis());
        return RetrofitManager.getInstance().getServiceApi().gameLoginLogout(requestParams.getRequestBody("gameLoginLogout",true));
    }
}
