/*
 * Thin wrapper over android.util.Log that writes every message under one tag, prefixed with a
 * fixed marker so SDK lines can be filtered out.
 */
package com.syverio.hf.utils;

import android.util.Log;

public class LogUtils {
    private static final String XG_LOG_TAG = "syverio";
    /**
     * Prepended to each message, separated from it by a space.
     */
    private static final String TAG = "[xg-hf]";

    public static void d(String message) {
        Log.d(XG_LOG_TAG, TAG + " " + message);
    }

    public static void i(String message) {
        Log.i(XG_LOG_TAG, TAG + " " + message);
    }

    public static void w(String message) {
        Log.w(XG_LOG_TAG, TAG + " " + message);
    }

    public static void e(String message){
        Log.e(XG_LOG_TAG, TAG + " " + message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(XG_LOG_TAG, TAG + " " + message, throwable);
    }
}
