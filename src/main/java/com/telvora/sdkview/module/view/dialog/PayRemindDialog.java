/*
 * Shows a reminder whose confirm button counts down from 5 seconds and presses itself at zero.
 * Confirming opens the QR-code selection screen on an emulator and PayActivity otherwise. A
 * main-looper Handler drives the countdown with one delayed message per second, and both confirm
 * and onStop cancel its pending messages.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import butterknife.ButterKnife;

import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.DeviceUtils;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.view.activity.PayActivity;
import com.telvora.sdkview.module.view.activity.PayQrcodeSelectedActivity;

public class PayRemindDialog extends BaseDialog {
    Button bt_confirm;
    private static final int COUNT_DOWN = 1;
    private Handler handler;
    /**
     * Seconds left on the countdown; it starts at 5 and is never reset within one dialog.
     */
    int delayTime = 5;

    public PayRemindDialog(Activity activity, Bundle mapExtra) {
        super(activity, mapExtra);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_pay_remind_dialog);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        bt_confirm.setText(String.format("我知道了(%s)", delayTime));
        setHandler();
    }

    private void setHandler() {
        // Bound to the activity's main looper, so handleMessage can update the button text.
        handler = new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Starting from 5, the messages at about 1, 2, 3, 4 and 5 seconds show 4, 3, 2, 1
                // and 0. The fifth finds delayTime at 0 and clicks confirm instead of scheduling
                // another message.
                if (msg.what == COUNT_DOWN) {
                    // 倒计时减1
                    delayTime--;
                    // 显示当前值
                    bt_confirm.setText(String.format("我知道了(%s)", delayTime));
                    // 如果delayTime>0 继续倒计时
                    if (delayTime > 0) {
                        // Each handled message schedules the next, so at most one COUNT_DOWN
                        // message is pending at a time.
                        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    } else {
                        // 已经到0直接点击确认按钮
                        bt_confirm.callOnClick();
                    }
                }
            }
        };
        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    public void onClickConfirm() {
        // Clears the pending countdown first, so an early tap is not followed by a second,
        // automatic click.
        handler.removeCallbacksAndMessages(null);
        // Emulators go to the QR-code selection activity; other devices open PayActivity with
        // empty extra strings.
        if (DeviceUtils.isEmulator(mActivity)) {
            PayQrcodeSelectedActivity.startActivity(mActivity);
        } else {
            AndroidUtil.intent(mActivity, PayActivity.class, "", "");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown once the dialog stops, so no later message changes the button or
        // clicks it.
        handler.removeCallbacksAndMessages(null);
    }
}
