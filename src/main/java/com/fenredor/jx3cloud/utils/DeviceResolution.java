/*
 * Works out notch, status bar and screen sizes and opens URLs, using a static context supplied by
 * PrepareNotchParams. That method stores the context and, on API 28 and later, posts a read of the
 * display cutout that caches the notch height; GetRealNotchHeight prefers that cache, then
 * per-manufacturer values, then the status bar height.
 */
package com.fenredor.jx3cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DeviceResolution {
    /**
     * Set only in PrepareNotchParams, so that call must come before any method that reads it.
     */
    static Context m_AppContext;

    /**
     * Written from a posted runnable; stays 0 on older APIs or when no cutout is reported.
     */
    static int m_nNotchHeight = 0;

    public static int GetHomeIndicatorHeight()
    {
        return 0;
    }

    /**
     * Until the posted cutout read has run, or when it found nothing, this falls through to the
     * manufacturer branches.
     */
    public static int GetRealNotchHeight() {
        if (m_nNotchHeight > 0) {
            return m_nNotchHeight;
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            return getNotchHeightAtHuawei(m_AppContext);
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return getNotchHeightAtXiaoMi(m_AppContext);
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")){
            return getNotchHeightAtOPPO(m_AppContext);
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")){
            return getNotchHeightAtVivo(m_AppContext);
        }

        // Every other manufacturer falls back to the system status bar height.
        return getStatusBarHeight(m_AppContext);
    }

    public static void OpenWebWithDefaultBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required because the stored context is not necessarily an activity, and starting an
        // activity from another context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_AppContext.startActivity(intent);
    }

    public static void PrepareNotchParams(Context context, View decorView) {
        m_AppContext = context;

        // DisplayCutout exists only from API 28, so older systems keep only the context and rely
        // on the fallbacks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        // Posting defers the read until the view is attached, when root window insets are
        // available.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets == null) {
                    Log.e("TAG", "rootWindowInsets为空了");
                    return;
                }
                DisplayCutout displayCutout =  windowInsets.getDisplayCutout();
                if (displayCutout == null) {
                    Log.e("TAG", "displayCutout为空了");
                    return;
                }

                // The left inset is tried first to match a landscape notch; if it is 0, the top
                // inset is used instead.
                m_nNotchHeight = displayCutout.getSafeInsetLeft();
                if (m_nNotchHeight <= 0) {
                    m_nNotchHeight = displayCutout.getSafeInsetTop();
                }
            }
        });
    }

    public static String getDeviceResolution(WindowManager windowManager){
        Point outPoint = new Point();
        // getRealSize reports the full display including system bars, giving a string such as
        // 1080x2340.
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        String resolution = outPoint.x + "x" + outPoint.y;
        Log.d("TAG", "本机分辨率为：" + resolution);
        return resolution;
    }

    public static Point getDeviceResolutionPoint(WindowManager windowManager){
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        return outPoint;
    }

    static int getNotchHeightAtHuawei(Context context){
        String tip ;
        int[] notchSize = new int[]{0,0};
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Loaded by reflection because the class exists only on that vendor's system.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // getNotchSize is static, so the receiver passed to invoke is ignored; index 1 holds
            // the height.
            notchSize = (int[]) get.invoke(HwNotchSizeUtil);
            return notchSize[1];
        }catch (ClassNotFoundException e){
            tip = "getNotchSizeAtHuawei ClassNotFoundException";
        }catch (NoSuchMethodException e){
            tip = "getNotchSizeAtHuawei NoSuchMethodException";
        }catch (Exception e){
            tip = "getNotchSizeAtHuawei Exception";
        }
        Log.e("Notch", tip);
        // On any reflection failure notchSize still holds its initial zeros, so this returns 0.
        return notchSize[1];
    }

    static int getNotchHeightAtOPPO(Context context){
        return 80;
    }

    static int getNotchHeightAtXiaoMi(Context context){
        return getStatusBarHeight(context);
    }

    static int getNotchHeightAtVivo(Context context) {
        return 27;
    }

    static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; a zero id means it was not found and the height
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
