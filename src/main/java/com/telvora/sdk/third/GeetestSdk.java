/*
 * Holds one Geetest captcha client per process. init builds it once, with debug off, dialog style
 * "ks_dialog", a 10 second timeout, Chinese language and no dismissal on outside touch. Later
 * calls to init return early, and getGTCaptcha4Client returns null until init has run.
 */
package com.telvora.sdk.third;

import android.content.Context;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;

public final class GeetestSdk {

    private final static String captcha_id = "YOUR_CAPTCHA_ID";

    private GTCaptcha4Client mGtCaptcha4Client = null;

    private GeetestSdk() {
    }

    public static GeetestSdk getInstance() {
        return GeetestSdk.InstanceHolder.instance;
    }

    /**
     * Holder class: the instance is created on the first getInstance call, with thread-safe class
     * initialisation.
     */
    private static final class InstanceHolder {
        static final GeetestSdk instance = new GeetestSdk();
    }

    public void init(Context mContext) {
        // Already initialised, so the first context and configuration stay in use.
        if (mGtCaptcha4Client != null) {
            return;
        }
        GTCaptcha4Config.Builder builder = new GTCaptcha4Config.Builder();

        builder.setDebug(false)
                .setDialogStyle("ks_dialog")
                .setTimeOut(10000)
                .setLanguage("zh")
                .setCanceledOnTouchOutside(false);

        mGtCaptcha4Client = GTCaptcha4Client.getClient(mContext).init(
                captcha_id, builder.build());
    }

    public GTCaptcha4Client getGTCaptcha4Client() {
        return mGtCaptcha4Client;
    }

}
