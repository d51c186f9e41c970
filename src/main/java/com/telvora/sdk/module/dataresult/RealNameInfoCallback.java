/*
 * Callback for a real-name lookup: success passes verify and enforce flags; failure carries
 * nothing.
 */
package com.telvora.sdk.module.dataresult;

public interface RealNameInfoCallback {
    /**
     * @param verify 是否已实名
     */
    void onGetRealNameInfoSucc(boolean verify, boolean enforce);

    void onGetRealNameInfoFailed();
}
