package task;

import java.util.concurrent.CountDownLatch;

import app.plugin.PluginManager;

public final class LatchTask implements Runnable {
	public final CountDownLatch latch;
	public final PluginManager owner;
	public final String name;

	public LatchTask(CountDownLatch latch, PluginManager owner, String name) {
		this.latch = latch;
		this.owner = owner;
		this.name = name;
	}

	@Override
	public final void run() {
		try {
			PluginManager.runTask(this.owner, this.name);
		} finally {
			// Counted down only after runTask returns or throws, so a thread waiting on the latch sees the task
			// finished.
			this.latch.countDown();
		}
	}
}
