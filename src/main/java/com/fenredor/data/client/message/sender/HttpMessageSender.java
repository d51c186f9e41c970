package com.fenredor.data.client.message.sender;

import com.fenredor.data.client.message.IMessageSender;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A link of the HTTP sending chain (encrypt, sign, post): each one changes the body or adds headers
 * and hands on to the next. The outer link knows the address; a link without one can't send a bare
 * message.
 */
public abstract class HttpMessageSender implements IMessageSender {

    public abstract void send(String url, String message, Map<String, String> headers);

    @Override
    public void send(String message) {
        throw new IllegalStateException(getClass().getSimpleName() + " needs the address to send to");
    }

    static HttpMessageSender next(IMessageSender sender) {
        if (!(sender instanceof HttpMessageSender)) {
            throw new IllegalArgumentException("an HTTP sender is needed, not " + sender);
        }
        return (HttpMessageSender) sender;
    }

    static Map<String, String> copy(Map<String, String> headers) {
        return headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
    }
}
