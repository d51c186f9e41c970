/*
 * Process-wide static flag marking a switch to another account; it starts false, and any caller
 * can set or read it.
 */
package com.telvora.sdk.module.bean;

public class SwitchOtherAccount {

    public static boolean isSwitchOtherAccount = false;

    public static boolean isIsSwitchOtherAccount() {
        return isSwitchOtherAccount;
    }

    public static void setIsSwitchOtherAccount(boolean isSwitchOtherAccount) {
        SwitchOtherAccount.isSwitchOtherAccount = isSwitchOtherAccount;
    }
}
