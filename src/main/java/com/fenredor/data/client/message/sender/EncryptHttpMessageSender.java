package com.fenredor.data.client.message.sender;

import android.util.Base64;

import com.fenredor.data.client.message.IMessageSender;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The outer link: sends to the report address, the body encrypted when encryption is on
 * (AES/ECB/PKCS5 with the appKey's first 16 characters, Base64 without wrapping; header
 * "encrypt: aes").
 */
public class EncryptHttpMessageSender extends HttpMessageSender {
    private final HttpMessageSender next;
    private final String url;
    private final String appKey;
    private boolean encrypt;

    public EncryptHttpMessageSender(IMessageSender next, String url, String appKey) {
        this.next = next(next);
        this.url = url;
        this.appKey = appKey;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public void send(String message) {
        send(url, message, null);
    }

    @Override
    public void send(String url, String message, Map<String, String> headers) {
        Map<String, String> sent = copy(headers);
        String body = message;
        if (encrypt) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
                body = Base64.encodeToString(cipher.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new RuntimeException("can't encrypt the report", e);
            }
            sent.put("encrypt", "aes");
        }
        next.send(url, body, sent);
    }
}
