/*
 * String constants, one for each payment channel name used by the SDK.
 */
package com.telvora.sdk.utils;

public class PayType {

    public static final String JINGDONG = "jd";

    public static final String ALI = "ali";

    public static final String WECHAT = "wx";

    public static final String QQ = "qq";

    public static final String HUABEI = "huabei";
}
