package com.fenredor.data.client.utils;

import android.util.Log;

/** The analytics client's log, under the tag "whalesdk" with the logger's name. */
public class Logger {
    private static final String TAG = "whalesdk";
    private final String name;

    public Logger(String name) {
        this.name = name;
    }

    public void d(String msg) {
        Log.d(TAG, name + ": " + msg);
    }

    public void i(String msg) {
        Log.i(TAG, name + ": " + msg);
    }

    public void w(String msg) {
        Log.w(TAG, name + ": " + msg);
    }

    public void e(String msg) {
        Log.e(TAG, name + ": " + msg);
    }

    public void e(String msg, Throwable t) {
        Log.e(TAG, name + ": " + msg, t);
    }
}
