package com.fenredor.data.client.whalesdk.impl.msa;

import android.content.Context;

/** Reads the OAID through a vendor SDK. */
public interface IOAIDSdkAdapter {
    void getOAIDAsync(Context context, IOAIDCallback callback);

    String getVersion();
}
