package com.telvora.sdkview.module.view;

import com.telvora.sdkview.module.base.IBaseView;

/**
 * Success and failure share the same (errCode, errMsg) shape; only the method tells them apart.
 */
public interface ISwitchAccountView extends IBaseView {

    /**
     * 切换账号成功
     *
     * @param errCode 返回码
     * @param errMsg  提示信息
     */
    void onSuccess(int errCode, String errMsg);

    /**
     * 切换账号失败
     *
     * @param errCode 返回码
     * @param errMsg  错误信息
     */
    void onFailure(int errCode, String errMsg);

}
