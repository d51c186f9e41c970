/*
 * Binds the intent to the connection through the owner's service on whichever thread runs this
 * task. It then records true in result[0] and releases the latch for a waiting caller.
 */
package app.plugin.service;

import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.CountDownLatch;

import update.ServiceConnector;

public final class BindServiceTask implements Runnable {
	public final Object[] result;
	public final CountDownLatch latch;
	public final ServiceConnector owner;
	public final Intent intent;
	public final ServiceConnection connection;

	public BindServiceTask(Object[] result, CountDownLatch latch, ServiceConnector owner, Intent intent, ServiceConnection connection, int flags) {
		this.result = result;
		this.latch = latch;
		this.owner = owner;
		this.intent = intent;
		this.connection = connection;
	}

	@Override
	public final void run() {
		Object[] result = this.result;
		this.owner.service.bindService(this.intent, this.connection);
		// Written after bindService returns, whatever it returned; if that call throws, the latch
		// is never counted down.
		result[0] = true;
		this.latch.countDown();
	}
}
