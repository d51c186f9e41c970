/*
 * Asks the owner's service for the binder matching the intent on whichever thread runs this task,
 * stores the answer in result[0], and then counts the latch down.
 */
package app.plugin.service;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

import update.ServiceConnector;

public final class BinderQueryTask implements Runnable {
	public final Object[] result;
	public final CountDownLatch latch;
	public final ServiceConnector owner;
	public final Intent intent;

	public BinderQueryTask(Object[] result, CountDownLatch latch, ServiceConnector owner, Intent intent) {
		this.result = result;
		this.latch = latch;
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public final void run() {
		this.result[0] = this.owner.service.queryBinder(this.intent);
		this.latch.countDown();
	}
}
