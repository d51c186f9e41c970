package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * sendSmsCaptchaSuccess takes a type, not an error code, as its first argument, unlike the other
 * three callbacks.
 */
public interface IPhoneBindingView extends IBaseView {

    /**
     * 获取短信验证码成功
     */
    void sendSmsCaptchaSuccess(int type, String errMsg);

    /**
     * 获取短信验证码失败
     * @param errCode
     * @param errMsg
     */
    void sendSmsCaptchaFailure(int errCode, String errMsg);

    /**
     * 绑定手机号成功
     * @param errCode
     * @param errMsg
     */
    void bindPhoneSuccess(int errCode, String errMsg);

    /**
     * 绑定手机号失败
     * @param errCode
     * @param errMsg
     */
    void bindPhoneFailure(int errCode, String errMsg);
}
