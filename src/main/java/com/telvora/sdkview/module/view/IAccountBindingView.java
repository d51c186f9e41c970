package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:绑定第三方功能视图接口
 */

public interface IAccountBindingView extends IBaseView {

    /**
     * 绑定账号成功
     *
     * @param errCode      返回码
     * @param errMsg       提示信息
     * @param accessToken 确认的用户id
     */
    void accountBindingSuccess(int errCode, String errMsg, String accessToken);

    /**
     * 绑定账号失败
     *
     * @param errCode      返回码
     * @param errMsg       错误信息
     * @param thirdPartyType 绑定方式
     */
    void accountBindingFailure(int errCode, String errMsg, String thirdPartyType);

}
