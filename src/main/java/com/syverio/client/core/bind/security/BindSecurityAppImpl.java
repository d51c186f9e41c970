/*
 * Exposes security-token binding to the SDK by launching BindSecurityAppActivity from the current
 * game activity.
 */
package com.syverio.client.core.bind.security;

import android.app.Activity;

import com.syverio.client.api.IBindSecurityApp;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.BindSecurityAppCallback;

public class BindSecurityAppImpl implements IBindSecurityApp {
    
    /**
     * 获取安全码授权Token
     */
    @Override
    public void bind(String authInfo, String extendInfo, BindSecurityAppCallback callback){
        Activity activity = SYVERIO.getInstance().getGameActivity();
        // With no game activity the call returns silently and the callback is never invoked.
        if (activity != null) {
            BindSecurityAppActivity.startActivity(activity, authInfo, extendInfo, callback);
        }
    }
}
