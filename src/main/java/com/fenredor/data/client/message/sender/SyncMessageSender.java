/*
 * Queues each non-empty message onto one background thread, wraps it as a one-element batch
 * through the batch builder and hands the result to the wrapped sender. send returns as soon as
 * the task is queued. Errors raised while building or sending are only logged and never reach the
 * caller.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.message.IBatchMessageBuilder;
import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.message.builder.DefaultBatchMessageBuilder;
import com.fenredor.data.client.utils.Logger;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SyncMessageSender implements IMessageSender {

    private static final Logger log = new Logger(SyncMessageSender.class.getName());

    private IMessageSender messageSender = null;

    private IBatchMessageBuilder batchMessageBuilder = new DefaultBatchMessageBuilder();

    /**
     * One worker thread with at most 100 waiting tasks; under the executor's default rejection
     * policy, a further send while the queue is full throws RejectedExecutionException to the
     * caller.
     */
    private ThreadPoolExecutor threadPoolExecutor;

    public SyncMessageSender(IMessageSender sender) {
        super();
        this.messageSender = sender;
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                new ArrayBlockingQueue(100, true));
        // Lets the single worker exit after 10 idle seconds; the next send starts a new one.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public void send(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // Checked on the caller's thread, so a missing sender fails at once instead of inside the
        // worker, where the catch in immediateSend would only log it.
        if (messageSender == null) {
            throw new RuntimeException("messageSender in SyncMessageSender is null.");
        }

        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                immediateSend(message);
            }
        });
    }

    private void immediateSend(String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }

        // Any exception from building or sending, including a null builder, is caught and logged
        // here, so it never reaches the executor.
        try {
            String msgToSend = buildBatchMsg(msg);
            messageSender.send(msgToSend);
        } catch (Exception e) {
            log.e("SyncMessageSender.immediateSend()", e);
        }
    }

    private String buildBatchMsg(String msg) {
        if (msg == null || msg.length() == 0) {
            return null;
        }
        if (batchMessageBuilder == null) {
            throw new RuntimeException("batchMessageBuilder in BatchMessageSender is null.");
        }
        // Wraps the single message in a one-element list, so the downstream sender gets the
        // builder's batch format even for one message.
        return batchMessageBuilder.buildBatchMessage(Arrays.asList(msg));
    }

    public IBatchMessageBuilder getBatchMessageBuilder() {
        return batchMessageBuilder;
    }

    public void setBatchMessageBuilder(IBatchMessageBuilder batchMessageBuilder) {
        this.batchMessageBuilder = batchMessageBuilder;
    }


}
