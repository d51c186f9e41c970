package com.obrevo.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns an okhttp answer into onCallbackSuccess(body) for a 2xx status and onFail(code, message)
 * for any other status or a transport error (code -1).
 */
public abstract class ResponseSuccessFulCallback implements Callback {

    protected abstract void onCallbackSuccess(Call call, String result);

    protected abstract void onFail(int code, String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        onFail(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            if (response.isSuccessful()) {
                onCallbackSuccess(call, text);
            } else {
                onFail(response.code(), response.message() + " " + text);
            }
        }
    }
}
