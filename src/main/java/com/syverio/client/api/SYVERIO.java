package com.syverio.client.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fenredor.data.client.whalesdk.IWhaleSDK;
import com.fenredor.data.client.whalesdk.impl.WhaleSDK;
import com.syverio.client.api.callback.BindSecurityAppCallback;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.SYVERIOConst;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGHF;
import com.syverio.hf.utils.XGConfigInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The channel layer's entry for the game. XGApplication starts it: it reads sdk_config.properties,
 * starts the analytics client, creates the hot-fix module and the channel that SYVERIOConst names,
 * and hands them the application's lifecycle. The game then calls onCreate with its UserCallBack from its first
 * activity, and login, pay and the other account calls, which go to the channel.
 */
public class SYVERIO {
    private static final String HF_CLASS_NAME = "com.syverio.hf.XGHFImpl";
    private static SYVERIO instance;

    private Application application;
    private XGChannel channel;
    private XGHF xgHF;
    private ExitCallBack exitCallBack;
    private final IWhaleSDK analytics = WhaleSDK.getInstance();
    private WeakReference<Activity> gameActivity = new WeakReference<>(null);
    /** Activities that stopped and haven't started again: their next start is a restart. */
    private final Set<Activity> stopped = Collections.newSetFromMap(new WeakHashMap<>());

    public static synchronized SYVERIO getInstance() {
        if (instance == null) {
            instance = new SYVERIO();
        }
        return instance;
    }

    // ---- application lifecycle (XGApplication) ----

    public void onApplicationAttachBaseContext(Application app) {
        XGConfigInfo.loadFromAssertConfig(app); // the hot fix reports to the configured hosts from here on
        xgHF = (XGHF) SDKFactory.create(HF_CLASS_NAME);
        if (xgHF != null) {
            xgHF.onApplicationAttachBaseContext(app);
        }
    }

    public void onApplicationCreate(Application app) {
        application = app;
        XGConfigInfo.setGameInfo(app);
        XGConfigInfo.setXGDeviceId(app);
        analytics.init(app);
        channel = (XGChannel) SDKFactory.create(SYVERIOConst.CHANNEL_CLASS_NAME);
        if (channel != null) {
            channel.onApplicationCreate(app);
        }
        if (xgHF != null) {
            xgHF.onApplicationCreate(app);
        }
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    // ---- the game's calls ----

    /** Starts the channel in the game's activity; init and every login result go to userCallBack. */
    public void onCreate(Activity activity, UserCallBack userCallBack) {
        gameActivity = new WeakReference<>(activity);
        channel.setUserCallBack(userCallBack);
        channel.onCreate(activity);
    }

    public void setUserCallBack(UserCallBack userCallBack) {
        channel.setUserCallBack(userCallBack);
    }

    public void login(Activity activity, String params) {
        channel.login(activity, params);
    }

    public void switchAccount(Activity activity, String params) {
        channel.switchAccount(activity, params);
    }

    public void logout(Activity activity, String params) {
        channel.logout(activity, params);
    }

    public void openUserCenter(Activity activity, String params) {
        channel.openUserCenter(activity, params);
    }

    public void bindAccount(Activity activity, String params) {
        channel.bindAccount(activity, params);
    }

    public void getAccountInfo(GetAccountInfoCallback callback) {
        channel.getAccountInfo(callback);
    }

    public void deleteAccount() {
        channel.deleteAccount();
    }

    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        channel.pay(activity, payInfo, payCallBack);
    }

    public String getChannelId() {
        return channel.getChannelId();
    }

    public void onEnterGame(RoleInfo roleInfo) {
        channel.onEnterGame(roleInfo);
    }

    public int getUserState() {
        return channel.getUserState();
    }

    public boolean isMethodSupported(String methodName) {
        return channel.isMethodSupported(methodName);
    }

    /** Calls a channel method by name (verifySession, getXGDeviceId, ...); see XGChannel.callMethod. */
    public String callMethod(String methodName, Object params, XGGenericCallBack callback, String customInfo) {
        return channel.callMethod(methodName, params, callback, customInfo);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        channel.onNewIntent(activity, intent);
    }

    /** Asks the security app for a token bound to the account (answer 1910 when it isn't installed). */
    public void bindSecurityApp(String authInfo, String extendInfo, BindSecurityAppCallback callback) {
        IBindSecurityApp bindSecurityApp = SDKFactory.getBindSecurityApp();
        if (bindSecurityApp != null) {
            bindSecurityApp.bind(authInfo, extendInfo, callback);
        } else if (callback != null) {
            callback.onGetSecurityTokenFinish(1910, "security app module not found", "{}");
        }
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public ExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public Activity getGameActivity() {
        return gameActivity.get();
    }

    public Application getApplication() {
        return application;
    }

    // ---- events ----

    /** An attribute every later batch of events carries (channel, plan, ...). */
    public void addCommonAttribute(String key, String value) {
        analytics.addCommonAttribute(key, value);
    }

    public void onEvent(String eventLabel, String eventSubType, int eventValue, JSONObject extraData) {
        onEvent(null, eventLabel, eventSubType, eventValue, extraData);
    }

    /** Hands an event on to the analytics client. */
    public void onEvent(Activity activity, String eventLabel, String eventSubType, int eventValue, JSONObject extraData) {
        analytics.onEvent(eventLabel, eventSubType, eventValue, extraData);
    }

    /** Keeps the current activity for the channel and hands a restarted activity's restart on. */
    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (getGameActivity() == null) {
                gameActivity = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (stopped.remove(activity) && channel != null) {
                channel.onRestart(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            gameActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stopped.add(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            stopped.remove(activity);
            if (getGameActivity() == activity) {
                gameActivity = new WeakReference<>(null);
            }
        }
    }
}
