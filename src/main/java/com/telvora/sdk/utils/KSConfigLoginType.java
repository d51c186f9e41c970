/*
 * String identifiers for the one-click, account-password, SMS and QR-code login methods.
 */
package com.telvora.sdk.utils;

public class KSConfigLoginType {

    public static final String ONE_CLICK = "oneClick";
    public static final String ACCOUNT_PASSWORD = "accountPassword";
    public static final String MOBILE_SMS = "mobileSms";
    public static final String MOBILE_QR_CODE = "mobileQrCode";
}
