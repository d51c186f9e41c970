/*
 * Implements the activity-state protocol by attaching an ActivityLifecycleListener to the
 * Application and answering multi-window queries from the last entry in currentActivitys.
 * isRegister guards both register and unRegister, so a repeated call only logs.
 */
package com.obrevo.utils.prototol.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.AppActivityStateProtocol;

import java.util.ArrayList;
import java.util.List;

import lifecycle.ActivityLifecycleListener;

public class AppActivityStateImpl implements AppActivityStateProtocol {
    private static final String TAG = "ActivityStateImpl";
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    /**
     * Public and mutable; isInMultiWindowMode treats its last element as the most recent activity,
     * and unRegister empties it.
     */
    public List<Activity> currentActivitys = new ArrayList<>();
    private boolean isRegister = false;

    @Override
    public void register(Context application) {
        if (application == null) {
            WLLog.d(TAG, "register: application is nul");
            return;
        }

        if (isRegister) {
            WLLog.d(TAG, "already registered!!!");
            return;
        }

        // Only Application offers registerActivityLifecycleCallbacks, so an activity or other
        // context is logged and ignored, leaving isRegister false.
        if (!(application instanceof Application)) {
            WLLog.d(TAG, "context(" + application + ")" + " not application");
            return;
        }

        mActivityLifecycleCallbacks = new ActivityLifecycleListener(this);
        ((Application) application).registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        isRegister = true;

        WLLog.d(TAG, "registered--->");
    }

    @Override
    public void unRegister(Context application) {
        if (application == null) {
            WLLog.d(TAG, "register: application is nul");
            return;
        }

        if (!isRegister) {
            WLLog.d(TAG, "unRegister:not registered!!!");
            return;
        }

        isRegister = false;

        if (!(application instanceof Application)) {
            return;
        }

        if (mActivityLifecycleCallbacks != null) {
            ((Application) application).unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mActivityLifecycleCallbacks = null;
            currentActivitys.clear();
        }
    }

    @Override
    public boolean isInMultiWindowMode() {
        // Activity.isInMultiWindowMode exists from API 24 (N). Below that level, with an empty
        // list, or if the call throws, the answer is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean inMultiWindowMode = false;
            if (currentActivitys != null && !currentActivitys.isEmpty()) {
                try {
                    //inMultiWindowMode 调用该代码时，优先评估最近运行的界面
                    inMultiWindowMode = currentActivitys.get(currentActivitys.size() - 1).isInMultiWindowMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return inMultiWindowMode;
        }
        return false;
    }

}
