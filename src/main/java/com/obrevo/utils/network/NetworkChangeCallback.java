package com.obrevo.utils.network;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;

/** Public listener for network type changes, added with NetworkFactory.addNetworkChangeCallback. */
public interface NetworkChangeCallback {
    void onNetworkTypeChanged(NetworkTypeEnum type, String reason);
}
