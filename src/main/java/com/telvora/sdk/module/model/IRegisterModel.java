/*
 * Declares three registration calls, isExitPassport, reSendMsg and doRegister, each taking an int
 * signature and reporting to an IRegisterResult.
 */
package com.telvora.sdk.module.model;

import android.app.Activity;

import com.telvora.sdk.module.bean.CommonRegisterBean;

public interface IRegisterModel {

    /**
     * Interface fields are implicitly public static final; PHONE is 1 and EMAIL is 2.
     */
    int EMAIL = 2;
    int PHONE = 1;

    void isExitPassport(Activity activity, CommonRegisterBean commonRegisterBean, int signature, IRegisterResult registerRequestResult);

    void reSendMsg(Activity activity, CommonRegisterBean commonRegisterBean, int signature, IRegisterResult registerRequestResult);

    void doRegister(Activity activity, CommonRegisterBean commonRegisterBean, int signature, final IRegisterResult registerRequestResult);
}
