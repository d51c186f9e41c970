/*
 * Holds one thread pool per holder, built on first request from corePoolSize 3, an hours
 * keep-alive unit, a fresh WorkQueue and AbortPolicy.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pool.ThreadPool;
import pool.WorkQueue;

/**
 * 线程池持有者，线程池延迟创建
 */
public final class ExecutorHolder {
	/**
	 * 核心线程数
	 */
	public int corePoolSize = 3;

	/**
	 * 除核心线程外，空闲线程摧毁时间单位：小时
	 */
	public static final TimeUnit keepAliveUnit = TimeUnit.HOURS;

	public volatile ThreadPool executor;

	public ExecutorHolder() {
	}

	public final ThreadPool getExecutor() {
		// Double-checked locking; volatile keeps other threads from seeing a half-built pool, and
		// changes to corePoolSize after creation have no effect.
		if (executor == null) {
			synchronized (ExecutorHolder.class) {
				if (executor == null) {
					executor = new ThreadPool(corePoolSize, keepAliveUnit, new WorkQueue(),
							Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
				}
			}
		}
		return executor;
	}
}
