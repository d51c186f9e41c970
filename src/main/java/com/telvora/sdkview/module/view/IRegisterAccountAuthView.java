/*
 * Results of a registration request: success carries no data, and failure gives a code and
 * message.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:通行证账号注册功能视图接口
 */

public interface IRegisterAccountAuthView extends IBaseView {

    void registerSuccess();

    void registerFail(int code, String errMsg);
}
