package com.obrevo.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** HttpRequestProtocol over one OkHttpClient built with the Builder's timeouts and options. */
public class CustomizeHttpRequestImpl implements HttpRequestProtocol {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client;

    private CustomizeHttpRequestImpl(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    @Override
    public void postParams(String url, Map<String, String> params, Callback callback) {
        postParamsWithHeaders(url, params, null, callback);
    }

    @Override
    public void postParamsWithHeaders(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        send(url, form.build(), headers, callback);
    }

    @Override
    public void postJson(String url, Map<String, String> params, Callback callback) {
        postJsonWithHeaders(url, params, null, callback);
    }

    @Override
    public void postJsonWithHeaders(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        send(url, RequestBody.create(JSON, new Gson().toJson(params)), headers, callback);
    }

    private void send(String url, RequestBody body, Map<String, String> headers, Callback callback) {
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        client.newCall(request.build()).enqueue(callback);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static class Builder {
        private boolean retryOnConnectionFailure = true;
        private Interceptor customInterceptor;
        private long timeoutConnect = 10000L;
        private long timeoutWrite = 10000L;
        private long timeoutRead = 10000L;
        private Dns dns;

        public Builder retryOnConnectionFailure(boolean retry) {
            this.retryOnConnectionFailure = retry;
            return this;
        }

        public Builder setCustomInterceptor(Interceptor interceptor) {
            this.customInterceptor = interceptor;
            return this;
        }

        public Builder setTimeout_connect(long millis) {
            this.timeoutConnect = millis;
            return this;
        }

        public Builder setTimeout_wirte(long millis) {
            this.timeoutWrite = millis;
            return this;
        }

        public Builder setTimeout_read(long millis) {
            this.timeoutRead = millis;
            return this;
        }

        public Builder setDns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public CustomizeHttpRequestImpl create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(retryOnConnectionFailure)
                    .connectTimeout(timeoutConnect, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutWrite, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutRead, TimeUnit.MILLISECONDS);
            if (customInterceptor != null) {
                builder.addInterceptor(customInterceptor);
            }
            if (dns != null) {
                builder.dns(dns);
            }
            if (HttpRequestFactory.INSTANCE.getDebugMode()) {
                builder.addInterceptor(new okhttp3.logging.HttpLoggingInterceptor()
                        .setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY));
            }
            return new CustomizeHttpRequestImpl(builder.build());
        }
    }
}
