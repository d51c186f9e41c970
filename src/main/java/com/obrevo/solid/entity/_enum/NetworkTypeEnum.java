package com.obrevo.solid.entity._enum;

/** Network state as reported to the servers (reportValue). */
public enum NetworkTypeEnum {
    NOT_CONNECTED(0), CONNECTED(1), WIFI(2), MOBILE(3), ETHERNET(4);

    public final int reportValue;

    NetworkTypeEnum(int reportValue) {
        this.reportValue = reportValue;
    }
}
