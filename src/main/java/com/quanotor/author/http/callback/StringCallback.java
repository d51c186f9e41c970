package com.quanotor.author.http.callback;

/** A request's raw outcome, on the main thread: the HTTP status and body, or the exception. */
public abstract class StringCallback {
    public abstract void onResponse(int httpCode, String body);

    public abstract void onError(Exception e);
}
