package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:用户信息相关的视图接口
 */

public interface IUserInformView extends IBaseView {

    /**
     * 获取用户信息成功
     *
     * @param userid 用户id
     * @param name   用户名称
     */
    void onSuccess(int userid, String name);

    /**
     * 获取用户信息失败
     *
     * @param errCode 错误码
     */
    void onFailure(int errCode);

}
