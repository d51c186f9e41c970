/*
 * Registration callback: the bean on success, a code and message on failure.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.bean.CommonRegisterBean;

public interface IRegisterResult {
    void onSuccess(int code, CommonRegisterBean registerBean);

    void onFailure(int code, String errMsg);
}
