/*
 * Main-thread scheduling plus assorted config helpers. post, postDelay, removeRunnable and
 * runOnMainThread share one Handler on the main looper, so removeRunnable can cancel runnables
 * queued by any of them. The other methods are independent: line-type to id mapping and back,
 * query-string parsing, SIM operator and device checks through WLCGCommonUtils.getProperty, time
 * and decimal formatting, JSON building and a StrictMode setup.
 */
package com.obrevo.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obrevo.utils.log.WLLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WLCGConfigUtils {

    private static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLCGConfigUtils");

    /**
     * Bound to the main looper when the class loads, so any thread can post through it.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps an AudioRecord channel config to a channel count: default or mono gives 1, anything else 2.
     */
    public static int correctAudioChannel(int chn) {
        switch (chn) {
            case AudioFormat.CHANNEL_IN_DEFAULT:
            case AudioFormat.CHANNEL_IN_MONO:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Runs only on API 28 and above and outside Espresso tests, where it replaces the VM policy
     * with one that detects non-SDK API use. The Espresso class lookup is how a test run is
     * recognized.
     */
    public static void detectNonSdkApiUsageOnAndroidP() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;

        boolean inTestEnv = false;
        try {
            Class.forName("android.support.test.espresso.Espresso");
            inTestEnv = true;
        } catch (Exception e) {
            //ignore
        }
        if (inTestEnv) return;
        StrictMode.VmPolicy.Builder buidler = new StrictMode.VmPolicy.Builder();
        buidler.detectNonSdkApiUsage();
        StrictMode.setVmPolicy(buidler.build());
    }

    /**
     * Narrows the long to int, then splits it into zero-padded hours, minutes and seconds; 3725
     * gives "01:02:05", and hours above 99 print with more digits.
     */
    public static String formatTimeSeconds(long time) {
        int tempTime = (int) time;

        int hour = tempTime / 3600;
        tempTime = tempTime % 3600;
        int minute = tempTime / 60;
        tempTime = tempTime % 60;
        int second = tempTime;
        return (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
    }

    /**
     * time and msg are concatenated with "", so null becomes the text "null"; optimalNode is added
     * only when it is non-null.
     */
    public static JSONObject genJOSNObj(String uuid, String api_type, String speedType, String time, String msg, Boolean optimalNode) {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("api_type", api_type);
            json.put("speedType", speedType);
            json.put("time", "" + time);
            json.put("msg", "" + msg);
            if (optimalNode != null) {
                json.put("optimalNode", optimalNode.booleanValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Null or empty input gives an empty map. "a=1&b" gives {a=1, b=null}, and a piece with an
     * extra "=" maps its key to null.
     */
    public static Map<String, String> getDataToMap(String str) {

        Map<String, String> param = new HashMap<>();

        if (TextUtils.isEmpty(str)) {
            return param;
        }

        String[] split = str.split("&");
        if (split.length == 0) {
            return param;
        }

        for (String s : split) {
            String[] sp = s.split("=");
            if (sp.length == 2) {
                param.put(sp[0], sp[1]);
            } else {
                param.put(sp[0], null);
            }
        }
        return param;
    }

    /**
     * type must be non-null, since a switch on a null String throws. Unknown types give "0", which
     * getTypeForLineId maps to "BGP", so the two methods are not exact inverses.
     */
    public static String getLineIdForType(String type) {
        switch (type) {
            case "YD":
                return "1";
            case "DX":
                return "2";
            case "LT":
                return "3";
            default:
                return "0";
        }
    }

    /**
     * Keeps the first 16 characters of the digest; an empty digest gives "".
     */
    public static String getMd5Addr(String address) {
        String s = WLCGSignUtils.md5FromContent(address);
        if (WLCGStringUtils.isNotEmpty(s)) {
            return s.substring(0, 16);
        } else {
            return "";
        }
    }

    /**
     * Matches the SIM operator code by prefix against four fixed groups and returns that group's
     * label. An empty code, no match or any exception gives "UNKNOW".
     */
    public static String getOperator(Context context) {
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iNumeric = telephonyManager.getSimOperator();
            WLLog.d(TAG, "getOperator: " + iNumeric);
            if (!TextUtils.isEmpty(iNumeric)) {
                if (iNumeric.startsWith("46000") || iNumeric.startsWith("46002") || iNumeric.startsWith("46004") || iNumeric.startsWith("46007") || iNumeric.startsWith("46008")) {
                    operator = "中国移动";
                } else if (iNumeric.startsWith("46001") || iNumeric.startsWith("46006") || iNumeric.startsWith("46009")) {
                    operator = "中国联通";
                } else if (iNumeric.startsWith("46003") || iNumeric.startsWith("46005") || iNumeric.startsWith("46011")) {
                    operator = "中国电信";
                } else if (iNumeric.startsWith("46015")) {
                    operator = "中国广电";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(TAG, "getOperator：" + e);
        }
        if (TextUtils.isEmpty(operator)) {
            operator = "UNKNOW";
        }
        return operator;
    }

    /**
     * Hashes a fresh random UUID, so each call gives a new id.
     */
    public static String getRequestId() {
        return WLCGSignUtils.md5EncodeContent(UUID.randomUUID().toString());
    }

    /**
     * lineId must be non-null; anything other than "1", "2" or "3" gives "BGP".
     */
    public static String getTypeForLineId(String lineId) {
        String ret;
        switch (lineId) {
            case "1":
                ret = "YD";
                break;
            case "2":
                ret = "DX";
                break;
            case "3":
                ret = "LT";
                break;
            default:
                ret = "BGP";
                break;
        }
        return ret;
    }

    public static boolean isDebugSdk() {
        return false;
    }

    /**
     * Both properties are read through the getProperty cache. It returns true only when the
     * manufacturer contains the checked name and the board platform contains one of four chipset
     * substrings.
     */
    public static boolean isHUAWEI() {
        String manufacturer = WLCGCommonUtils.getProperty("ro.product.manufacturer", true).toLowerCase();
        String boardPlatform = WLCGCommonUtils.getProperty("ro.board.platform", true).toLowerCase();
        return WLCGStringUtils.isNotEmpty(manufacturer) && WLCGStringUtils.isNotEmpty(boardPlatform) && manufacturer.contains("huawei")
                && (boardPlatform.contains("kirin") || boardPlatform.contains("hi3660") || boardPlatform.contains("hi3650") || boardPlatform.contains("hi6250"));
    }

    /**
     * Compares the main looper with the calling thread's looper; a thread without a looper gives
     * false.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Rounds half-up to the given number of decimal places; NaN and infinity give 0.
     */
    public static double keepDecimalPlaces(final double doubleValues, final int bit) {
        if (Double.isNaN(doubleValues) || Double.isInfinite(doubleValues)) {
            return 0.0d;
        }
        final BigDecimal bigDecimal = BigDecimal.valueOf(doubleValues);
        return bigDecimal.setScale(bit, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Posts to the main thread.
     */
    public static void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Posts to the main thread after the given delay in milliseconds.
     */
    public static void postDelay(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * Returns the urls in random order.
     */
    public static List<String> randomUrl(String... orgUrl) {
        // Arrays.asList is backed by orgUrl, so the shuffle also reorders the caller's array. A
        // single url skips shuffling.
        int length = orgUrl.length;
        List<String> stringList = Arrays.asList(orgUrl);
        if (length == 1) return stringList;

        Collections.shuffle(stringList);
        return stringList;
    }

    /**
     * Removes pending posts of this runnable from the shared handler, whether post, postDelay or
     * runOnMainThread queued them; a run already in progress is not affected.
     */
    public static void removeRunnable(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Runs directly when already on the main thread, otherwise posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
