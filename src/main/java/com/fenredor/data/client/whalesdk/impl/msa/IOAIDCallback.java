package com.fenredor.data.client.whalesdk.impl.msa;

/** The device's advertising id (OAID), when the device offers one. */
public interface IOAIDCallback {
    void onResult(boolean isSupport, boolean isLimited, String oaid);
}
