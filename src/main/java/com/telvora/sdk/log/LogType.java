package com.telvora.sdk.log;

/** Log levels as KLog hands them to the channel's log callback. */
public enum LogType {
    DEBUG(30), INFO(40), WARN(50), ERROR(60);

    private final int value;

    LogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
