/*
 * Results of sending an SMS verification code; success carries no data.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:发送短信验证码功能视图接口
 */

public interface ISendSmsCaptchaView extends IBaseView {

    void sendSmsCaptchaSuccess();

    void sendSmsCaptchaFailure(int errCode, String errMsg);
}
