/*
 * Static logging facade that gates each call on an on/off switch and a minimum level, prefixes the
 * tag, and passes the message to one of three lazily created LogAction implementations. The level
 * methods use the simple implementation, printJson uses the JSON one and stackLog uses the
 * stack-trace one. Until openLog is called, logging is on at Log.VERBOSE, so every level prints.
 */
package com.obrevo.utils.log;

import android.text.TextUtils;
import android.util.Log;

import logimpl.JsonLogImpl;
import logimpl.SimpleLogImpl;
import logimpl.StackTrackLogImpl;

public class WLLog {
    private static final String TAG_PREFIX = "WL:";
    private static final String DEBUGSDK_SUFFIX = "_debugSdk";

    private static boolean openLog = true;

    /**
     * Minimum priority to print, compared with the android.util.Log constants (VERBOSE 2 up to
     * ERROR 6); a call prints only when this value is at or below its own priority.
     */
    private static int logLevel = Log.VERBOSE;//默认为：Log.VERBOSE

    private static LogAction mSimpleLogImpl;
    private static LogAction mJsonLogImpl;
    private static LogAction mStackTrackLogImpl;

    /**
     * Example: openLog(true, Log.WARN) drops v, d and i because VERBOSE 2, DEBUG 3 and INFO 4 are
     * below WARN 5, while w and both e overloads still print.
     */
    public static void openLog(boolean isOpen, int logLevel) {
        WLLog.openLog = isOpen;
        WLLog.logLevel = logLevel;
    }

    public static boolean getLogOpened() {
        return openLog;
    }

    public static void d(String tag, String msg) {
        if (openLog && logLevel <= Log.DEBUG) {
            getSimpleLogImpl().d(setTAG(tag), msg);
        }
    }

    public static void v(String tag, String msg) {
        if (openLog && logLevel <= Log.VERBOSE) {
            getSimpleLogImpl().v(setTAG(tag), msg);
        }
    }

    public static void i(String tag, String msg) {
        if (openLog && logLevel <= Log.INFO) {
            getSimpleLogImpl().i(setTAG(tag), msg);
        }
    }

    public static void w(String tag, String msg) {
        if (openLog && logLevel <= Log.WARN) {
            getSimpleLogImpl().w(setTAG(tag), msg);
        }
    }

    public static void e(String tag, String msg) {
        if (openLog && logLevel <= Log.ERROR) {
            getSimpleLogImpl().e(setTAG(tag), msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (openLog && logLevel <= Log.ERROR) {
            getSimpleLogImpl().e(setTAG(tag), msg, throwable);
        }
    }

    /**
     * Honors only the on/off switch, not logLevel, so JSON output appears even with the level set
     * above DEBUG.
     */
    public static void printJson(String tag, String msg) {
        if (openLog) {
            getJsonLogImpl().d(setTAG(tag), msg);
        }
    }

    /**
     * Also ignores logLevel, and always logs at error priority.
     */
    public static void stackLog(String tag, String msg) {
        if (openLog) {
            getStackTrackLogImpl().e(setTAG(tag), msg);
        }
    }

    /**
     * Built on first use and reused afterwards; the other two getters follow the same pattern.
     */
    public static LogAction getSimpleLogImpl() {
        if (mSimpleLogImpl == null) {
            mSimpleLogImpl = new SimpleLogImpl();
        }
        return mSimpleLogImpl;
    }

    public static LogAction getJsonLogImpl() {
        if (mJsonLogImpl == null) {
            mJsonLogImpl = new JsonLogImpl();
        }
        return mJsonLogImpl;
    }

    public static LogAction getStackTrackLogImpl() {
        if (mStackTrackLogImpl == null) {
            mStackTrackLogImpl = new StackTrackLogImpl();
        }
        return mStackTrackLogImpl;
    }

    /**
     * TAG_PREFIX is a non-empty constant, so the prefix branch is always taken: tag "Net" becomes
     * "WL:Net".
     */
    private static String setTAG(String tag) {
        return TextUtils.isEmpty(TAG_PREFIX) ? tag : TAG_PREFIX + tag;
    }

    //debug 调试方法，当前不输出
    public static void debug_i(String tag, String msg) {
    }

    public static void debug_w(String tag, String msg) {
    }

    public static void debug_v(String tag, String msg) {
    }

    public static void debug_d(String tag, String msg) {
    }

    public static void debug_e(String tag, String msg) {
    }

    public static void debug_jsonLog(String tag, String msg) {
    }

    public static void debug_stackLog(String tag, String msg) {
    }
}
