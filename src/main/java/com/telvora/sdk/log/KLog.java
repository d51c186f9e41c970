package com.telvora.sdk.log;

import android.util.Log;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.utils.StringUtil;

/**
 * 描述:日志辅助类
 *   - 可存储系统希望记录的重要信息(信息流)/警告/错误信息
 *   - 用户触发的信息
 *   - 可用于辅助测试问题的调试信息(调试日志)
 */
public class KLog {
    /**
     * Prefix added to every message in sendSystemLog, so all output from this class starts with
     * this text.
     */
    private static final String TAG = "[syverio_passport]";

    /**
     * 系统情报
     * 注意:写入太多的信息会导致日志膨胀，请仅打印最重要和非常必要的信息
     *
     * @param text - 要写入的文字
     */
    public static void i(String text) {
        // Goes straight to sendSystemLog at INFO level, without the tag`file`msg format that debug
        // and warn use.
        sendSystemLog(LogType.INFO, text);
    }

    /**
     * 系统情报
     * 注意:写入太多的信息会导致日志膨胀，请仅打印最重要和非常必要的信息
     *
     * @param tag  - 引发事件的对象
     * @param file - 引发事件的文件
     * @param msg  - 了解事件的信息
     */
    @SuppressWarnings("unused")
    public static void debug(String tag, String file, String msg) {
        debug(tag, file, msg, null);
    }

    /**
     * 系统情报
     * 注意:写入太多的信息会导致日志膨胀，请仅打印最重要和非常必要的信息
     *
     * @param tag              - 引发事件的对象
     * @param file             - 引发事件的文件
     * @param msg              - 了解事件的信息
     * @param throwableMessage - 异常堆栈信息
     */
    public static void debug(String tag, String file, String msg, Throwable throwableMessage) {
        log(LogType.DEBUG, tag, file, msg, throwableMessage);
    }

    /**
     * 警告信息
     * 注意:写入太多的信息会导致日志膨胀，请仅打印最重要和非常必要的信息
     *
     * @param tag  - 引发事件的对象
     * @param file - 引发事件的文件
     * @param msg  - 了解事件的信息
     */
    public static void warn(String tag, String file, String msg) {
        warn(tag, file, msg, null);
    }

    /**
     * 警告信息
     * 注意:写入太多的信息会导致日志膨胀，请仅打印最重要和非常必要的信息
     *
     * @param tag              - 引发事件的对象
     * @param file             - 引发事件的文件
     * @param msg              - 了解事件的信息
     * @param throwableMessage - 异常堆栈信息
     */
    public static void warn(String tag, String file, String msg, Throwable throwableMessage) {
        log(LogType.WARN, tag, file, msg, throwableMessage);
    }

    /**
     * 例外消息
     * 注意:写入太多的信息会导致日志膨胀，请仅打印最重要和非常必要的信息
     * @param tag              - 引发事件的对象
     * @param file             - 引发事件的文件
     * @param msg              - 了解事件的信息
     * @param throwableMessage - 异常堆栈信息
     */
    public static void error(String tag, String file, String msg, Throwable throwableMessage) {
        logError(tag, file, msg, throwableMessage);
    }

    /**
     * 例外消息
     * 注意:写入太多的信息会导致日志膨胀，请仅打印最重要和非常必要的信息
     * @param tag              - 引发事件的对象
     * @param file             - 引发事件的文件
     * @param msg              - 了解事件的信息
     * @param throwableMessage - 异常堆栈信息
     */
    private static void logError(String tag, String file, String msg, Throwable throwableMessage) {
        // Only msg and the stack trace reach the output here; tag and file are not part of the
        // error line. A throwable with an empty msg sends the stack trace alone.
        if (throwableMessage != null) {
            if (!StringUtil.isNullOrEmpty(msg)) {
                msg += "\r\n" + getStackTrace(throwableMessage);
            } else {
                msg = getStackTrace(throwableMessage);
            }
        }
        // A null msg with no throwable becomes an empty message instead of the text "null".
        if (msg == null) {
            msg = "";
        }
        sendSystemLog(LogType.ERROR, msg);
    }

    /**
     * 写入日志
     *
     * @param logType          - 日志的书写水平
     * @param tag              - 引发事件的对象
     * @param file             - 引发事件的文件
     * @param msg              - 了解事件的信息
     * @param throwableMessage - 异常堆栈信息
     */
    private static void log(LogType logType, String tag, String file, String msg, Throwable throwableMessage) {
        // A non-empty msg keeps its text and gains the stack trace after a CRLF; a null or empty
        // msg is replaced by the trace.
        if (throwableMessage != null) {
            if (!StringUtil.isNullOrEmpty(msg)) {
                msg += "\r\n" + getStackTrace(throwableMessage);
            } else {
                msg = getStackTrace(throwableMessage);
            }
        }
        if (tag == null) {
            tag = "";
        }
        if (file == null) {
            file = "";
        }
        // Fields are joined with backticks. For example, tag "A", file "B" and msg "m" give
        // "A`B`m", sent as "[syverio_passport]A`B`m". msg is not null-checked, so a null msg with no
        // throwable prints "A`B`null".
        String value = String.format("%s`%s`%s", tag, file, msg);
        sendSystemLog(logType, value);
    }

    /**
     * 送系统日志
     */
    private static void sendSystemLog(LogType logType, String message) {
        String logAddress = TAG + message;
        // Every level funnels into the callback wrapper; the level goes as logType.getValue().
        KSCallbackWrapper.getInstance().onKsLog(logType.getValue(), logAddress);
    }
    /**
     * 获取异常堆栈信息
     */
    private static String getStackTrace(Throwable throwable){
        return Log.getStackTraceString(throwable);
    }
}
