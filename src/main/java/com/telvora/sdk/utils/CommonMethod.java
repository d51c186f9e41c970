/*
 * Static helpers for orientation, toasts, string escaping and lookups. runOnUiToast and ToastDelay
 * share toastStack under the CommonMethod class lock. A message is recorded before its toast is
 * posted and removed two seconds after it is shown, and repeats in between are dropped.
 */
package com.telvora.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CommonMethod {
    private static final String TAG = "CommonMethod";
    private static ArrayList<String> toastStack;

    /**
     * Any orientation other than landscape or portrait counts as portrait, so it returns false.
     */
    public static boolean isLandscape(Context activity) {
        int ori = activity.getResources().getConfiguration().orientation;
        if (ori != Configuration.ORIENTATION_LANDSCAPE && ori != Configuration.ORIENTATION_PORTRAIT) {
            ori = Configuration.ORIENTATION_PORTRAIT;
        }
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getSelectScreenOrientation(Context activity) {
        return isLandscape(activity) ? AndroidUtil.getScreenHeight(activity) : AndroidUtil.getScreenWidth(activity);
    }

    /**
     * context must be an Activity, since it is cast to reach runOnUiThread.
     */
    public static void runOnUiToast(final Context context, final String msg, final int duration) {
        synchronized (CommonMethod.class) {
            if (toastStack == null)
                toastStack = new ArrayList<>();
            if (toastStack.indexOf(msg) > -1) {
                return;
            }
            toastStack.add(msg);
        }
        final Activity mActivity = (Activity) context;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the UI thread, so the removal runs on the main looper
                // 2000 ms after the toast, ending the duplicate window for msg.
                final Handler handler = new Handler();
                handler.postDelayed(new ToastDelay(msg), 2000);
                Toast.makeText(mActivity, msg, duration).show();
            }
        });

    }

    public static class ToastDelay implements Runnable {
        private String key;

        public ToastDelay(String key) {
            this.key = key;
        }

        public void run() {
            synchronized (CommonMethod.class) {
                toastStack.remove(key);
            }
        }
    }

    /**
     * Chars from 0x4E00 up become a backslash, the letter u and their lowercase hex without
     * padding; others are copied unchanged. For example, code 0x4E2D becomes backslash, u, 4e2d,
     * while an ASCII letter is kept as is.
     */
    public static String chinaToUnicode(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            int ch = str.charAt(i);
            if (ch >= 19968 && ch <= 171941)  //从汉字起始码位 0x4e00 开始转义
            {
                result += "\\u" + Integer.toHexString(ch);
            } else {
                result += str.charAt(i);
            }
        }
        return result;
    }


    /**
     * Returns the value of the first pair whose name equals key, or null when none does.
     */
    public static String getListValue(List<NameValuePair> paramList, String key) {
        for (NameValuePair p : paramList) {
            if (p.getName().equals(key)) {
                return p.getValue();
            }
        }
        return null;
    }

    /**
     * Resolves the string resource id from its name through RUtil, then reads the text from the
     * context.
     */
    public static String getString(Context activity, String name) {

        return activity.getString(RUtil.getString(activity, name));
    }

}
