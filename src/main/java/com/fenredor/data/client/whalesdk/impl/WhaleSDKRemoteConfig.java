package com.fenredor.data.client.whalesdk.impl;

/**
 * Whether events may be sent (the game's setAllowSend), and the server time when a remote
 * strategy was fetched. No strategy server is asked here, so the device's time is used.
 */
public class WhaleSDKRemoteConfig {
    private static final WhaleSDKRemoteConfig INSTANCE = new WhaleSDKRemoteConfig();

    private volatile boolean allowSend = true;
    private volatile long serverTimeOffset;
    private volatile boolean remoteConfigSuccess;

    public static WhaleSDKRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAllowSend() {
        return allowSend;
    }

    public void setAllowSend(boolean allowSend) {
        this.allowSend = allowSend;
    }

    public boolean isRemoteConfigSuccess() {
        return remoteConfigSuccess;
    }

    /** The current time on the server's clock (ms). */
    public long getCalculateTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }
}
