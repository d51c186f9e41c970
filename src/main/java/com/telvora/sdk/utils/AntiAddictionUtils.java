/*
 * Gates a game login on real-name and minor play-time rules read from the shared account data.
 * Depending on those rules it raises a dialog, opens the face check page, or passes the login JSON
 * to the success callback. Dialogs are reached by reflection, each built with an Activity and an
 * optional Bundle and then shown. For minors with time left, the countdown service schedules the
 * last-10-minute reminder and the forced exit. Binding is asynchronous, so startCountdownService
 * should run early; a login that arrives first parks its seconds in pendingLeftTime for the
 * connection callback to replay.
 */
package com.telvora.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.service.CountDownService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AntiAddictionUtils {
    private static AntiAddictionUtils instance;
    /**
     * Null until onServiceConnected runs; every use is guarded, so calls made before binding only
     * touch pendingLeftTime or do nothing.
     */
    private CountDownService countDownService;
    // Seconds left of a minor who logged in before the service connection arrived.
    private int pendingLeftTime;
    /**
     * Last reminder dialog shown, kept so a second reminder is not stacked on one still showing.
     */
    private Dialog m_antiDialog;

    public static AntiAddictionUtils getInstance() {
        if(instance == null){
            instance = new AntiAddictionUtils();
        }
        return instance;
    }

    /**
     * If a minor's login already stored seconds in pendingLeftTime, this starts the same two
     * schedules the login path would have started. It then clears the field so a later reconnect
     * does not start them twice.
     */
    private ServiceConnection serviceConnection = new ServiceConnection(){
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            CountDownService.LocalBinder iBinders = (CountDownService.LocalBinder) iBinder;
            countDownService =iBinders.getService();
            if (pendingLeftTime > 0) {
                countDownService.showAntiAddictionDialogAtLast10Min(pendingLeftTime);
                countDownService.startAntiAddictionExitTimer(pendingLeftTime);
                pendingLeftTime = 0;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Counts as a fresh authentication, so the ID auth begin and success events are reported;
     * directlyToSo true skips that report.
     */
    public void CheckCanLoginOrNot(String strJson) {
        CheckCanLoginOrNot(false, strJson);
    }

    /**
     * Timers from a previous login are dropped first, so a repeat login starts from the new
     * leftTime only. Checks run in order: ID verification, face detection, then adult or minor.
     * Only the adult path and some minor paths reach onLoginToPassportSuccess; the others leave
     * the login to the dialog or page they open.
     */
    public void CheckCanLoginOrNot(boolean directlyToSo, String loginJson) {
        cancelAllSchedulerFuture();
        if (KingSoftAccountData.getInstance().getUid()!=null&&KingSoftAccountData.getInstance().isNeedVerifyIdCard()) {
            try {
                // The auth dialog is shown on the game SDK's activity with a null Bundle; a
                // reflection failure is only printed, and no callback is sent.
                Class<?> clsGameSdk = Class.forName("com.telvora.sdkview.module.KSGameSdk");
                Method getActivityMth = clsGameSdk.getMethod("getActivity");
                Method mth = clsGameSdk.getMethod("getInstance");
                Object objGameSdk = mth.invoke(null);
                Activity activity = (Activity) getActivityMth.invoke(objGameSdk);

                Class<?> clsDlg = Class.forName("com.telvora.sdkview.module.view.dialog.AccountAuthenticationDialog");
                mth = clsDlg.getMethod("show");
                Constructor<?> constructor = clsDlg.getConstructor(Activity.class, Bundle.class);
                Object accountAuthenticationDlg = constructor.newInstance(activity, null);
                mth.invoke(accountAuthenticationDlg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!directlyToSo) {
                KSReporter.getInstance().ksIDAuthBegin();
                KSReporter.getInstance().ksIDAuthSuccess();
            }
            if (KingSoftAccountData.getInstance().getUid() != null && KingSoftAccountData.getInstance().isNeedFaceDetect()) {
                KLog.i("检测到监管账号，跳转至人脸识别");
                AndroidUtil.goWebActivity(KingSoftAccountData.getInstance().getFaceDetectUrl());

            } else {
                if (KingSoftAccountData.getInstance().isAdults()) {
                    KSCallbackWrapper.getInstance().onLoginToPassportSuccess(loginJson);
                } else {
                    int leftTime = KingSoftAccountData.getInstance().getLeftSeconds();
                    KLog.i("leftTime = " + leftTime);
                    // The minor still has time. On the first login of a calendar day the reminder
                    // dialog is shown in place of the success callback, and later logins get the
                    // callback directly. Both paths schedule the last-10-minute reminder and the
                    // exit timer from leftTime seconds once the countdown service is connected.
                    if (leftTime > 0) {
                        //当天第一次登录弹出防沉迷弹窗，否则直接进入游戏。
                        if(!DateUtils.isToday(SdkPreference.getLastShowAntiAddictionTime())) {
                            showAntiAddictionDialogNow(leftTime);
                            SdkPreference.setLastShowAntiAddictionTime();
                        }else {
                            KSCallbackWrapper.getInstance().onLoginToPassportSuccess(loginJson);
                        }
                        // Example: with leftTime 1800 and the service bound, both schedules start
                        // now; if it is unbound, 1800 waits in pendingLeftTime until the
                        // connection arrives.
                        if (countDownService != null) {
                            countDownService.showAntiAddictionDialogAtLast10Min(leftTime);
                            countDownService.startAntiAddictionExitTimer(leftTime);
                        } else {
                            pendingLeftTime = leftTime;
                        }
                    } else if (leftTime == 0) {
                        try {
                            showAntiAddictionExitDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A negative value such as -1 skips all timers and logs in directly.
                        KSCallbackWrapper.getInstance().onLoginToPassportSuccess(loginJson);
                    }
                }
            }
        }
    }

    /**
     * Shows the reminder as a login reminder and swallows reflection failures so the login flow
     * continues.
     */
    private void showAntiAddictionDialogNow(int leftTime) {
        try {
            showAntiAddictionDialog(leftTime, true);  //显示防沉迷弹窗
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Built on the main activity held by KsAsynThreadPool with a null Bundle; reflection errors go
     * to the caller.
     */
    public void showAntiAddictionExitDialog() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Class<?> clsDlg = Class.forName("com.telvora.sdkview.module.view.dialog.AntiAddictionExitDialog");
        Method mth = clsDlg.getMethod("show");
        Constructor<?> constructor = clsDlg.getConstructor(Activity.class, Bundle.class);
        Object antiDialog = constructor.newInstance(KsAsynThreadPool.getInstance().getMainActivity(), null);
        mth.invoke(antiDialog);
    }


    /**
     * Returns at once while the previous reminder is still showing. The dialog gets leftTime and
     * isLogin in its Bundle and must be a Dialog subclass for the cast that records it.
     */
    public void showAntiAddictionDialog(int leftTime, boolean isLogin) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        if (m_antiDialog != null&&m_antiDialog.isShowing()) {
            return;
        }
        Class<?> clsDlg = Class.forName("com.telvora.sdkview.module.view.dialog.AntiAddictionRemindDialog");
        Method mth = clsDlg.getMethod("show");
        Constructor<?> constructor = clsDlg.getConstructor(Activity.class, Bundle.class);
        Bundle bundle = new Bundle();
        bundle.putInt("leftTime", leftTime);
        bundle.putBoolean("isLogin",isLogin);
        Object antiDialog = constructor.newInstance(KsAsynThreadPool.getInstance().getMainActivity(), bundle);
        mth.invoke(antiDialog);
        m_antiDialog = (Dialog) antiDialog;
    }


    /**
     * Starts the service so it outlives the binding, then binds to get the LocalBinder; with no
     * main activity nothing happens and pending time stays parked.
     */
    public void startCountdownService() {
        Activity activity = KsAsynThreadPool.getInstance().getMainActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CountDownService.class);
        activity.startService(intent);
        activity.bindService(intent, serviceConnection, Activity.BIND_AUTO_CREATE);
    }


    /**
     * Until the service connection has arrived, only the pending time is dropped.
     */
    public void cancelAllSchedulerFuture() {
        pendingLeftTime = 0;
        if (countDownService != null) {
            countDownService.cancelAllSchedulerFuture();
        }
    }

    /**
     * Forwarded only once the service is bound; before that the call does nothing.
     */
    public void refreshSchedulerService() {
        if (countDownService != null) {
            countDownService.refreshSchedulerService();
        }
    }


}
