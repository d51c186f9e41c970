/*
 * Opens the payment screen. pay logs the start, then launches PayActivity on a normal device. It
 * opens the QR-code channel selection screen instead when cloud play is on or the device is
 * detected as an emulator.
 */
package com.telvora.sdkview.module.pay;

import android.content.Context;

import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.DeviceUtils;
import com.telvora.sdkview.module.view.activity.PayActivity;
import com.telvora.sdkview.module.view.activity.PayQrcodeSelectedActivity;

/**
 * 支付接口
 */
public final class KingSoftPayment {

    private final String          TAG = "KingSoftPayment";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static KingSoftPayment ksPaymeny = null;

    public KingSoftPayment() {
    }

    public static final KingSoftPayment getInstance() {
        if (ksPaymeny == null) {
            ksPaymeny = new KingSoftPayment();
        }
        return ksPaymeny;
    }

    /**
     * 支付接口
     */
    public final void pay(Context mContext) {
        KLog.debug(TAG,"pay","Kingsoft payment onStart..");

        // The direct path needs both conditions; cloud play alone, or an emulator alone, sends the
        // user to channel selection.
        if (!KSXGConfig.getInstance().isCloudPlay() && !DeviceUtils.isEmulator(mContext)) {
            AndroidUtil.intent(mContext, PayActivity.class, "", "");
        } else {
            // 云游戏或模拟器环境下需要选择支付渠道
            PayQrcodeSelectedActivity.startActivity(mContext);

        }
    }

}
