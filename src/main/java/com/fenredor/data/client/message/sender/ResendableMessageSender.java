package com.fenredor.data.client.message.sender;

import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.message.store.DBMessageStore;
import com.fenredor.data.client.utils.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Keeps what failed to send in its store, and sends the kept messages again, oldest first, after
 * the next message that gets through (or on resend()).
 */
public class ResendableMessageSender implements IMessageSender {
    private static final Logger logger = new Logger(ResendableMessageSender.class.getName());
    private static final int RESEND_LIMIT = 20;

    private final IMessageSender next;
    private final DBMessageStore store;

    public ResendableMessageSender(IMessageSender next, DBMessageStore store) {
        this.next = next;
        this.store = store;
    }

    @Override
    public void send(String message) {
        try {
            next.send(message);
        } catch (RuntimeException e) {
            logger.w("send failed, kept for resend: " + e.getMessage());
            store.add(message);
            return;
        }
        resend();
    }

    /** Sends the kept messages again; stops at the first that still fails. */
    public synchronized void resend() {
        List<DBMessageStore.StoredMessage> kept = store.peek(RESEND_LIMIT);
        for (DBMessageStore.StoredMessage message : kept) {
            try {
                next.send(message.message);
            } catch (RuntimeException e) {
                logger.w("resend failed: " + e.getMessage());
                return;
            }
            store.delete(Collections.singletonList(message));
        }
    }
}
