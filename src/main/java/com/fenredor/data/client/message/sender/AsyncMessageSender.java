package com.fenredor.data.client.message.sender;

import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Hands each message on from one background thread, in order; send returns at once. */
public class AsyncMessageSender implements IMessageSender {
    private static final Logger logger = new Logger(AsyncMessageSender.class.getName());
    private final IMessageSender next;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "whalesdk-async");
        thread.setDaemon(true);
        return thread;
    });

    public AsyncMessageSender(IMessageSender next) {
        this.next = next;
    }

    @Override
    public void send(final String message) {
        executor.execute(() -> {
            try {
                next.send(message);
            } catch (RuntimeException e) {
                logger.e("AsyncMessageSender.send()", e);
            }
        });
    }
}
