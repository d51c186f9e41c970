/*
 * Declares the XG endpoints as Retrofit methods that return RxJava Observables: two JSON POSTs for
 * activation codes, and a GET for order status that takes xgAppId as a path segment plus a query
 * map.
 */
package com.telvora.sdk.network;

import com.telvora.sdk.module.bean.QueryOrderStatusRsp;
import com.telvora.sdk.network.entity.ExchangeActivationCodeResponse;
import com.telvora.sdk.network.entity.RequestActivationStatusResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface XGServiceApi {

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path in the
     * configured base URL.
     */
    @POST("/activation/code/exchange")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ExchangeActivationCodeResponse> exchangeActivationCode(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/activation/code/request")
    Observable<RequestActivationStatusResponse> requestActivationStatus(@Body RequestBody body);

    @GET("/pay/query-order-status/{xgAppId}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<QueryOrderStatusRsp> queryOrder(@Path("xgAppId") String xgAppId, @QueryMap Map<String, String> map);
}
