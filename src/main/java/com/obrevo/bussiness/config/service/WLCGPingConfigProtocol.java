package com.obrevo.bussiness.config.service;

import android.content.Context;

import com.eldanex.bridge.listener.DeviceDecodeWhiteListListener;

/** Gets the device decode white list of a tenant (cached copy first, then the server's). */
public interface WLCGPingConfigProtocol {
    void requestDeviceDecodeWhiteList(Context context, String tenantKey, DeviceDecodeWhiteListListener listener);
}
