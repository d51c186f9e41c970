package com.telvora.sdkview.module.view;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:通行证账号密码登录功能视图接口
 */

public interface IPassportLoginView extends IBaseView {

    /**
     * 登录成功
     *
     * @param userid 登录成功的的用户ID
     * @param token  登录成功的用户token
     */
    void loginByPasswordSuccess(String userid, String token, String ext);

    /**
     * 登录失败
     */
    void loginByPasswordFailure(KingSoftAccountData dataBean);
}
