/*
 * Runs submitted tasks one at a time, in submission order, on a single background executor thread.
 * Callers reach it through a lazily created shared instance, and building that instance also names
 * and starts the HandlerThread.
 */
package com.telvora.sdk.config;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExcutorThreadPool extends HandlerThread {
    public static ExcutorThreadPool excutorThreadPool;
    private ExecutorService cachedThreadPool;

    public ExcutorThreadPool() {
        super("ExcutorThreadPool");
        cachedThreadPool = Executors.newSingleThreadExecutor();
        start();
    }

    public static ExcutorThreadPool getIntance() {
        if (excutorThreadPool == null) {
            excutorThreadPool = new ExcutorThreadPool();
        }
        return excutorThreadPool;
    }

    public void runThread(Runnable runnable) {
        cachedThreadPool.submit(runnable);
    }
}
