package com.fenredor.data.client.whalesdk;

import com.fenredor.data.client.message.IMessageSender;

/** Builds the client's sending chain, and closes its stores. */
public interface IMessageSenderBuilder {
    IMessageSender build();

    void destory();
}
