/*
 * Callbacks for a two-step password reset: first sending the SMS code, then resetting the
 * password, each reporting success or failure.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdkview.module.base.IBaseView;

public interface IChangePasswordView extends IBaseView {

    void sendForgetPasswordSmsSuccess(int errCode, ForgetpwdBean dataBean);

    void sendForgetPasswordSmsFail(int errCode, String errMsg);

    void resetPasswordSuccess(int errCode, String errMsg);

    void resetPasswordFail(int errCode, String errMsg);
}
