package com.quanotor.author.appkey;

import com.quanotor.author.R;
import com.quanotor.author.http.ErrorResult;
import com.quanotor.author.http.callback.ResultCallback;
import com.quanotor.author.http.callback.StringCallback;
import com.quanotor.author.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the licence server's verdict on an app key: only an HTTP 200 answer {"code":"0", ...}
 * passes (its "data" goes to onSuccess); any other answer fails with the server's code and message,
 * and a network error with NetworkUtils' code.
 */
class AppKeyVerifyCallback extends StringCallback {
    private static final String CODE_PASSED = "0";
    private final AppKeyVerifier verifier;
    private final ResultCallback callback;

    AppKeyVerifyCallback(AppKeyVerifier verifier, ResultCallback callback) {
        this.verifier = verifier;
        this.callback = callback;
    }

    @Override
    public void onResponse(int httpCode, String body) {
        callback.onComplete();
        if (httpCode != 200) {
            callback.onFailure(String.valueOf(httpCode), verifier.activity.getString(R.string.jdpay_service_error));
            return;
        }
        try {
            JSONObject answer = new JSONObject(body);
            String code = answer.optString("code");
            if (CODE_PASSED.equals(code)) {
                callback.onSuccess(answer.optString("data"));
            } else {
                callback.onFailure(code, answer.optString("msg"));
            }
        } catch (JSONException e) {
            callback.onFailure(String.valueOf(httpCode), verifier.activity.getString(R.string.jdpay_service_error));
        }
    }

    @Override
    public void onError(Exception e) {
        callback.onComplete();
        ErrorResult error = NetworkUtils.buildErrorResult(verifier.activity, e);
        callback.onFailure(error.getErrorCode(), error.getErrorMsg());
    }
}
