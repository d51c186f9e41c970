/*
 * Callbacks for the success and the failure of one-click login initialization.
 */
package com.telvora.sdkview.module.listener;

public interface OneClickInitListener {

	/**
	 * 一键登录初始化成功回调
	 */
	void onInitSuccess();

	/**
	 * 一键登录初始化失败回调
	 */
	void onInitFail();
}
