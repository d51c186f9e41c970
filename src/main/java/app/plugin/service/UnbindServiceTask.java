/*
 * Unbinds the connection through the owner's service on whichever thread runs this task, stores
 * that call's return value in result[0], and then counts the latch down so a thread blocked in
 * await can read it.
 */
package app.plugin.service;

import android.content.ServiceConnection;

import java.util.concurrent.CountDownLatch;

import update.ServiceConnector;

public final class UnbindServiceTask implements Runnable {
	public final Object[] result;
	public final CountDownLatch latch;
	public final ServiceConnector owner;
	public final ServiceConnection connection;

	public UnbindServiceTask(Object[] result, CountDownLatch latch, ServiceConnector owner, ServiceConnection connection) {
		this.result = result;
		this.latch = latch;
		this.owner = owner;
		this.connection = connection;
	}

	@Override
	public final void run() {
		this.result[0] = this.owner.service.unbindService(this.connection);
		this.latch.countDown();
	}
}
