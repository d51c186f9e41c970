/*
 * Bound Android service that times the anti-addiction events for a minor account. It schedules a
 * broadcast to AntiAddictionAlarmReceiver with action "antiAddictionRemind" ten minutes before the
 * remaining time runs out, and one with "antiAddictionExit" when it runs out.
 * refreshSchedulerService asks for fresh player state, then cancels both pending tasks and
 * schedules them again from the new remaining seconds, or broadcasts exit at once when none are
 * left. Both tasks run on one static single-thread scheduler, and onDestroy cancels them. Clients
 * reach the instance through the LocalBinder returned from onBind.
 */
package com.telvora.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.Presenter.GetPlayerStatePresenter;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.network.httpclient.Http;
import com.telvora.sdk.receiver.AntiAddictionAlarmReceiver;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CountDownService extends Service {

    /**
     * Static and single-threaded, so every instance of the service shares it and the broadcasts it
     * fires never run in parallel.
     */
    private final static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Handle to the pending exit broadcast, kept so that cancelAllSchedulerFuture can stop it.
     */
    private ScheduledFuture exitSf;

    private ScheduledFuture remindSf;

    /**
     * Account captured when a refresh starts; its uid is compared with the current account's uid
     * when the response arrives.
     */
    private KingSoftAccountData minorKingSoftAccountData;

    private final IBinder binder = new LocalBinder();


    public class LocalBinder extends Binder {
        public CountDownService getService() {
            return CountDownService.this;

        }

    }

    //开启限时退出定时器
    public void startAntiAddictionExitTimer(int leftSeconds) {
        // Fires once after leftSeconds; for example 3600 sends the exit broadcast one hour from
        // now.
        exitSf = scheduler.schedule(() -> {
            try {
                KLog.i("scheduler begin showAntiAddictionExit");
                Intent intent = new Intent(getApplicationContext(), AntiAddictionAlarmReceiver.class);
                intent.putExtra("action", "antiAddictionExit");
                CountDownService.this.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, leftSeconds, TimeUnit.SECONDS);
    }

    //倒数第十分钟弹窗提醒
    public void showAntiAddictionDialogAtLast10Min(int leftSeconds) {
        // A reminder is scheduled only when more than 600 seconds remain: 1500 fires it after 900
        // seconds, while 600 or less schedules nothing.
        if (leftSeconds > 60 * 10) {
            remindSf = scheduler.schedule(() -> {
                try {
                    KLog.i("begin show AntiAddictionDialog");
                    Intent intent = new Intent(getApplicationContext(), AntiAddictionAlarmReceiver.class);
                    intent.putExtra("action", "antiAddictionRemind");
                    CountDownService.this.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, leftSeconds - 60 * 10, TimeUnit.SECONDS);
        }
    }

    //重新任务定时器
    public void refreshSchedulerService() {
        // A refresh is only requested for a minor who still has time left; otherwise nothing
        // happens.
        if (KingSoftAccountData.getInstance().isMinor() && KingSoftAccountData.getInstance().getLeftSeconds() > 0) {
            minorKingSoftAccountData = KingSoftAccountData.getInstance();

            KLog.i("begin RefreshPlayerState");
            GetPlayerStatePresenter.getInstance().getPlayerState(new Http.RequestListener() {
                @Override
                public void onSuccess(String s) {
                    KLog.i("RefreshPlayerState onSuccess");
                    //判断当前要刷新的用户是否是这个Service维护的最后一个用户
                    if (CountDownService.this.minorKingSoftAccountData.getUid().equals(KingSoftAccountData.getInstance().getUid())) {
                        // Old tasks are cancelled first so they do not fire alongside the
                        // rescheduled ones.
                        CountDownService.this.cancelAllSchedulerFuture();
                        // Remaining time is read from the account singleton after the response has
                        // arrived.
                        int leftTime = KingSoftAccountData.getInstance().getLeftSeconds();
                        KLog.i("refreshSchedulerService leftTime = " + leftTime);
                        if (leftTime > 0) {
                            CountDownService.this.showAntiAddictionDialogAtLast10Min(leftTime);
                            CountDownService.this.startAntiAddictionExitTimer(leftTime);
                        } else if (leftTime == 0) {
                            // Zero remaining seconds sends the exit broadcast immediately; a
                            // negative value leaves both timers cancelled and sends nothing.
                            try {
                                Intent intent = new Intent(getApplicationContext(), AntiAddictionAlarmReceiver.class);
                                intent.putExtra("action", "antiAddictionExit");
                                CountDownService.this.sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                // On failure the existing timers are left as they were.
                @Override
                public void onFailure(int i) {
                    KLog.i("RefreshPlayerState onFail");
                }
            });
        }
    }

    /**
     * A null handle means that kind was never scheduled; cancel(true) also interrupts a task that
     * is already running.
     */
    public void cancelAllSchedulerFuture() {
        try {
            if (remindSf != null) remindSf.cancel(true);
            if (exitSf != null) exitSf.cancel(true);
        } catch (Throwable e) {
            KLog.warn("com.telvora.sdk.service.CountDownService", "cancelAllSchedulerFuture",
                    "cancelAllSchedulerFuture fail");
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        KLog.i("CountDownService.onDestroy");
        // The scheduler is static and outlives the service, so pending tasks must be cancelled
        // here or they would still fire.
        cancelAllSchedulerFuture();
        super.onDestroy();
    }


}
