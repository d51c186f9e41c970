/*
 * Checks an app key with a server. verifyAppKey first tests connectivity and reports an offline
 * failure straight to the caller's callback; otherwise requestVerify posts the given data as a
 * JSON body and hands the reply to an AppKeyVerifyCallback that wraps the caller's callback.
 */
package com.quanotor.author.appkey;

import android.app.Activity;
import android.text.TextUtils;

import com.quanotor.author.R;
import com.quanotor.author.http.HttpManager;
import com.quanotor.author.http.callback.ResultCallback;
import com.quanotor.author.network.NetworkUtils;

import okhttp3.MediaType;

public class AppKeyVerifier {
    
    Activity activity;

    private void requestVerify(String serverUrl, String data, final ResultCallback callback) {
        // A null or empty URL falls back to the built-in verification endpoint.
        if (TextUtils.isEmpty(serverUrl))
            serverUrl = "https://jdpaycert.jd.com/service/verifyAppKey";
        HttpManager.postString().url(serverUrl).mediaType(MediaType.parse("application/json; charset=utf-8")).content(data).build().execute(new AppKeyVerifyCallback(this, callback));
    }

    public void verifyAppKey(Activity activity, String serverUrl, String data, ResultCallback callback) {
        this.activity = activity;
        // When offline, onComplete runs before onFailure with code "1009" and a localized message,
        // and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            callback.onComplete();
            callback.onFailure("1009", activity.getString(R.string.jdpay_verify_no_network));
            return;
        }
        requestVerify(serverUrl, data, callback);
    }
}
