package com.fenredor.data.client.message.store;

import android.content.Context;

/** Batches whose sending failed, kept to be sent again. */
public class ResendMessageStore extends DBMessageStore {
    public ResendMessageStore(Context context, String dbName) {
        super(context, dbName, "resend_message");
    }
}
