package com.telvora.sdkview.module.view;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:第三方游戏登录功能视图接口
 */

public interface IThirdPartyLoginView extends IBaseView {

    /**
     * 通过第三方登录到SDK成功
     */
    void loginByThirdPartySuccess(KingSoftAccountData dataBean);

    /**
     * 第三方游戏登录失败
     *
     * @param errCode 返回码
     * @param errMsg  错误信息
     */
    void loginByThirdPartyFail(int errCode, String errMsg);

}
