/*
 * Process-wide helpers: a crash hook that logs uncaught throwables before handing them on, and a
 * copier from the app's assets to a file path.
 */
package com.telvora.sdk.utils;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.log.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CommonUtil {
    public static final String TAG = "CommonUtil";

    /**
     * Default handler captured before replacement; the installed handler forwards crashes to it
     * after logging.
     */
    public static Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    /**
     * The throwable is wrapped in an Exception for KLog.error, and the one-second sleep gives
     * logging time before the previous handler runs. If the sleep is interrupted, the trace is
     * printed and the previous handler is not called.
     */
    public static void handleUncaughtException() {
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter writer = new PrintWriter(stringWriter);
                    e.printStackTrace(writer);
                    writer.close();
                    stringWriter.close();
                    Exception exception = new Exception(e);
                    KLog.error(TAG, "handleUncaughtException", null, exception);
                    Thread.sleep(1000);
                    mDefaultUncaughtExceptionHandler.uncaughtException(t, e);
                } catch (IOException e2) {
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Streams the named asset from DialogManager's context into path in 1 KB chunks, replacing any
     * existing file. Returns true only after the whole copy and false on any exception, such as a
     * missing asset or unwritable path. Both streams are closed in finally either way.
     */
    public static boolean copyFile2Path(String fileName, String path) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = DialogManager.getContext().getAssets().open(fileName);
            File file = new File(path);
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
