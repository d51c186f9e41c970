package com.fenredor.data.client.message;

import java.util.Collection;

/** Puts several messages (JSON objects) into the one message a batch is sent as. */
public interface IBatchMessageBuilder {
    String buildBatchMessage(Collection<String> messageList);
}
