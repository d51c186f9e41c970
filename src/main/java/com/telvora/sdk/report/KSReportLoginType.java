/*
 * Names the login kinds used in reports, each constant carrying its own short report string.
 */
package com.telvora.sdk.report;

public enum KSReportLoginType {

    AUTO("auto"),
    ACCOUNT("account"),
    GUEST("guest"),
    SMS("sms"),
    ONE_CLICK("oneClick"),
    FORGOT_PWD("forgotPwd"),
    BIND_ACCOUNT("bindAccount"),
    CONFIG("getConfig");

    private final String value;

    KSReportLoginType(String value) {
        this.value = value;
    }

    /**
     * Returns the stored value, not the constant name, so CONFIG prints as "getConfig" and
     * ONE_CLICK as "oneClick".
     */
    @Override
    public String toString() {
        return value;
    }

}
