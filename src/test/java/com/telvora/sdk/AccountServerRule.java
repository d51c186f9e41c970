package com.telvora.sdk;

import android.app.Application;

import com.telvora.sdk.callback.IKSCallback;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.model.ConfigModel;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.AccountHost;
import server.StandInServer;

/**
 * Sets the SDK up as KSGameSdk.initSDK does (context, app id and key, the channel's XG host, the
 * config fetched from the stand-in server) and records what reaches the channel's callback.
 */
public class AccountServerRule extends ExternalResource {
    public static final String APP_ID = "9100";
    public static final String APP_KEY = "acct-test-key";
    private static final AtomicInteger names = new AtomicInteger((int) (System.nanoTime() % 100000));

    public final List<String> events = new ArrayList<>();
    public final List<PayResult> payResults = new ArrayList<>();
    public Application app;

    @Override
    protected void before() throws Throwable {
        StandInServer.ensureStarted();
        AccountHost.registerApp(APP_ID, APP_KEY);
        app = RuntimeEnvironment.getApplication();
        DialogManager.setContext(app);
        KingSoftConfig.setAppId(APP_ID);
        KingSoftConfig.setAppKey(APP_KEY);
        KSXGConfig.getInstance().setXgAuthUrl(StandInServer.BASE_URL);
        KingSoftConfig.setConfig(new ConfigModel().getConfig().blockingFirst().config);
        KingSoftAccountData.getInstance().clearAccountSession();
        KSCallbackWrapper.getInstance().setKSCallback(new Recorder());
    }

    @Override
    protected void after() {
        StandInServer.release();
    }

    /**
     * Starts the SDK as XGChannelImpl does, KSGameSdk.initSDK on the game's activity (which binds
     * CountDownService and fetches the config), and waits for its answer.
     */
    public int initSdk(android.app.Activity activity) throws Exception {
        return initSdk(activity, APP_KEY);
    }

    public int initSdk(android.app.Activity activity, String appKey) throws Exception {
        // Robolectric binds a service only to the binder it is given: the service's own
        com.telvora.sdk.service.CountDownService service =
                org.robolectric.Robolectric.setupService(com.telvora.sdk.service.CountDownService.class);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.telvora.sdk.service.CountDownService.class),
                service.onBind(new android.content.Intent()));
        final int[] result = {-1};
        com.telvora.sdkview.module.KSGameSdk.getInstance().initSDK(activity, false, APP_ID, appKey, null,
                (code, info) -> result[0] = code);
        waitFor(() -> result[0] != -1);
        return result[0];
    }

    /** Runs the main thread until the condition holds (at most ten seconds). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A fresh account name. */
    public static String newName(String prefix) {
        return prefix + names.incrementAndGet();
    }

    /** Registers an account with a password (as CommonRegisterDialog leads to) and returns its answer. */
    public KingSoftAccountData register(String passportId, String password) {
        RegisterBean bean = new RegisterBean();
        bean.setPassportId(passportId);
        bean.setPassword(password);
        return new RegisterModel().doRegister(bean).blockingFirst();
    }

    private class Recorder extends IKSCallback {
        @Override public void onLoginToPassportSuccess(String userInfo) { events.add("login " + userInfo); }
        @Override public void onLoginToPassportFail(String code, String msg) { events.add("loginFail " + code + " " + msg); }
        @Override public void onLoginToPassportCancel() { events.add("loginCancel"); }
        @Override public void onRegisterToPassportSuccess(String userInfo) { events.add("register"); }
        @Override public void onRegisterToPassportFail(String code, String msg) { events.add("registerFail " + code); }
        @Override public void onShareSuccess(String msg) { }
        @Override public void onShareFail(String code, String msg) { }
        @Override public void onModifyPassportInformationSuccess() { events.add("modified"); }
        @Override public void onLogoutSuccess() { events.add("logout"); }
        @Override protected void onKsLog(int level, String log) { events.add("log " + level); }
        @Override public void onExit() { events.add("exit"); }
        @Override public void trackWhaleSdkEvent(String id, String info, JSONObject json) { events.add("whale " + id); }
        @Override public void trackXGMonitorEvent(String id, String event, String extra, JSONObject json) { events.add("monitor " + id); }
        @Override public void onPaySuccess(PayResult result) { super.onPaySuccess(result); payResults.add(result); events.add("paid " + result.getCode()); }
        @Override public void onPayFail(PayResult result) { super.onPayFail(result); payResults.add(result); events.add("payFail " + result.getCode()); }
        @Override public void onPayCancel(PayResult result) { super.onPayCancel(result); payResults.add(result); events.add("payCancel " + result.getCode()); }
    }
}
