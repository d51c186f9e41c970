package pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Fixed-size pool whose idle core threads end after one unit of keepAliveUnit. */
public final class ThreadPool extends ThreadPoolExecutor {
	public ThreadPool(int corePoolSize, TimeUnit keepAliveUnit, BlockingQueue<Runnable> queue,
			ThreadFactory threadFactory, RejectedExecutionHandler handler) {
		super(corePoolSize, corePoolSize, 1, keepAliveUnit, queue, threadFactory, handler);
		allowCoreThreadTimeOut(true);
	}
}
