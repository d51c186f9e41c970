/*
 * Public-field holder for a card payment's card code and password.
 */
package com.telvora.sdk.module.bean;

/**
 * 一卡通支付相关数据  实体类
 */
public class OneCartoonPayBean {
    public String cardCode;
    public String cardPassword;
}
