/*
 * Requests the player's state using the current token and a millisecond timestamp. The body is
 * built under the name playerRefresh, and the result type is GetPlayerStateResponse.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.GetPlayerStateResponse;

import io.reactivex.rxjava3.core.Observable;

public class GetPlayerStateModel {

    public Observable<GetPlayerStateResponse> getPlayerState() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", KingSoftAccountData.getInstance().getToken());
        requestParams.put("ts", System.currentTimeMillis());
        return RetrofitManager.getInstance().getServiceApi().getPlayerState(requestParams.getRequestBody("playerRefresh"));
    }
}
