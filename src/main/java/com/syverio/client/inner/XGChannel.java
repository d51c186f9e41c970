package com.syverio.client.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.hf.utils.LogUtils;

import java.lang.reflect.Method;

/**
 * A login and pay channel. SYVERIO creates the one the config names and hands it the game's calls;
 * results go back through the user callback set here and the callbacks passed with each call.
 */
public abstract class XGChannel {
    protected UserCallBack mUserCallBack;

    public UserCallBack getUserCallBack() {
        return mUserCallBack;
    }

    public void setUserCallBack(UserCallBack userCallBack) {
        this.mUserCallBack = userCallBack;
    }

    public void onApplicationCreate(Context context) {
    }

    public abstract void onCreate(Activity activity);

    public abstract void login(Activity activity, String params);

    public abstract void switchAccount(Activity activity, String params);

    public abstract void logout(Activity activity, String params);

    public abstract void openUserCenter(Activity activity, String params);

    public void bindAccount(Activity activity, String params) {
    }

    public void getAccountInfo(GetAccountInfoCallback callback) {
    }

    public void deleteAccount() {
    }

    public abstract void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack);

    public abstract String getChannelId();

    public void onEnterGame(RoleInfo roleInfo) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRestart(Activity activity) {
    }

    public int getUserState() {
        return 0;
    }

    public boolean isMethodSupported(String methodName) {
        return false;
    }

    /**
     * Calls a channel method by name: one with no parameters, or one taking (params, callback,
     * customInfo). Its String result is returned; a method the channel doesn't support, or that it
     * names but doesn't have, is answered with METHOD_NOT_SUPPORTED through the callback and null.
     */
    public String callMethod(String methodName, Object params, XGGenericCallBack callback, String customInfo) {
        if (isMethodSupported(methodName)) {
            for (Method method : getClass().getMethods()) {
                if (!method.getName().equals(methodName)) {
                    continue;
                }
                try {
                    Class<?>[] types = method.getParameterTypes();
                    if (types.length == 0) {
                        return (String) method.invoke(this);
                    }
                    if (types.length == 3 && (params == null || types[0].isInstance(params))) {
                        return (String) method.invoke(this, params, callback, customInfo);
                    }
                } catch (Exception e) {
                    LogUtils.e("callMethod " + methodName + " failed", e);
                    if (callback != null) {
                        callback.onXGGenericCallBack(XGErrorCode.METHOD_NOT_SUPPORTED, customInfo, String.valueOf(e.getCause()));
                    }
                    return null;
                }
            }
        }
        if (callback != null) {
            callback.onXGGenericCallBack(XGErrorCode.METHOD_NOT_SUPPORTED, customInfo, methodName + " is not supported");
        }
        return null;
    }
}
