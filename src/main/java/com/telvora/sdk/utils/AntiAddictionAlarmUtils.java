/*
 * Singleton that sets system alarms through AlarmManager. At a wall-clock time they deliver a
 * broadcast to AntiAddictionAlarmReceiver with action "antiAddictionExit" or
 * "antiAddictionRemind". It keeps the last PendingIntent of each kind so that cancelAllAlarm can
 * cancel them, which only works for alarms set through this instance in the running process.
 */
package com.telvora.sdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telvora.sdk.log.KLog;
import com.telvora.sdk.receiver.AntiAddictionAlarmReceiver;

public class AntiAddictionAlarmUtils {

    private final static AntiAddictionAlarmUtils instance =
            new AntiAddictionAlarmUtils();

    public static AntiAddictionAlarmUtils getInstance() {
        return instance;
    }

    public void cancelAllAlarm(Context context) {

        // Each field stays null until its alarm has been set, and null ones are skipped.
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);

        //先取消所有的闹钟
        if (exitPendingIntent != null) {
            mAlarmManager.cancel(exitPendingIntent);
        }
        if (remindPendingIntent != null) {
            mAlarmManager.cancel(remindPendingIntent);
        }

    }


    /**
     * Last exit PendingIntent, replaced on each setAntiAddictionExitAlarm call.
     */
    PendingIntent exitPendingIntent;

    public void setAntiAddictionExitAlarm(Context context, long triggerAtMillis) {
        // triggerAtMillis is epoch time in milliseconds, as RTC_WAKEUP expects, and the alarm
        // wakes the device.
        KLog.i(String.format("AlarmReceiver setAntiAddictionExitAlarm at: %s triggerAtMillis = %s",
                System.currentTimeMillis(), triggerAtMillis));
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);

        Intent intent = new Intent(
                context, AntiAddictionAlarmReceiver.class);

        intent.putExtra("action", "antiAddictionExit");

        // Request code 0 keeps this PendingIntent distinct from the reminder's, since extras do
        // not count when PendingIntents are matched. FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing one, and setting the alarm again replaces the earlier exit alarm.
        exitPendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // If the alarm service is unavailable, the PendingIntent is still stored but no alarm is
        // set.
        if (mAlarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                 /*
                   api23上要适应doze机制，闹钟都是不准时的，但是有一个方法可以设置为立即唤醒（alarm.setExactAndAllowWhileIdle）不受doze影响。
                 */
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        triggerAtMillis, exitPendingIntent);
            } else {
                // Before API 23 there is no Doze mode, so setExact is enough.
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis,
                        exitPendingIntent);
            }
        }
    }

    PendingIntent remindPendingIntent;

    public void setAntiAddictionRemindAlarm(Context context,
            long triggerAtMillis) {
        KLog.i(String.format("AlarmReceiver setAntiAddictionRemindAlarm at: %s triggerAtMillis = %s", System.currentTimeMillis(), triggerAtMillis));
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);

        Intent intent = new Intent(
                context, AntiAddictionAlarmReceiver.class);

        intent.putExtra("action", "antiAddictionRemind");
        // Request code 1 separates the reminder from the exit alarm, so each can be replaced or
        // cancelled on its own.
        remindPendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (mAlarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                 /*
                   api23上要适应doze机制，闹钟都是不准时的，但是有一个方法可以设置为立即唤醒（alarm.setExactAndAllowWhileIdle）不受doze影响。
                 */
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        triggerAtMillis, remindPendingIntent);
            } else {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis,
                        remindPendingIntent);
            }
        }
    }


}
