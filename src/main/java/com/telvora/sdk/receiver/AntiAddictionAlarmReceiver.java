/*
 * Handles the anti-addiction alarm broadcasts by reading the "action" extra and, only while the
 * signed-in account is a minor, showing either the exit dialog or the reminder dialog. Any
 * exception is logged rather than rethrown.
 */
package com.telvora.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.utils.AntiAddictionUtils;

public class AntiAddictionAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.i("AlarmReceiver Alarm triggered at: " + System.currentTimeMillis());
        try {
            String action = intent.getStringExtra("action");
            // Calling equalsIgnoreCase on the literal means a missing extra (null) matches neither
            // branch instead of throwing.
            if ("antiAddictionExit".equalsIgnoreCase(action)) {
                if (KingSoftAccountData.getInstance().isMinor()) {
                    // 未成年，弹出退出对话框
                    AntiAddictionUtils.getInstance().showAntiAddictionExitDialog();
                }
            } else if ("antiAddictionRemind".equalsIgnoreCase(action)) {
                // The reminder dialog gets 10 * 60 = 600 as its first argument and false as its
                // second.
                if (KingSoftAccountData.getInstance().isMinor()) {
                    // 未成年，弹出防沉迷提醒对话框
                    AntiAddictionUtils.getInstance().showAntiAddictionDialog(10 * 60, false);
                }
            }
        } catch (Exception e) {
            KLog.i("AlarmReceiver failed to show anti-addiction dialog: " + Log.getStackTraceString(e));
        }
    }

}
