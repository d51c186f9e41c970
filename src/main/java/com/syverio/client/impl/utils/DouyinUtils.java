/*
 * Calls optional classes by reflection, so this code runs whether or not those classes are
 * packaged. Any failure is silently ignored.
 */
package com.syverio.client.impl.utils;

import com.syverio.hf.utils.LogUtils;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class DouyinUtils {

    public static boolean IsDouyinCloud(){
        boolean result = false;
        try{
            Class<?> clazz = Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            Method isRunningCloud = clazz.getMethod("isRunningCloud");
            Boolean cloud = (Boolean) isRunningCloud.invoke(null);
            LogUtils.d("IsDouyinCloud result =  " + cloud);
            // If the call returns null, unboxing at this assignment throws; the throw is caught,
            // so the result stays false.
            result = cloud;
        }catch (Throwable err){

        }
        return result;
    }

    public static void event(String name,JSONObject data){
        try{
            Class<?> clazz = Class.forName("com.syverio.datalink.douyin.XGChannelImpl");
            Method event = clazz.getMethod("event",String.class,String.class);
            // A null data object is sent as an empty string.
            event.invoke(null,name,data == null ? "" : data.toString());
        }catch (Throwable err){

        }
    }
}
