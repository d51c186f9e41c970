package com.fenredor.data.client.message.store;

import android.content.Context;

/** Events waiting to be batched and sent. */
public class SendMessageStore extends DBMessageStore {
    public SendMessageStore(Context context, String dbName) {
        super(context, dbName, "send_message");
    }
}
