/*
 * Shows a remaining-time reminder as hours, minutes and seconds, counted down with a
 * CountDownTimer. initData reads leftTime (default 30 seconds) and isLogin from the bundle and
 * starts the timer. Each tick converts the remaining milliseconds back into leftSeconds, and
 * countDown() renders them. When the timer finishes the dialog is dismissed; onClickConfirm
 * cancels the timer, dismisses, and reports login success only when isLogin is true.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.log.KLog;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;

public class AntiAddictionRemindDialog extends BaseDialog {
    TextView tv_hour;
    TextView tv_min;
    TextView tv_second;

    private boolean isLogin;

    /**
     * Scratch value for countDown(): the seconds left after whole hours are removed.
     */
    private int countLeftSeconds;

    int leftSeconds;

    private CountDownTimer countDownTimer;

    public AntiAddictionRemindDialog(Activity Activity, Bundle Bundle) {
        super(Activity, Bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_passport_anti_addiction_dialog_is_six);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // leftTime is in seconds; multiplying by 1000L makes it a long, so large values do not
        // overflow int.
        leftSeconds = mBundle.getInt("leftTime",30);
        isLogin = mBundle.getBoolean("isLogin");
        startCountdown(leftSeconds*1000L,1000L);
    }

    private void startCountdown(long countDown,long countDownInterval) {
        countDownTimer = new CountDownTimer(countDown, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 29,999 ms left shows as 29 seconds.
                leftSeconds = Math.toIntExact(millisUntilFinished / 1000L);
                countDown();
            }

            @Override
            public void onFinish() {
                // Finishing without a confirm dismisses the dialog but skips the login-success
                // callback.
                DialogManager.dismissDialog(AntiAddictionRemindDialog.this);
            }
        }.start();
    }

    @Override
    protected void initView() {
        super.initView();
        KLog.i("AntiAddictionRemindDialog.initView");

    }

    ///////////////////////////////////////////
    //            BTN ACTION
    ///////////////////////////////////////////

    public void onClickConfirm() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        DialogManager.dismissDialog(this);
        // isLogin defaults to false when the bundle lacks it, so the callback then runs only if
        // the caller set it.
        if (isLogin) {
            KSCallbackWrapper.getInstance().onLoginToPassportSuccess("");
        }
    }


    /**
     * Splits leftSeconds into two-digit fields, e.g. 3725 -> "01", "02", "05". The hour text is
     * "00" when less than one hour remains.
     */
    protected void countDown() {
        countLeftSeconds = leftSeconds;
        // Hours of 10 or more print all their digits, for example 360000 seconds gives "100".
        if (leftSeconds / 3600 > 0) {
            if (leftSeconds / 3600 >= 10) {
                tv_hour.setText(String.valueOf(leftSeconds / 3600));
            } else {
                tv_hour.setText("0" + countLeftSeconds / 3600);
            }
            countLeftSeconds = (countLeftSeconds % 3600);
        } else {
            tv_hour.setText("00");
        }
        // Minutes and seconds are zero-padded the same way; 65 seconds renders as "01" and "05".
        if (countLeftSeconds / 60 < 10) {
            tv_min.setText("0" + countLeftSeconds / 60);
        } else {
            tv_min.setText(String.valueOf(countLeftSeconds / 60));
        }

        if (countLeftSeconds % 60 < 10) {
            tv_second.setText("0" + countLeftSeconds % 60);
        } else {
            tv_second.setText(String.valueOf(countLeftSeconds % 60));
        }
    }
}
