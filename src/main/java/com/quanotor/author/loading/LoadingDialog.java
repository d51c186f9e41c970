/*
 * Shows one shared, non-cancelable loading dialog with a spinning image. showLoading builds the
 * dialog on first use and restarts the rotation. dismissLoading hides it and drops the instance,
 * so the next showLoading builds a new dialog with the context it is given. The image and
 * animation are static, and each new dialog replaces them in initView.
 */
package com.quanotor.author.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotor.author.R;

public class LoadingDialog extends Dialog {

    /**
     * The shared dialog; null until showLoading and again after dismissLoading.
     */
    private static LoadingDialog instance;
    private static Animation rotateAnimation;
    private static ImageView loadingImage;
    private TextView tipView = null;

    private LoadingDialog(Context context) {
        super(context, R.style.jdpay_loading_dialog);
        initView(context);
    }

    /**
     * An existing dialog is reused, so the context matters only when no instance exists. Clearing
     * the animation before starting it makes the spin restart from the beginning.
     */
    public static synchronized void showLoading(Context context) {
        if (instance == null)
            instance = new LoadingDialog(context);
        instance.show();
        loadingImage.clearAnimation();
        loadingImage.startAnimation(rotateAnimation);
    }

    /**
     * Exceptions from dismiss are swallowed. The finally block clears the instance in every case,
     * so a later showLoading never reuses this dialog.
     */
    public static synchronized void dismissLoading() {
        try {
            if (instance != null && instance.isShowing())
                instance.dismiss();
            if (loadingImage != null)
                loadingImage.clearAnimation();
        } catch (Exception ignore) {
        } finally {
            instance = null;
        }
    }

    private void initView(Context context) {
        setContentView(R.layout.jdpay_dialog_loading);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        loadingImage = findViewById(R.id.jdpay_loading_img);
        tipView = findViewById(R.id.jdpay_tip_loadingmsg);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.jdpay_load);
        // A linear interpolator keeps the rotation at a constant speed.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        // The back button and outside touches cannot close it, so it stays until it is dismissed
        // in code.
        setCancelable(false);
    }
}
