package com.telvora.sdkview.module.listener;

/**
 * A single callback that receives the chosen phone type as a plain string.
 */
public interface ChoosePhoneTypeListener {

    /**
     * 处理一键登录中的切换其他号码登录的选项
     * @param phoneType 选择的号码类型
     */
    void onClickPhoneType(String phoneType);

}
