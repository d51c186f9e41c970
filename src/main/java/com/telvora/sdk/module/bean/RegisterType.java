/*
 * String constants naming the registration modes: password only, SMS verification code, and phone
 * number, which is marked as not yet open.
 */
package com.telvora.sdk.module.bean;

public class RegisterType {
    /**
     * 仅密码注册
     */
    public final static String REGISTER_TYPE_COMMON = "COMMON";
    /**
     * 验证码注册
     */
    public final static String REGISTER_TYPE_SMS = "SMS";
    /**
     * 手机号注册（暂未开放）
     */
    public final static String REGISTER_TYPE_PHONE = "PHONE";
}
