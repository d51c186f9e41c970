/*
 * Checks whether a payment-capable app is installed by asking the PackageManager for its package
 * info, with one thin wrapper per fixed package name that delegates to isPackageInstalled.
 */
package com.telvora.sdk.module.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PayUtil {
    public static final String TAG = "PayUtil";

    private static final String WEIXIN_PACKAGENAME = "com.tencent.mm";
    private static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
    private static final String ALIPAY_PACKAGENAME = "com.eg.android.AlipayGphone";
    private static final String JINGDONG_PACKAGENAME = "com.jingdong.app.mall";

    public static boolean isWeiXinAvailable(Context context){
        return isPackageInstalled(context,WEIXIN_PACKAGENAME);
    }

    public static boolean isQQAvailable(Context context) {
        return isPackageInstalled(context,QQ_PACKAGENAME);
    }

    public static boolean isAliPayAvailable(Context context) {
        return isPackageInstalled(context,ALIPAY_PACKAGENAME);
    }
    public static boolean isJingDongAvailable(Context context) {
        return isPackageInstalled(context,JINGDONG_PACKAGENAME);
    }

    /**
     * A package counts as installed only when getPackageInfo returns without throwing. A
     * NameNotFoundException leaves pi null, so the result is false after the stack trace is
     * printed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }
}
