/*
 * Provides one background HandlerThread whose Handler runs posted work off the calling thread. It
 * also keeps an Activity reference that callers set and read. getInstance creates and starts the
 * thread on first use.
 */
package com.telvora.sdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

public class KsAsynThreadPool extends HandlerThread {
    private Handler handler;

    private static final String THREAD_NAME = "com.telvora.sdk.utils.KsAsynThreadPool";

    public static KsAsynThreadPool cyAsynThreadPool;

    private Activity mainActivity;

    public KsAsynThreadPool() {
        super(THREAD_NAME);
        // The thread must be started before getLooper, which waits until the looper exists; for a
        // thread that was never started, getLooper returns null.
        start();
        handler = new Handler(getLooper());
    }


    public static KsAsynThreadPool getInstance() {
        if (cyAsynThreadPool == null)
            cyAsynThreadPool = new KsAsynThreadPool();
        return cyAsynThreadPool;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public Handler getHandler() {
        return handler;
    }


}
