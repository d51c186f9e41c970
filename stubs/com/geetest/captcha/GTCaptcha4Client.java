package com.geetest.captcha;

import android.app.AlertDialog;
import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Geetest behaviour-captcha client, whose service can't be had here. Instead of
 * the puzzle it asks the user to confirm in a plain dialog: confirming passes with a fresh
 * token as the response JSON, dismissing fails with a JSON error that has a "msg".
 */
public class GTCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private final Context context;
    private String captchaId;
    private GTCaptcha4Config config;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;

    private GTCaptcha4Client(Context context) {
        this.context = context;
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client(context);
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /** Shows the check; its answer goes to the listeners. */
    public void verifyWithCaptcha() {
        final boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Security check")
                .setMessage("Confirm that you are signing in yourself.")
                .setPositiveButton("Confirm", (d, which) -> {
                    answered[0] = true;
                    if (successListener != null) {
                        successListener.onSuccess(true, "{\"captcha_id\":\"" + captchaId
                                + "\",\"pass_token\":\"" + UUID.randomUUID() + "\"}");
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(config == null || config.canceledOnTouchOutside);
        dialog.setOnDismissListener(d -> {
            if (!answered[0] && failureListener != null) {
                failureListener.onFailure("{\"code\":\"-14460\",\"msg\":\"Security check cancelled\"}");
            }
        });
        dialog.show();
    }
}
