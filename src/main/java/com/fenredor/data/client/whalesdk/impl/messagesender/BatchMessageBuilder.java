/*
 * Wraps a collection of JSON message strings into one batch document with a "head" object and a
 * "content" array. The head comes from the environment manager's header and is stamped with a new
 * batch id, a formatted local time and the upload time in milliseconds.
 */
package com.fenredor.data.client.whalesdk.impl.messagesender;

import android.content.Context;

import com.fenredor.data.client.message.IBatchMessageBuilder;
import com.fenredor.data.client.utils.Logger;
import com.fenredor.data.client.whalesdk.IWhaleSDK;
import com.fenredor.data.client.whalesdk.impl.enviroment.WhaleSdkEnvironmentManager;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchMessageBuilder implements IBatchMessageBuilder {
    private final static Logger logger = new Logger(BatchMessageBuilder.class.getSimpleName());
    JSONObject header = null;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);


    IWhaleSDK whaleSDK;
    Context context ;
    public BatchMessageBuilder(Context context,IWhaleSDK whaleSDK) {
        this.context = context;
        this.whaleSDK = whaleSDK;
    }

    @Override
    public String buildBatchMessage(Collection<String> messageList) {
        JSONObject obj = new JSONObject();
        // The header is fetched on every call, so the batch id and both timestamps are set again
        // for each batch.
        header = WhaleSdkEnvironmentManager.getInstance().getHeader();
        try {
            header.put("batchDataId", UUID.randomUUID().toString());
            String batchTimestamp;
            // Locked because SimpleDateFormat is not thread-safe.
            synchronized (DATE_FORMAT) {
                batchTimestamp = DATE_FORMAT.format(new Date());
            }
            header.put("batchTimestamp", batchTimestamp);
            header.put("btUploadTimeStamp", System.currentTimeMillis() + "");
            obj.put("head", header);

            JSONArray array = new JSONArray();
            // Messages keep their input order, and each must parse as a JSON object.
            for (String message : messageList) {
                array.put(new JSONObject(message));
            }
            obj.put("content", array);
        } catch (Exception e) {
            // Any parse or put failure becomes an unchecked exception, so one malformed message
            // fails the whole batch.
            throw new RuntimeException(e);
        }

        return obj.toString();
    }

    private Object getXgDataVersion() {
        if(whaleSDK != null){
            return whaleSDK.getVersion();
        }
        return null;
    }

}
