package com.eldanex.bridge.entity;

/** The SDK's build channel. */
public enum SdkChannelEnum {
    MAIN("Main");

    public final String channel;

    SdkChannelEnum(String channel) {
        this.channel = channel;
    }

    /** An unknown name gives MAIN. */
    public static SdkChannelEnum create(String channel) {
        for (SdkChannelEnum value : values()) {
            if (value.channel.equalsIgnoreCase(channel)) {
                return value;
            }
        }
        return MAIN;
    }
}
