package com.quanotor.author.http;

import android.os.Handler;
import android.os.Looper;

import com.quanotor.author.http.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The kit's HTTP requests, done by OkHttp: postString().url(..).mediaType(..).content(..).build()
 * .execute(callback) posts the text and answers on the main thread.
 */
public class HttpManager {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class PostStringBuilder {
        private String url;
        private MediaType mediaType;
        private String content;

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(mediaType, content == null ? "" : content)).build();
            return new RequestCall(request);
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MAIN.post(() -> callback.onError(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        final int code = response.code();
                        final String body = response.body() == null ? "" : response.body().string();
                        MAIN.post(() -> callback.onResponse(code, body));
                    } catch (IOException e) {
                        MAIN.post(() -> callback.onError(e));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
