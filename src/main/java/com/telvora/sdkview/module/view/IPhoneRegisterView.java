/*
 * Callbacks for a two-step phone registration: requesting the SMS code, then verifying it, which
 * returns a token on success.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdkview.module.base.IBaseView;

public interface IPhoneRegisterView extends IBaseView {

    void getRegisterPhoneSmsCaptchaSuccess(int type, PhoneRegisterBean phoneRegisterBean);

    void getRegisterPhoneSmsCaptchaFail(int code, String errMsg);

    void verifyCaptchaSuccess(String token);

    void verifyCaptchaFail(int code, String errMsg);
}
