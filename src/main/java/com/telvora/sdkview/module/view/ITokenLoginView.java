/*
 * Results of an automatic token login: success carries no data, and failure gives a code and
 * message.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:Token登录相关接口
 */

public interface ITokenLoginView extends IBaseView {

    void autoLoginSuccess();

    void autoLoginFail(int errCode, String errMsg);

}
