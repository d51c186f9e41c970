package com.fenredor.data.client.message.sender;

import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.utils.MD5Util;

import java.util.Map;

/** Adds the header "sign" = MD5(body + appKey) when signing is on. */
public class SignHttpMessageSender extends HttpMessageSender {
    private final HttpMessageSender next;
    private final String appKey;
    private boolean sign;

    public SignHttpMessageSender(IMessageSender next, String appKey) {
        this.next = next(next);
        this.appKey = appKey;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    @Override
    public void send(String url, String message, Map<String, String> headers) {
        Map<String, String> signed = copy(headers);
        if (sign) {
            signed.put("sign", MD5Util.md5(message + appKey));
        }
        next.send(url, message, signed);
    }
}
