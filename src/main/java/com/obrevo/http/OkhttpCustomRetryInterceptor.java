package com.obrevo.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Repeats a request that failed in transport or got a server error, up to maxRetry more times. */
public class OkhttpCustomRetryInterceptor implements Interceptor {
    private final int maxRetry;

    public OkhttpCustomRetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastError = null;
        for (int attempt = 0; attempt <= maxRetry; attempt++) {
            try {
                Response response = chain.proceed(request);
                if (response.code() < 500 || attempt == maxRetry) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                lastError = e;
            }
        }
        throw lastError;
    }
}
