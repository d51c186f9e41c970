/*
 * Application subclass that sets up per-install state when the process starts, then tracks
 * activities and foreground/background changes. onCreate restores or creates a persistent user id,
 * initialises ObreVoBindingAdapter with the window manager, turns on WLCGConfig debug output, and
 * seeds default settings. Static fields hold session parameters shared across the app, and
 * clientIp is computed once when the class loads. An activity lifecycle callback keeps mActivitys
 * in creation order and counts started activities, so mStopBeginTime records when the app went to
 * background for isBackgroundTimeout to check. getInstance returns null until onCreate has run.
 */
package com.fenredor.jx3cloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.fenredor.jx3cloud.game.enums.BitrateActiveEnum;
import com.fenredor.jx3cloud.game.enums.FpsActiveEnum;
import com.fenredor.jx3cloud.game.enums.NetWorkState;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;
import com.fenredor.jx3cloud.utils.ObreVoBindingAdapter;
import com.eldanex.gamesdk.WLCGConfig;
import com.syverio.client.api.XGApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Random;

//首先让应用继承 Application
public class MyApplication extends XGApplication implements Configuration.Provider, LifecycleObserver {
    public static String WLPASSURL = "http://jpaas-ks.vlinkcloud.net/"; //此处需要替换成集群地址
    public static String TENANTKEY = ""; //此处需要替换成集群中对应的租户信息
    public static String gameId = "";
    public static String version = "v1.0";
    public static String userId = "wltestid_android";
    /**
     * Evaluated once at class load, so a later network change does not update it.
     */
    public static String clientIp = getLocalIPAddress();
    public static String resolution = "1920x1080";
    public static String PARAMETERS = ""; //传入额外的config参数
    public static String userLevel = "1"; //用户等级
    public static String userScore = "10";
    public static String signMethod = "md5";
    public static String xgUid = "xguid_test";
    public static String bitRate = "3000";//码率

    public static String secret = "";

    public static String cmdLine = "";  //传入给游戏侧的启动参数
    public static String fps = "60";

    public static String node = "1001010";
    /**
     * Holds each created activity until it is destroyed, in creation order. It is static, so it is
     * shared process-wide and emptied in onCreate.
     */
    public static LinkedList<Activity> mActivitys = new LinkedList<>();
    private static MyApplication instance;
    private final String KEY_USERID = "key_UserId";
    /**
     * Time in ms when the app last went to background; 0 means foreground or never backgrounded.
     */
    private long mStopBeginTime = 0;
    /**
     * Number of started activities that have not stopped yet; moving to 1 or 0 marks a foreground
     * or background transition.
     */
    private int activityReferences = 0;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Walks the network interfaces and returns the first non-loopback IPv4 address in enumeration
     * order, skipping IPv6. If there is none, the enumeration is null, or listing throws
     * SocketException, it returns the string 127.0.0.0.
     */
    public static String getLocalIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "127.0.0.0";
    }

    /**
     * Set from the stopping activity on each stop, so a stop/start pair caused by rotation or
     * another configuration change is not counted as leaving or entering the foreground.
     */
    private boolean isActivityChangingConfigurations = false;

    /**
     * Writes defaults only for unset settings.
     */
    private void setSettingDefaultValue() {
        // Runs at the end of onCreate so every key has a value before any screen reads settings;
        // values already stored are left as they are.
        Log.e("setSettingDefaultValue", "通用设置默认值");
        if (!SharedPreferencesUtil.contains(this, "SETTING_BITRATE")) {
            SharedPreferencesUtil.putInt(this, "SETTING_BITRATE", BitrateActiveEnum.BLU_RAY.getValue());
        }
        if (!SharedPreferencesUtil.contains(this, "SETTING_FPS")) {
            SharedPreferencesUtil.putInt(this, "SETTING_FPS", FpsActiveEnum.FPS_60.getValue());
        }
        if (!SharedPreferencesUtil.contains(this, "SETTING_SUPER_RESOLUTION_ENABLED")) {
            SharedPreferencesUtil.putBoolean(this, "SETTING_SUPER_RESOLUTION_ENABLED", false);
        }
        if (!SharedPreferencesUtil.contains(this, "SETTING_NETWORK_STATE")) {
            SharedPreferencesUtil.putInt(this, "SETTING_NETWORK_STATE", NetWorkState.DEFAULT.getValue());
        }
        // contains() because false (and 0, as SD or HIDE) is a valid stored value and cannot mark
        // absence.
        if (!SharedPreferencesUtil.contains(this, "SETTING_OPTIMAL_NODE")) {
            SharedPreferencesUtil.putBoolean(this, "SETTING_OPTIMAL_NODE", true);
        }
        if (!SharedPreferencesUtil.contains(this, "SETTING_QUEUE_SUCCESS_VIBRATOR")) {
            SharedPreferencesUtil.putBoolean(this, "SETTING_QUEUE_SUCCESS_VIBRATOR", false);
        }
        if (!SharedPreferencesUtil.contains(this, "SETTING_QUEUE_KEEP_SCREEN_ON")) {
            SharedPreferencesUtil.putBoolean(this, "SETTING_QUEUE_KEEP_SCREEN_ON", false);
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Because the application implements Configuration.Provider, WorkManager builds its
        // configuration here, treating the process with this name as its default process.
        return new Configuration.Builder()
                .setDefaultProcessName("com.fenredor.jx3cloud")
                .build();
    }

    /**
     * True only after more than 1000*60*3 = 180000 ms in background; backgrounded at t=1000 and
     * checked at t=181001 gives 180001 > 180000. It returns false in the foreground because the
     * start callback resets mStopBeginTime to 0.
     */
    public boolean isBackgroundTimeout() {
        if (mStopBeginTime == 0) {
            return false;
        } else {
            return System.currentTimeMillis() - mStopBeginTime > (1000 * 60 * 3);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance already works for code run during the rest of onCreate.
        instance = this;
        mActivitys.clear();
        // On first launch the base id gets a random suffix from 0 to 99999 (for example
        // wltestid_android4217) and is stored; later launches reuse the stored value.
        String storedUserId = SharedPreferencesUtil.getString(this, KEY_USERID, "");
        if (TextUtils.isEmpty(storedUserId)) {
            userId += new Random().nextInt(100000);
            SharedPreferencesUtil.putString(this, KEY_USERID, userId);
        } else {
            userId = storedUserId;
        }
        ObreVoBindingAdapter.Init((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        WLCGConfig.openDebug(true, 2);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                mActivitys.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The app counts as entering the foreground when the count goes from 0 to 1,
                // unless the previous stop came from a configuration change.
                MyApplication.this.activityReferences++;
                if (MyApplication.this.activityReferences == 1 && !MyApplication.this.isActivityChangingConfigurations) {
                    // App enters the foreground
                    MyApplication.this.mStopBeginTime = 0;
                    Log.d("MyApplication", "应用重新进入前台");
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Recorded before the decrement so the start that follows a recreation can see it
                // and skip the foreground transition.
                MyApplication.this.isActivityChangingConfigurations = activity.isChangingConfigurations();
                MyApplication.this.activityReferences--;
                if (MyApplication.this.activityReferences == 0 && !MyApplication.this.isActivityChangingConfigurations) {
                    // App enters the background
                    MyApplication.this.mStopBeginTime = System.currentTimeMillis();
                    Log.d("MyApplication", "应用进入后台");
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Keeps the list limited to live activities.
                mActivitys.remove(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        setSettingDefaultValue();
    }
}
