/*
 * Decides whether the code runs in the app's main process by comparing the package name with the
 * current process name. The name comes from Application.getProcessName on API 28 and up, and
 * otherwise from the framework's ActivityThread through reflection.
 */
package com.fenredor.data.client.whalesdk.impl.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class CommonUtil {

    private static final String TAG = "CommonUtil";
    /**
     * 判断是否运行在主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName();
        Log.d(TAG, "isMainProcess: packageName = " + packageName + ", processName = " + processName);
        // Secondary processes are conventionally named like "com.example:push", which differs from
        // "com.example" and gives false. An empty name from a failed lookup also gives false.
        return packageName.equals(processName);
    }

    //获取当前正在运行的进程名字
    public static String getCurrentProcessName() {
        String processName = null;

        // On API 28 and up an empty result is not returned; it falls through to the reflective
        // lookup below.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
            Log.d(TAG, "getCurrentProcessName: processName1 " + processName);
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        // Get processName through reflection
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getProcessName = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            getProcessName.setAccessible(true);
            // The target is a static method, so it is invoked with a null receiver. A non-String
            // result leaves processName null, and catching Throwable turns any reflection failure
            // into the empty-string result.
            Object returnStr = getProcessName.invoke(null);
            if (returnStr instanceof String) {
                processName = (String) returnStr;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getCurrentProcessName: processName2 " + processName);
        // Never returns null: a failed lookup yields "".
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return "";
    }

}
