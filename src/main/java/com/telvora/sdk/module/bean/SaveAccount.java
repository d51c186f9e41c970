/*
 * Keeps the remembered account name and password in static fields, so every caller in the process
 * shares one pair, held in memory only.
 */
package com.telvora.sdk.module.bean;

/**
 * 自动记住密码功能,本地临时存储传递数据
 * 自动记住密码保存的账号和密码
 */
public class SaveAccount {

    public static String name;

    public static String pwd;


    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        SaveAccount.name = name;
    }

    public static String getPwd() {
        return pwd;
    }

    public static void setPwd(String pwd) {
        SaveAccount.pwd = pwd;
    }
}
