/*
 * Callbacks for SMS-code login: getting a code, logging in with it, and choosing from a list of
 * FuzzyMobile entries. Both failure callbacks return the phone number.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdk.network.entity.FuzzyMobile;
import com.telvora.sdkview.module.base.IBaseView;

import java.util.List;

/**
 * @Description:短信登录页面相关接口
 */

public interface ISmsPassportLoginView extends IBaseView {

    void smsCaptchaLoginSuccess(String token);

    void smsCaptchaLoginFail(int errCode, String errMsg, String phone);

    void getCaptchaSuccess(String captchaId);

    void getCaptchaFail(int errCode, String errMsg,String phone);

    void chooseFuzzyMobile(List<FuzzyMobile> phoneNumList);

}
