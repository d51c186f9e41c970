package com.fenredor.jx3cloud.module;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the dispatch request's parameters: the non-empty values in key order, as
 * "k1=v1&k2=v2...", followed by the secret, hashed with the named method ("md5") as lower-case hex.
 */
public class SignUtils {
    public static String signRequest(Map<String, String> params, String secret, String signMethod) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty() || "sign".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (secret != null) {
            text.append(secret);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(signMethod.toUpperCase());
            byte[] bytes = digest.digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("unknown sign method " + signMethod, e);
        }
    }
}
