/*
 * Reads device and SIM details through Android system services, mostly returning a fixed fallback
 * string instead of null when a value is unavailable. getInstallId chooses between two sources:
 * the package's first-install time, or, on API level 9 and below, the inode number of the app's
 * lib directory read through hidden platform classes by reflection.
 */
package com.telvora.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.log.KLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PhoneUtil {

  public static final String TAG = "PhoneUtil";

  /**
   * Returns "UNKNOWN" when the service reports null, but an empty string when the call throws, for
   * example when the phone-state permission is missing.
   */
  public static String getIMEI(Context context) {
    String imei = "";
    try {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      imei = telephonyManager.getDeviceId();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (imei == null) {
      imei = "UNKNOWN";
    }
    return imei;
  }

  /**
   * True only when the SIM reports SIM_STATE_READY.
   */
  public static boolean getSimState(Context context) {
    TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    int simState = telephony.getSimState();
    return simState == TelephonyManager.SIM_STATE_READY;
  }

  public static String getAndroidId(Context context) {
    String androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    if (androidId == null)
      androidId = "";
    return androidId;
  }

  /**
   * On API levels above 9, the value is firstInstallTime in milliseconds as a decimal string, or
   * an empty string if the package is not found. On older levels it is the lib directory's inode
   * as text, "-1" when the lookup fails.
   */
  public static String getInstallId(Context context) {
    String installId = "";
    if (Build.VERSION.SDK_INT > 9) {
      try {
        installId = String.valueOf(DialogManager.getContext().getPackageManager().getPackageInfo(
            DialogManager.getContext().getPackageName(), 0).firstInstallTime);
      } catch (PackageManager.NameNotFoundException e) {
        KLog.warn(TAG, "initChannelData", "firstInstallTime NOT FOUND");
      }

    } else {
      installId = String.valueOf(getiNode(DialogManager.getContext().getFilesDir().getParent() + File.separator + "lib"));
    }
    return installId;
  }

  /**
   * Returns -1 when any class, method or field is missing, when an instance cannot be made, or
   * when the status call reports false. Otherwise the value comes from the ino field of the
   * FileStatus object filled in by getFileStatus.
   */
  public static int getiNode(String path) {
    int iNodeNumber = -1;

    try {
      Class<?> clsFileUtils = Class.forName("android.os.FileUtils");
      Class<?> clsFileUtilsFileStatus = Class.forName("android.os.FileUtils$FileStatus");
      Method mtdGetInode = clsFileUtils.getMethod("getFileStatus", String.class, clsFileUtilsFileStatus);
      Object foFileUtilsFileStatus = clsFileUtilsFileStatus.newInstance();
      Object foFileUtils = clsFileUtils.newInstance();
      Boolean bRet = (Boolean)mtdGetInode.invoke(foFileUtils, path, foFileUtilsFileStatus);
      if (bRet.booleanValue()) {
        Field field = clsFileUtilsFileStatus.getField("ino");
        iNodeNumber = field.getInt(foFileUtilsFileStatus);
      }
    } catch (Exception e) {
      KLog.warn(TAG, "getiNode", "failed to get inode of " + path);
    }

    return iNodeNumber;
  }

  /**
   * Returns the SIM operator code only when the SIM is ready; otherwise, or on any exception, it
   * returns "UNKNOWN".
   */
  public static String getOperator(Context context) {
    String sim_operator_name = "UNKNOWN";
    try {
      if (getSimState(context)) {
        TelephonyManager telephonyManager =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim_operator = telephonyManager.getSimOperator();
        if (sim_operator != null) {
          sim_operator_name = sim_operator;
        }
      }
    } catch (Exception e) {

    }

    return sim_operator_name;
  }
}
