/*
 * Declares an ID-card registration call that reports its outcome through an IDataResult.
 */
package com.telvora.sdk.module.model;

import android.app.Activity;

import com.telvora.sdk.module.bean.AuthBean;

public interface IAccountAuthenticationModel {
    void registerIdCard(Activity activity, AuthBean authBean,IDataResult iDataResult);
}
