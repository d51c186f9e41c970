package com.telvora.sdkview.module.view;

import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:忘记密码视图接口
 */

public interface IForgetPasswordView extends IBaseView {

    /**
     * 发送短信验证码成功
     *
     * @param dataBean
     */
    void sendForgetPasswordSmsSuccess(int errCode, ForgetpwdBean dataBean);

    /**
     * 发送短信验证码失败
     *
     * @param errCode
     * @param errMsg
     */
    void sendForgetPasswordSmsFail(int errCode, String errMsg);
}
