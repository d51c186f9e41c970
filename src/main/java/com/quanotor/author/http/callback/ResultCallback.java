package com.quanotor.author.http.callback;

/** The verdict of a kit request: onComplete first, then success or failure. */
public interface ResultCallback {
    void onSuccess(String data);

    void onFailure(String code, String msg);

    void onComplete();
}
