package com.fenredor.data.client.message.builder;

import com.fenredor.data.client.message.IBatchMessageBuilder;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A batch with an empty head: {"head":{},"content":[messages]}. */
public class DefaultBatchMessageBuilder implements IBatchMessageBuilder {
    @Override
    public String buildBatchMessage(Collection<String> messageList) {
        try {
            JSONArray content = new JSONArray();
            for (String message : messageList) {
                content.put(new JSONObject(message));
            }
            return new JSONObject().put("head", new JSONObject()).put("content", content).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
