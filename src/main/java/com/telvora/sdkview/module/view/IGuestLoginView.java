package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:游客登录相关视图接口
 */

public interface IGuestLoginView extends IBaseView {

    /**
     * 游客登录成功
     */
    void guestLoginSuccess(String userid, String token, String ext);

    /**
     * 游客登录失败
     *
     * @param errCode
     * @param errMsg
     */
    void guestLoginFailure(int errCode, String errMsg, String guestToken);
}
