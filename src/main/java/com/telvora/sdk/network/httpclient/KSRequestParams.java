package com.telvora.sdk.network.httpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters of a legacy passport GET request, kept sorted by name. toString() is the plain
 * "k=v&k=v" text that the request is signed over; getParamString() is the URL-encoded query.
 */
public class KSRequestParams {

    private final TreeMap<String, String> params = new TreeMap<>();

    public void put(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public String getParamString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }
}
