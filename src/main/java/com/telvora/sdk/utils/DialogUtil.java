/*
 * Toast and loading dialog helpers for an Activity. showLoading and hideLoading share the static
 * loadingBar and both do their work on the UI thread. As a result, one loading dialog is shown at
 * a time, and hiding clears the field for the next show.
 */
package com.telvora.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.telvora.sdk.log.KLog;

public class DialogUtil {
    private static String TAG = "DialogUtil";
    public static Dialog loadingBar;
    public static Dialog confirmDialog;
    public static Dialog captchaDialog;
    public static Dialog alertDialog;


    /**
     * Short toast, deduplicated by message text through CommonMethod.
     */
    public static void toast(Activity activity, String msg) {
        CommonMethod.runOnUiToast(activity, msg, Toast.LENGTH_SHORT);
    }

    public static void error(String fn, String msg) {
        KLog.error(TAG, fn, msg, null);

    }

    public static void showLoading(final Activity activity, final String msg, final boolean cancelableOnTouchOutside) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A loading dialog already on screen is kept, and its message is not replaced.
                if (loadingBar != null && loadingBar.isShowing()) {
                    return;
                }
                loadingBar = new Dialog(activity);
                loadingBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingBar.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // loading layout and its message view
                loadingBar.setContentView(RUtil.getLayout(activity, "ks_dialog_loading"));
                TextView txtView = (TextView) loadingBar.findViewById(RUtil.getId(activity, "tv_loading_msg"));
                txtView.setText(msg);
                loadingBar.setCancelable(cancelableOnTouchOutside);
                // Show failures, for example when the activity window is already gone, are
                // ignored.
                try {
                    loadingBar.show();
                } catch (Exception localException) {
                }
            }
        });
    }

    public static void hideLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a dialog still showing; the field is cleared after dismissal so
                // the next showLoading builds a new one.
                if (loadingBar != null && loadingBar.isShowing()) {
                    try {
                        loadingBar.dismiss();
                        loadingBar = null;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception localException) {
                    }
                }
            }
        });
    }

}
