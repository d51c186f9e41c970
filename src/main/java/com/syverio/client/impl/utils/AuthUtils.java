/*
 * Shows an OAuth prompt through a class that is looked up by name at run time. The prompt appears
 * only when the activity was started with one specific extra_from value. Every error, including an
 * absent class, is swallowed, so the prompt is best effort.
 */
package com.syverio.client.impl.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.syverio.hf.utils.LogUtils;
import com.syverio.client.core.service.AuthService;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class AuthUtils {

    /**
     * Reflection lets this compile without the link module. A missing class or method throws here,
     * and the callers catch it.
     */
    private static void show(Activity activity,String authInfo) throws Exception{
        Class<?> douLinkClass = Class.forName("com.syverio.link.DouLinkManager");
        Method instanceMethod = douLinkClass.getMethod("getInstance");
        Object douLinkManager = instanceMethod.invoke(null);
        Method showOAuthAlertMethod = douLinkClass.getMethod("showOAuthAlert",  Activity.class,String.class);
        showOAuthAlertMethod.invoke(douLinkManager,activity,authInfo);
        LogUtils.i("showOAuthDialog success");
    }

    public static void showOAuthDialog(Activity activity, Intent intent){
        try{
            String from = intent.getStringExtra("extra_from");
            LogUtils.i("begin showOAuthDialog at new intent, from = " + from);
            if("douyin".equals(from)){
                // from douyin and login success;
                if(!TextUtils.isEmpty(KingSoftAccountData.getInstance().getToken())){
                    String uid = KingSoftAccountData.getInstance().getUid();
                    String token = KingSoftAccountData.getInstance().getToken();
                    JSONObject extInfo = new JSONObject();
                    extInfo.put("version", "6.2.5");
                    // Unlike the login path, uid is passed as both uid and ouid, with no suffix
                    // stripped.
                    String authInfo = AuthService.authInfo(token, uid, uid, extInfo.toString());
                    show(activity,authInfo);
                }
            }
        }catch (Throwable ignored){}
    }

    public static void showOAuthDialog(Activity activity,String authInfo){
        try{
            // Reads the intent that started the activity rather than a newly delivered one.
            Intent intent = activity.getIntent();
            String from = intent.getStringExtra("extra_from");
            LogUtils.i("begin showOAuthDialog, from = " + from);
            if("douyin".equals(from)){
                show(activity,authInfo);
            }
        }catch (Throwable ignored){}
    }

}
