package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.IKSCallback;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.service.CountDownService;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AccountHost;
import server.StandInServer;

/**
 * Starts the SDK as the channel does (KSGameSdk.initSDK on the game's activity, against the stand-in
 * account server) and drives its screens as a user would: typing, clicking, letting the main looper run.
 */
public abstract class ViewsTestBase {
    protected static final String APP_ID = "9200";
    protected static final String APP_KEY = "views-test-key";
    private static int names = (int) (System.nanoTime() % 100000);

    protected Activity activity;

    @After
    public void releaseServer() {
        StandInServer.release();
    }

    @Before
    public void startSdk() throws Exception {
        StandInServer.ensureStarted();
        AccountHost.registerApp(APP_ID, APP_KEY);
        KSXGConfig.getInstance().setXgAuthUrl(StandInServer.BASE_URL);
        // each test runs in a fresh application: the SDK's preferences must be read from it
        Field prefs = SdkPreference.class.getDeclaredField("_sdkPref");
        prefs.setAccessible(true);
        prefs.set(null, null);
        KingSoftAccountData.getInstance();
        KingSoftAccountData.setInstance(new KingSoftAccountData());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the host binds services for real: the SDK's countdown service answers with its binder
        Application app = activity.getApplication();
        CountDownService service = Robolectric.setupService(CountDownService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CountDownService.class),
                service.onBind(new Intent(app, CountDownService.class)));
        final int[] init = {-1};
        KSGameSdk.getInstance().initSDK(activity, false, APP_ID, APP_KEY, "", (code, msg) -> init[0] = code);
        waitUntil(() -> init[0] != -1);
        if (init[0] != 1) {
            fail("initSDK answered " + init[0]);
        }
    }

    protected static String newName(String prefix) {
        return prefix + (++names);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (network answers come from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The dialog of this class that is showing now, or null. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    protected static <T extends Dialog> T waitFor(Class<T> type) {
        waitUntil(() -> showing(type) != null);
        return showing(type);
    }

    protected static <V extends View> V view(Dialog dialog, int id) {
        V v = dialog.findViewById(id);
        assertNotNull("no view " + Integer.toHexString(id), v);
        return v;
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) view(dialog, id)).setText(text);
        idle();
    }

    protected static void click(Dialog dialog, int id) {
        view(dialog, id).performClick();
        idle();
    }

    /** The text of the last toast (the SDK's toasts carry their own TextView). */
    protected static String toast() {
        idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() instanceof TextView) {
            return ((TextView) t.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the SDK started from the game's activity or the application. */
    protected Intent nextStarted() {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Runs the activity the SDK started, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    protected Activity launchNext(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity((Class<Activity>) (Class<?>) expected, intent).setup().get();
        idle();
        return started;
    }

    /** Opens the SDK's login dialog, ticks the agreement and logs in with the account and password. */
    protected AccountLoginDialog typeLogin(String name, String password) {
        KSGameSdk.getInstance().login(activity);
        AccountLoginDialog dialog = waitFor(AccountLoginDialog.class);
        ((CheckBox) view(dialog, R.id.cb_agreement)).setChecked(true);
        type(dialog, R.id.et_account, name);
        type(dialog, R.id.et_password, password);
        click(dialog, R.id.bt_login);
        return dialog;
    }

    /** Posts a web page's form as its browser would, fields as name, value, ...; the address it sends on to, or null. */
    protected static String submit(String url, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response answer = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return answer.header("Location");
        }
    }

    protected static void closeAll() {
        DialogManager.closeAllWindows();
        idle();
    }

    /** An account SDK callback that ignores all a test doesn't override. */
    static class IgnoringCallback extends IKSCallback {
        @Override public void onLoginToPassportSuccess(String userInfo) { }
        @Override public void onLoginToPassportFail(String code, String msg) { }
        @Override public void onLoginToPassportCancel() { }
        @Override public void onRegisterToPassportSuccess(String userInfo) { }
        @Override public void onRegisterToPassportFail(String code, String msg) { }
        @Override public void onShareSuccess(String msg) { }
        @Override public void onShareFail(String code, String msg) { }
        @Override public void onModifyPassportInformationSuccess() { }
        @Override public void onLogoutSuccess() { }
        @Override protected void onKsLog(int level, String log) { }
        @Override public void onExit() { }
        @Override public void trackWhaleSdkEvent(String id, String info, JSONObject json) { }
        @Override public void trackXGMonitorEvent(String id, String event, String extra, JSONObject json) { }
    }
}
