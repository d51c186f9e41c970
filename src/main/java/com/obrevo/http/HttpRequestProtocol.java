package com.obrevo.http;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.OkHttpClient;

/** The SDK's HTTP requests: GET, form POST and JSON POST, each answered on the callback. */
public interface HttpRequestProtocol {
    void get(String url, Callback callback);

    void postParams(String url, Map<String, String> params, Callback callback);

    void postParamsWithHeaders(String url, Map<String, String> params, Map<String, String> headers, Callback callback);

    void postJson(String url, Map<String, String> params, Callback callback);

    void postJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, Callback callback);

    OkHttpClient getOkHttpClient();
}
