/*
 * Receives the SDK's global callbacks and forwards each kind to its handler. Login and logout
 * events go to the AccountCallback, payment results to the JinshanChannelPayCallback, log lines to
 * LogUtils, and tracking events to SYVERIO or XGMonitor. Both targets are fields set through the
 * setters, so a setter must run before the matching SDK event arrives, or the forwarding call
 * throws on a null field. Registration and share events are accepted and ignored, and a passport
 * change is only logged.
 */
package com.syverio.client.impl.callback;

import com.telvora.sdk.callback.IKSCallback;
import com.telvora.sdk.callback.bean.PayResult;
import com.syverio.client.api.SYVERIO;
import com.syverio.hf.utils.LogUtils;
import com.syverio.client.core.report.XGMonitor;

import org.json.JSONObject;

/**
 * KSXG SDK 全局 Callback 派发站点。
 */

public class GlobalCallback extends IKSCallback {
    private AccountCallback accountCallback;
    private JinshanChannelPayCallback payCallback;

    public JinshanChannelPayCallback getPayCallback() {
        return payCallback;
    }

    @Override
    public void onExit() {
        try{
            // Any failure getting or running the exit callback, including a null one, falls back
            // to finishing every activity in the game activity's task.
            SYVERIO.getInstance().getExitCallBack().doExit();
        }catch (Throwable ignored){
            SYVERIO.getInstance().getGameActivity().finishAffinity();
        }
    }

    @Override
    protected void onKsLog(int level, String log) {
        // Maps SDK levels to log calls: 30 goes to debug, 50 to warn and 60 to error; any other
        // value, say 40, goes to info.
        switch (level) {
            case 30:
                LogUtils.d(log);
                break;
            case 50:
                LogUtils.w(log);
                break;
            case 60:
                LogUtils.e(log);
                break;
            default:
                LogUtils.i(log);
        }
    }

    /**
     * 登录取消时调用
     */
    @Override
    public void onLoginToPassportCancel() {
        this.accountCallback.onLoginCancel();
    }

    /**
     * 登录失败时调用
     *
     * @param code 失败错误码
     * @param msg  失败错误消息
     */
    @Override
    public void onLoginToPassportFail(String code, String msg) {
        this.accountCallback.onLoginFail(code, msg);
    }

    /**
     * 登录成功时调用
     */
    @Override
    public void onLoginToPassportSuccess(String code) {
        this.accountCallback.onloginSuccess();
    }

    @Override
    public void onLogoutSuccess() {
        this.accountCallback.onLogoutSuccess();
    }

    @Override
    public void onModifyPassportInformationSuccess() {
        LogUtils.d("GlobalCallback onModifyPassportInformationSuccess。");
    }

    @Override
    public void onPayCancel(PayResult payResult) {
        super.onPayCancel(payResult);
        LogUtils.d("GlobalCallback onPayCancel = " + payResult);
        // A cancel always passes the result's code to the pay callback, which also cancels the
        // order.
        payCallback.onPayCancel(payResult.getCode());
    }

    @Override
    public void onPayFail(PayResult payResult) {
        super.onPayFail(payResult);
        LogUtils.i("GlobalCallback onPayFail = " + payResult);
        int code = payResult.getCode();
        // Some failure codes are rerouted: 6001 is handled as a cancel and 8000 as an unknown
        // result. Every other code, say 4000, is a plain failure carrying the SDK's message.
        switch (code) {
            default:
                payCallback.onPayFail(code, payResult.getMsg());
                break;
            case 6001:
                payCallback.onPayCancel(code);
                break;
            case 8000:
                payCallback.onPayOther(code);
                break;
        }
    }

    @Override
    public void onPaySuccess(PayResult payResult) {
        super.onPaySuccess(payResult);
        payCallback.onPaySuccess(payResult.getCode());
    }

    /**
     * 注册通行证失败时调用
     *
     * @param code 失败错误码
     * @param msg  失败错误消息
     */
    @Override
    public void onRegisterToPassportFail(String code, String msg) {


    }

    /**
     * 注册通行证成功时调用
     */
    @Override
    public void onRegisterToPassportSuccess(String code) {
    }

    /**
     * 分享失败时调用
     *
     * @param code 失败错误码
     * @param msg  失败错误消息
     */
    @Override
    public void onShareFail(String code, String msg) {

    }

    /**
     * 分享成功时调用
     */
    @Override
    public void onShareSuccess(String code) {

    }

    /**
     * 事件上报。
     *
     * @param levelOne         Level One 值。
     * @param levelTwo         Level Two 值。
     * @param responseInfoJson 返回值 json 封装。
     */
    @Override
    public void trackWhaleSdkEvent(String levelOne, String levelTwo, final JSONObject responseInfoJson) {
        // Uses the four-argument onEvent, with a fixed 0 between the level names and the JSON.
        SYVERIO.getInstance().onEvent(levelOne, levelTwo, 0, responseInfoJson);
    }

    /**
     * 监控事件上报。
     *
     * @param moduleIdNum          Module id。
     * @param levelOne             level one。
     * @param levelTwo             level two。
     * @param xgExceptionPanelInfo 内容。
     */
    @Override
    public void trackXGMonitorEvent(final String moduleIdNum, final String levelOne, String levelTwo, JSONObject xgExceptionPanelInfo) {
        // Passed to the monitor singleton unchanged.
        XGMonitor.getInstance().xgTrace(moduleIdNum, levelOne, levelTwo, xgExceptionPanelInfo);
    }

    /**
     * Must be called before any login or logout event, since those handlers use this field without
     * a null check.
     */
    public void setAccountCallBack(AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    /**
     * Each pay event goes to whichever callback was set last, so this must be set for the current
     * order before paying.
     */
    public void setChannelPayCallback(JinshanChannelPayCallback payCallback) {
        this.payCallback = payCallback;
    }

}
