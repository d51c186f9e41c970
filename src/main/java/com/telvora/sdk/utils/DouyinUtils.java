/*
 * Optional bridge to cloud-run and channel event APIs looked up by reflection, so callers keep
 * working when those classes are absent.
 */
package com.telvora.sdk.utils;

import com.telvora.sdk.log.KLog;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class DouyinUtils {
    /**
     * Calls the static isRunningCloud; any throwable, including a missing class or a null result,
     * gives false.
     */
    public static boolean IsDouyinCloud(){
        boolean isDY = false;
        try {
            Class<?> GBCommonSDKClass = Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            Method is = GBCommonSDKClass.getMethod("isRunningCloud");
            Boolean result = (Boolean) is.invoke(null);
            KLog.i("IsDouyinCloud result =  "+result);
            isDY = result;
        }catch (Throwable e){

        }
        return isDY;
    }

    /**
     * Passes the event name and the JSON text, or an empty string for null extraData, to the
     * static event method; failures are ignored.
     */
    public static void event(String event, JSONObject extraData) {
        try {
            Class<?> channelImplClass = Class.forName("com.syverio.datalink.douyin.XGChannelImpl");
            Method eventMethod = channelImplClass.getMethod("event",String.class,String.class);
            eventMethod.invoke(null,event,extraData == null ? "" : extraData.toString());
        } catch (Throwable e) {
        }
    }
}
