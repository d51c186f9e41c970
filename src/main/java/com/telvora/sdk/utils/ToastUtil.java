/*
 * Shows short or long toasts using a custom white-text view centred on screen, keeping one static
 * Toast so each new message cancels any still showing. Null or empty text is ignored, and any
 * exception while building or showing is swallowed. The resource-id overloads look up the string
 * first and then take the same path.
 */
package com.telvora.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Most recent toast; cancelled and replaced on each call so messages do not queue up behind
     * each other.
     */
    private static Toast sToastInstance;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String text, int duration) {
        try {
            // Null or empty text returns before anything is built, so a toast already on screen
            // keeps showing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Toast toast = makeText(context, text, duration);
            toast.show();
        } catch (Exception e) {
            // 忽略显示异常
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        // getString runs outside the try block, so an unknown resource id throws
        // Resources.NotFoundException to the caller.
        String text = context.getString(resId);
        showToast(context, text, duration);
    }
    
    public static void showToast(Context context, int resId) {
        String text = context.getString(resId);
        showToast(context, text);
    }

    private static Toast makeText(Context context, String text, int duration) {
        if (null != sToastInstance) {
            sToastInstance.cancel();
        }
        // The toast and its TextView are both built on the application context.
        sToastInstance = new Toast(context.getApplicationContext());
        TextView textView = getTextView(context.getApplicationContext());
        sToastInstance.setView(textView);
        sToastInstance.setGravity(Gravity.CENTER, sToastInstance.getXOffset() / 2, 0);
        ((TextView) sToastInstance.getView()).setText(text);
        sToastInstance.setDuration(duration);
        return sToastInstance;
    }

    private static TextView getTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // The colour is overwritten by the setBackground call below, so the named drawable is what
        // appears; padding values are raw pixels.
        textView.setBackgroundColor(Color.parseColor("#006693d8"));
        textView.setPadding(32, 30, 32, 30);
        // Toast背景drawable资源
        textView.setBackground(context.getDrawable(RUtil.getDrawable(context, "ks_toast_bg")));
        return textView;
    }
}
