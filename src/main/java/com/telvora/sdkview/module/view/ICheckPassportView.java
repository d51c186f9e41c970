/*
 * Results of checking an existing account's ID and password; success returns the user ID and a
 * token.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * 绑定旧账号视图接口
 */
public interface ICheckPassportView extends IBaseView {

    void verifyPassportIdAndPWdSuccess(String userid, String token);

    void verifyPassportIdAndPWdFailure(int errCode, String errMsg);
}
