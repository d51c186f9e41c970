package com.telvora.sdkview.module.view;

import com.telvora.sdk.network.entity.RegisterIdCardResponse;
import com.telvora.sdkview.module.base.IBaseView;

/**
 * @Description:实名认证功能视图接口
 */

public interface IAccountAuthenticationView extends IBaseView {

    /**
     * 实名认证成功
     */
    void onSuccess(RegisterIdCardResponse response);

    /**
     * 实名认证失败
     */
    void onFailure(int errCode, String errMsg);

}
