package com.fenredor.data.client.message.sender;

import com.fenredor.data.client.message.IBatchMessageBuilder;
import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.message.builder.DefaultBatchMessageBuilder;
import com.fenredor.data.client.message.store.DBMessageStore;
import com.fenredor.data.client.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stores each message, and sends the stored ones as batches: as soon as BATCH_SIZE are waiting,
 * and every FLUSH_SECONDS. A batch leaves the store once it is handed on (the next sender keeps
 * what fails for a resend).
 */
public class BatchMessageSender implements IMessageSender {
    private static final Logger logger = new Logger(BatchMessageSender.class.getName());
    static final int BATCH_SIZE = 20;
    static final long FLUSH_SECONDS = 5;

    private final IMessageSender next;
    private final DBMessageStore store;
    private IBatchMessageBuilder batchMessageBuilder = new DefaultBatchMessageBuilder();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "whalesdk-batch");
        thread.setDaemon(true);
        return thread;
    });

    public BatchMessageSender(IMessageSender next, DBMessageStore store) {
        this.next = next;
        this.store = store;
        timer.scheduleWithFixedDelay(this::flush, FLUSH_SECONDS, FLUSH_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void send(String message) {
        store.add(message);
        if (store.count() >= BATCH_SIZE) {
            timer.execute(this::flush);
        }
    }

    /** Sends everything stored, a batch at a time. */
    public synchronized void flush() {
        try {
            List<DBMessageStore.StoredMessage> batch;
            while (!(batch = store.peek(BATCH_SIZE)).isEmpty()) {
                List<String> messages = new ArrayList<>();
                for (DBMessageStore.StoredMessage message : batch) {
                    messages.add(message.message);
                }
                String batchMessage = batchMessageBuilder.buildBatchMessage(messages);
                store.delete(batch);
                next.send(batchMessage);
            }
        } catch (RuntimeException e) {
            logger.e("flush failed", e);
        }
    }

    public IBatchMessageBuilder getBatchMessageBuilder() {
        return batchMessageBuilder;
    }

    public void setBatchMessageBuilder(IBatchMessageBuilder batchMessageBuilder) {
        this.batchMessageBuilder = batchMessageBuilder;
    }
}
