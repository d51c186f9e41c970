package com.eldanex.bridge.listener;

/** Events of the WeChat virtual gamepad, from ObreVoWechatFactor's socket messages. */
public interface IWeChatFunCallback {
    void onShowQrCode(String qrCodeData);

    void onWechatVirtualConnect(int userIndex, String avatar, String nick);

    void onWechatVirtualDisConnect(int userIndex, String avatar, String nick);

    void onWechatGamePadOnkKey(int userIndex, int keyCode, int action);

    void onWechatGamePadAxisEvent(int userIndex, int eventType, int x, int y);

    void onWechatTouch(int eventType, int x, int y);
}
