package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.utils.AntiAddictionUtils;
import com.telvora.sdkview.module.view.dialog.AntiAddictionExitDialog;
import com.telvora.sdkview.module.view.dialog.AntiAddictionRemindDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The anti-addiction dialogs, opened by the core's AntiAddictionUtils as it does for a minor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiAddictionDialogsTest extends ViewsTestBase {

    @Test
    public void remindShowsTheTimeLeftAndLetsTheLoginThroughThenExitEndsTheGame() throws Exception {
        List<String> events = new ArrayList<>();
        KSCallbackWrapper.getInstance().setKSCallback(new IgnoringCallback() {
            @Override public void onLoginToPassportSuccess(String userInfo) { events.add("login"); }
            @Override public void onExit() { events.add("exit"); }
        });

        AntiAddictionUtils.getInstance().showAntiAddictionDialog(3725, true);
        AntiAddictionRemindDialog remind = waitFor(AntiAddictionRemindDialog.class);
        waitUntil(() -> ((TextView) remind.findViewById(R.id.tv_second)).getText().length() > 0);
        assertEquals("01", ((TextView) view(remind, R.id.tv_hour)).getText().toString());
        assertEquals("02", ((TextView) view(remind, R.id.tv_min)).getText().toString());
        click(remind, R.id.bt_confirm);
        assertFalse(remind.isShowing());
        assertEquals("login", events.get(0));

        AntiAddictionUtils.getInstance().showAntiAddictionExitDialog();
        AntiAddictionExitDialog exit = waitFor(AntiAddictionExitDialog.class);
        click(exit, R.id.bt_confirm);
        assertFalse(exit.isShowing());
        assertEquals("exit", events.get(events.size() - 1));
    }

    @Test
    public void exitConfirmedBeforeTheCountdownEndsExitsOnce() throws Exception {
        List<String> events = new ArrayList<>();
        KSCallbackWrapper.getInstance().setKSCallback(new IgnoringCallback() {
            @Override public void onExit() { events.add("exit"); }
        });
        AntiAddictionUtils.getInstance().showAntiAddictionExitDialog();
        click(waitFor(AntiAddictionExitDialog.class), R.id.bt_confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, events.size());
    }
}
