package queuecore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * The queue's own thread: runs the poll (what 0) and keep-alive (what 48) requests sent to its
 * handler until stopped.
 */
public final class QueueMessenger {
	public static final int POLL = 0;
	public static final int KEEP_ALIVE = 48;

	public volatile boolean active = true;
	public final Handler handler;
	private final HandlerThread thread;

	public QueueMessenger(String name) {
		thread = new HandlerThread(name);
		thread.start();
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (active && msg.obj instanceof Runnable) {
					((Runnable) msg.obj).run();
				}
			}
		};
	}

	public Looper getLooper() {
		return thread.getLooper();
	}

	/** Drops the pending requests and ends the thread. */
	public void stop() {
		active = false;
		handler.removeCallbacksAndMessages(null);
		thread.quitSafely();
	}
}
