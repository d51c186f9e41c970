package com.obrevo.solid.abs;

import com.eldanex.bridge.listener.IWeChatFunCallback;

/**
 * The WeChat virtual gamepad link the game is handed: it pairs through the proxy at proxyAddr
 * and reports the pads' events to the callback.
 */
public interface IWeChatFactor {
    void setWeChatFunCallback(String proxyAddr, int schemeType, IWeChatFunCallback callback);

    void release();
}
