package com.fenredor.data.client.message.sender;

import com.fenredor.data.client.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the body with its headers; the report endpoint must answer HTTP 200 with code 0, any other
 * answer or a network error is a failure (thrown).
 */
public class SimpleHttpMessageSender extends HttpMessageSender {
    private static final Logger logger = new Logger(SimpleHttpMessageSender.class.getName());
    private static final int TIMEOUT_MS = 15000;

    @Override
    public void send(String url, String message, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(message.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String answer = status == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : "";
            if (status != HttpURLConnection.HTTP_OK || new JSONObject(answer).optInt("code", -1) != 0) {
                throw new RuntimeException("report refused: HTTP " + status + " " + answer);
            }
            logger.d("sent " + message.length() + " bytes to " + url);
        } catch (IOException | org.json.JSONException e) {
            throw new RuntimeException("report not sent to " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
