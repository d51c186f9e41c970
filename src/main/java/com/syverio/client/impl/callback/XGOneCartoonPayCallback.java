/*
 * Adapts pay outcomes to a generic callback that carries a custom string chosen by the caller.
 * Cancel, failure, other and progress all report the result code with the same fixed message.
 * Success only logs and does not call the generic callback.
 */
package com.syverio.client.impl.callback;

import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.hf.utils.LogUtils;

public class XGOneCartoonPayCallback implements PayCallBack {
    XGGenericCallBack mCallback;
    String mCustomInfo;
    public XGOneCartoonPayCallback(XGGenericCallBack callBack,String customInfo){
        mCallback = callBack;
        // The custom info is passed back untouched in every generic callback.
        mCustomInfo = customInfo;
    }

    @Override
    public void onPayCancel(PayInfo payInfo, PayResult result) {
        mCallback.onXGGenericCallBack(result.getCode(),mCustomInfo,"oneCartoon pay fail");
    }

    @Override
    public void onPayFail(PayInfo payInfo, PayResult result) {
        LogUtils.i("XGOneCartoonPayCallback onPayFail fail msg = " + result.getMsg());
        mCallback.onXGGenericCallBack(result.getCode(),mCustomInfo,"oneCartoon pay fail");
    }

    @Override
    public void onPayOthers(PayInfo payInfo, PayResult result) {
        mCallback.onXGGenericCallBack(result.getCode(),mCustomInfo,"oneCartoon pay fail");
    }

    @Override
    public void onPayProgress(PayInfo payInfo, PayResult result) {
        mCallback.onXGGenericCallBack(result.getCode(),mCustomInfo,"oneCartoon pay fail");
    }

    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult result) {
        // No generic callback fires on success, so the caller hears only about outcomes other than
        // success.
        LogUtils.i("XGOneCartoonPayCallback onPaySuccess");
    }
}
