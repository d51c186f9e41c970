package com.syverio.client.impl.callback;

import com.telvora.sdk.config.KSCallbackListener;

/**
 * KS 回调简单实现。
 *
 */
public class KSCallback implements KSCallbackListener<String> {

    /**
     * 任务完成时通知对应的结果。
     *
     * @param errorCode 错误码。
     * @param msg       错误或成功的消息。
     */
    @Override
    public void callback(int errorCode, String msg) {

    }
}
