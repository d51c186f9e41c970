package com.fenredor.data.client.message;

/** Sends one message on; a failure is thrown as a RuntimeException. */
public interface IMessageSender {
    void send(String message);
}
