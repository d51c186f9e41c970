/*
 * Runs background work on one of two thread pools built when the class loads. run sends LOCAL_WORK
 * tasks to the local pool and every other type value to the network pool. Both pools share one
 * rejection handler.
 */
package com.obrevo.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import executor.TaskRejectHandler;

/**
 * 获取手机唯一标识  异步线程管理器
 *
 */
public class WLCGAsyncTask {

    /**
     * 本地耗时机型
     */
    public static final int LOCAL_WORK = 101;

    /**
     * 网络耗时机型
     */
    public static final int NETWORK_WORK = 100;

    private static final ThreadPoolExecutor mNetworkThreadPool;
    private static final ThreadPoolExecutor mLocalThreadPool;

    static {
        // Floored at 4 so the pool sizes stay positive. On 2 cores this gives core/max sizes of
        // 2/3 for the network pool and 3/3 for the local pool; on 8 cores it gives 6/7 and 7/7.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        final int MINIMUM_CPU_COUNT = 4;
        if (cpuCount < MINIMUM_CPU_COUNT) {
            cpuCount = MINIMUM_CPU_COUNT;
        }

        TaskRejectHandler rejectHandler = new TaskRejectHandler();

        // The unbounded queue holds tasks once the core threads are busy, and the 8-second
        // keep-alive applies only to threads above the core size.
        mNetworkThreadPool = new ThreadPoolExecutor(cpuCount - 2, cpuCount - 1, 8, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), rejectHandler);

        mLocalThreadPool = new ThreadPoolExecutor(cpuCount - 1, cpuCount - 1, 8, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), rejectHandler);
    }

    public static void run(Runnable runnable, int type) {
        ThreadPoolExecutor poolExecutor;
        if (LOCAL_WORK == type) {
            poolExecutor = mLocalThreadPool;
        } else {
            poolExecutor = mNetworkThreadPool;
        }
        // submit wraps the task in a Future that is discarded here, so an exception thrown by the
        // task is captured in that Future rather than reported by the pool.
        poolExecutor.submit(runnable);
    }
}
