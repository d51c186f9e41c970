/*
 * Results of an activation request: success carries no data, and failure gives a code and message.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * 激活接口
 */
public interface IActivationView extends IBaseView {

    void ActivationSuccess();

    void ActivationFail(int code, String msg);
}
