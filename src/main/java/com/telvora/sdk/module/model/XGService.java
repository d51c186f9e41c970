/*
 * Builds three requests for a separate service API reached through getXgServiceApi: activation
 * status, activation-code exchange and order status. The first two send a JSON body built by
 * XGRequestParams that holds the user id, auth info and configured language. The order query
 * instead sends its parameters as a query map, together with the app id from KSXGConfig. Every
 * method returns the Observable without subscribing.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.ExchangeActivationCodeBean;
import com.telvora.sdk.module.bean.QueryOrderStatusReq;
import com.telvora.sdk.module.bean.QueryOrderStatusRsp;
import com.telvora.sdk.module.bean.RequestActivationStatusBean;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.XGRequestParams;
import com.telvora.sdk.network.entity.ExchangeActivationCodeResponse;
import com.telvora.sdk.network.entity.RequestActivationStatusResponse;
import com.telvora.sdk.utils.AndroidUtil;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class XGService {
    public Observable<RequestActivationStatusResponse> requestActivationStatus(RequestActivationStatusBean requestActivationStatusBean) {
        XGRequestParams xgRequestParams = new XGRequestParams();
        xgRequestParams.put("uid", requestActivationStatusBean.getUid());
        xgRequestParams.put("authInfo", requestActivationStatusBean.getAuthInfo());
        xgRequestParams.put("language", KingSoftConfig.getInstance().language);
        // Only the status request adds a device identifier, read through the context that
        // DialogManager holds.
        xgRequestParams.put("deviceId", AndroidUtil.getIdentifier(DialogManager.getContext()));
        // The JSON string from XGRequestParams is wrapped as an application/json body, not built
        // through the RequestParams body that the other models use.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), xgRequestParams.getRequestBody());
        return RetrofitManager.getInstance().getXgServiceApi().requestActivationStatus(body);
    }

    public Observable<ExchangeActivationCodeResponse> exchangeActivationCode(ExchangeActivationCodeBean exchangeActivationCodeBean) {
        XGRequestParams xgRequestParams = new XGRequestParams();
        xgRequestParams.put("uid", exchangeActivationCodeBean.getUid());
        xgRequestParams.put("authInfo", exchangeActivationCodeBean.getAuthInfo());
        xgRequestParams.put("activationCode", exchangeActivationCodeBean.getActivationCode());
        xgRequestParams.put("language", KingSoftConfig.getInstance().language);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), xgRequestParams.getRequestBody());
        return RetrofitManager.getInstance().getXgServiceApi().exchangeActivationCode(body);
    }

    public Observable<QueryOrderStatusRsp> queryOrder(QueryOrderStatusReq req) {
        XGRequestParams requestParams = new XGRequestParams();
        requestParams.put("type", req.getType());
        requestParams.put("tradeNo", req.getTradeNo());
        // Here the parameters travel as a query map rather than a body, and the app id is passed
        // as a separate argument to the service call.
        return RetrofitManager.getInstance().getXgServiceApi().queryOrder(KSXGConfig.getInstance().getXgAppId(), requestParams.getQueryMap());
    }
}
