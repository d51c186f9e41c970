package com.eldanex.bridge.listener;

/** Receives the device decode white list (its raw text). */
public interface DeviceDecodeWhiteListListener {
    void onSuccess(String whiteList);
}
