/*
 * Results of checking a captcha; success returns a token.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

public interface IVerifyCaptchaView extends IBaseView {

    void verifyCaptchaSuccess(String token);

    void verifyCaptchaFail(int code, String errMsg);
}
