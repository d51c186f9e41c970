package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:一键登录相关视图接口
 */

public interface IOneClickLoginView extends IBaseView {

    /**
     * 一键登录成功
     */
    void oneClickLoginSuccess();

    /**
     * 一键登录失败
     */
    void oneClickLoginFail(int errCode, String errMsg);

}
