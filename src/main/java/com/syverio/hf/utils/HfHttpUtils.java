/*
 * Runs HTTP GET and POST asynchronously. Each call wraps its method, url, body, callback and print
 * flag in an HttpExecuteParam and hands it to a new HttpExecuteTask on a shared pool of two named
 * threads.
 */
package com.syverio.hf.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * http工具类
 */
public class HfHttpUtils {
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 30 * 1000;

    /**
     * 用于网络请求的线程池，注意数量，不能太大，不超过2
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Starts at 1 and is shared by every thread this factory makes, so the names run
        // "XG-Thread #1", "#2" and so on.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "XG-Thread #" + mCount.getAndIncrement());
        }
    };

    /**
     * At most two requests run at once, and any more wait in the pool's queue.
     */
    private static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2, sThreadFactory);

    /**
     * 异步执行http get请求
     */
    public static void executeHttpGet(String url, boolean isPrint, IHttpCallback httpCallback) {
        HttpExecuteParam param = new HttpExecuteParam("GET", url, null, httpCallback, isPrint);
        // GET sends no body, so null is passed.
        new HttpExecuteTask().executeOnExecutor(DUAL_THREAD_EXECUTOR, param);
    }

    /**
     * 异步执行http post请求
     */
    public static void executeHttpPost(String url, String body, boolean isPrint, IHttpCallback httpCallback) {
        HttpExecuteParam param = new HttpExecuteParam("POST", url, body, httpCallback, isPrint);
        new HttpExecuteTask().executeOnExecutor(DUAL_THREAD_EXECUTOR, param);
    }

}
