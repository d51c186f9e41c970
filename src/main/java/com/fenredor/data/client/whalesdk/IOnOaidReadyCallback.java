package com.fenredor.data.client.whalesdk;

/*
    Oaid初始化结果回调
 */
public interface IOnOaidReadyCallback {
    /*
        oaid初始化结果回调
     */
    void onOaidInitResult();
}
