/*
 * Wraps an existing ClickableSpan so that clicks on an agreement link are logged first. When the
 * SDK config reports cloud play, the url opens in the SDK's embedded web activity. Otherwise the
 * click is passed to the wrapped span.
 */
package com.telvora.sdkview.module.view.utils;

import android.text.style.ClickableSpan;
import android.view.View;

import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;

/**
 * @className CustomClickableSpan
 * @packageName com.telvora.sdkview.module.view.utils.CustomClickableSpan
 * @describe 责任描述：自定义协议点击
 */
public class CustomClickableSpan extends ClickableSpan {
    private final ClickableSpan originalClickableSpan;
    private final String url;

    public CustomClickableSpan(ClickableSpan clickableSpan, String url) {
        this.originalClickableSpan = clickableSpan;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        KLog.i("Agreement was click, url = " + url);
        // Outside cloud play, the url is used only for the log line, and the wrapped span decides
        // where the click goes.
        if(KSXGConfig.getInstance().isCloudPlay()){
            // 如果是云游戏则使用内嵌webview跳转
            KsCommonWebActivity.show(url);
        }else {
            originalClickableSpan.onClick(widget);
        }
    }
}
