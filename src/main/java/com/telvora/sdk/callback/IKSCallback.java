/*
 * Base class for the SDK's event callbacks: login, registration, share, account change, logout,
 * payment, logging, exit and analytics tracking. Most hooks are abstract. The three payment hooks
 * are concrete and clear the shared PayModel.isPaying flag, so any payment outcome ends the paying
 * state. onNetworkNotConnect has an empty default.
 */
package com.telvora.sdk.callback;

import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.module.model.PayModel;

import org.json.JSONObject;

public abstract class IKSCallback {

    /**
     * @Description 登录成功回调
     */
    public abstract void onLoginToPassportSuccess(String UserInfo);

    /**
     * @Description 登录失败回调
     */
    public abstract void onLoginToPassportFail(String errCode, String errMsg);

    /**
     * @Description 登录取消回调
     */
    public abstract void onLoginToPassportCancel();

    /**
     * @Description 注册成功
     */
    public abstract void onRegisterToPassportSuccess(String UserInfo);

    /**
     * @Description 注册失败
     */
    public abstract void onRegisterToPassportFail(String errCode, String errMsg);

    /**
     * @Description 分享成功
     */
    public abstract void onShareSuccess(String errMsg);

    /**
     * @Description 分享失败
     */
    public abstract void onShareFail(String errCode, String errMsg);

    /**
     * @Description 账号信息修改成功
     */
    public abstract void onModifyPassportInformationSuccess();

    /**
     * @Description 注销成功
     */
    public abstract void onLogoutSuccess();

    /**
     * @Description 支付成功
     */
    public void onPaySuccess(PayResult payResult) {
        // An override that does not call super skips this reset of the paying flag; the same holds
        // for the fail and cancel hooks.
        PayModel.isPaying = false;
    }

    /**
     * @Description 支付失败
     */
    public void onPayFail(PayResult payResult) {
        PayModel.isPaying = false;
    }

    /**
     * @Description 支付取消
     */
    public void onPayCancel(PayResult payResult) {
        PayModel.isPaying = false;
    }

    /**
     * @Description log接口
     */
    protected abstract void onKsLog(int logLevel, String logStr);

    /**
     * Optional hook; implementers need not override it.
     */
    public void onNetworkNotConnect() {
    }

    /**
     * 退出回调
     */
    public abstract void onExit();

    public abstract void trackWhaleSdkEvent(String eventID, String eventInfo, JSONObject json);

    public abstract void trackXGMonitorEvent(String eventID, String event, String extra, JSONObject json);
}
