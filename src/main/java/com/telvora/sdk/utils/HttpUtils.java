/*
 * Builds OkHttp clients with fixed timeouts and a VerificationInterceptor. It also turns request
 * bodies or URI query strings into maps with the "sign" entry removed. The conversion helpers
 * parse JSON with Gson and report failure by returning null or a partial map rather than throwing.
 */
package com.telvora.sdk.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvora.sdk.log.KLog;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class HttpUtils {

    private static final long TIMEOUT_CONNECT = 60;
    private static final long TIMEOUT_READ = 60;
    private static final long TIMEOUT_WRITE = 60;
    private static final boolean debug = false;

    /**
     * Uses 60 seconds each for connect, read and write.
     */
    public OkHttpClient getHttpClient() {
        return getHttpClient(
                TIMEOUT_CONNECT, TIMEOUT_READ, TIMEOUT_WRITE, TimeUnit.SECONDS);
    }

    public OkHttpClient getHttpClient(
            long timeoutConnect, long timeoutRead, long timeoutWrite, TimeUnit unit) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeoutConnect, unit);
        builder.readTimeout(timeoutRead, unit);
        builder.writeTimeout(timeoutWrite, unit);
        // request and response bodies may carry credentials, so they are only logged in debug builds
        if(debug) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> KLog.i("retrofitBack = " + Base64.encode(message.getBytes())));
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        // Added to every client, after the logging interceptor when that one is present.
        builder.addInterceptor(new VerificationInterceptor());
        return builder.build();
    }

    /**
     * Serializes the body into an okio Buffer and decodes it with the platform default charset. A
     * body that is not a JSON object makes Gson throw and the method returns null; a null or empty
     * body also gives null.
     */
    public static Map<String, Object> requestBodyToMap(RequestBody body) {
        if (body == null) {
            return null;
        }

        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
            String bodyStr = buffer.readString(Charset.defaultCharset());
            Map<String, Object> map = new Gson().fromJson(
                    bodyStr, new TypeToken<Map<String, Object>>(){}.getType());
            if (map != null) {
                map.remove("sign");
            }
            return map;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps one value per parameter name, the one that getQueryParameter returns. On any exception
     * the entries collected so far are returned.
     */
    public static Map queryParameterToMap(final Uri uri) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            for (String key : uri.getQueryParameterNames()) {
                map.put(key, uri.getQueryParameter(key));
            }
            map.remove("sign");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }
}
