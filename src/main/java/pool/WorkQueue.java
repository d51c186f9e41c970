package pool;

import java.util.concurrent.LinkedBlockingQueue;

/** The unbounded queue of ExecutorHolder's pool. */
public final class WorkQueue extends LinkedBlockingQueue<Runnable> {
}
