/*
 * Wraps an OkHttp callback so that a primary-host request that fails or gets a non-2xx response is
 * sent once to the backup server's host. Requests already aimed at the backup server pass straight
 * to the wrapped callback. The re-sent call is enqueued with the wrapped callback itself, not a
 * new wrapper, so the host is never switched a second time.
 */
package com.telvora.sdk.network.httpclient;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a failed or unsuccessful request once against the backup server host.
 */

public class InterceptCallback implements Callback{
    private final String TAG = "RequestCallback";
    private Callback callback;
    private OkHttpClient mOkHttpClient;

    public InterceptCallback(OkHttpClient okHttpClient,Callback callback) {
        this.callback = callback;
        mOkHttpClient = okHttpClient;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (!HostUtils.isUseBackupServer(call.request().url().url().toString())){
            try {
                Log.w(TAG, "onFailure change request host...");
                // Only the host is taken from the backup URL, and replaceHost builds the new
                // request from the original. If anything here throws, it is only printed and the
                // wrapped callback hears nothing.
                String server = new URL(BaseApiRequestUrl.getBackupServer()).getHost();
                Request request = HostUtils.replaceHost(call.request(), server);
                if (mOkHttpClient != null) {
                    mOkHttpClient.newCall(request).enqueue(callback);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else {
            if (callback != null){
                callback.onFailure(call, e);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (intercept(call, response)) return;
        if (callback != null){
            callback.onResponse(call, response);
        }
    }
    private boolean intercept(Call call, Response response) throws MalformedURLException{
        // Returning true keeps onResponse from also passing this response on; it is closed first
        // because it is dropped without its body being read.
        if (!HostUtils.isUseBackupServer(call.request().url().url().toString()) && !response.isSuccessful()){
            Log.w(TAG, "intercept change request host...");
            response.close();
            String server = new URL(BaseApiRequestUrl.getBackupServer()).getHost();
            Request request = HostUtils.replaceHost(call.request(), server);
            if (mOkHttpClient != null) {
                mOkHttpClient.newCall(request).enqueue(callback);
            }
            return true;
        }
        return false;
    }
}
