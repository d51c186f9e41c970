package com.fenredor.jx3cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenredor.jx3cloud.dialog.GetFreeCoinDialog;
import com.fenredor.jx3cloud.game.JX3MiniClient;
import com.fenredor.jx3cloud.main.AboutActivity;
import com.fenredor.jx3cloud.main.CommonWebActivity;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.main.NoticeActivity;
import com.fenredor.jx3cloud.main.SettingActivity;
import com.fenredor.jx3cloud.main.UserActivity;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The screens reached from the main screen, each opened as the user opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @After
    public void releaseServer() {
        StandInServer.release();
    }

    private static final String WEB = "http://127.0.0.1:18765/app/web/";

    /** The activity the last click started, created and shown. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void userScreenLeadsToSettingsAboutAndItsPages() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        main.findViewById(R.id.managerIcon).performClick();
        UserActivity user = follow(main, UserActivity.class);
        assertEquals("ID:" + MyApplication.xgUid, ((TextView) user.findViewById(R.id.text_uid)).getText().toString());

        user.findViewById(R.id.img_cell2).performClick();
        SettingActivity settings = follow(user, SettingActivity.class);
        boolean optimal = SharedPreferencesUtil.getBoolean(settings, "SETTING_OPTIMAL_NODE");
        // the optimal-node switch sits beside its help icon
        CompoundButton optimalSwitch = (CompoundButton) ((android.view.ViewGroup) settings.findViewById(R.id.cell_img_wenhao2).getParent()).getChildAt(0);
        AppTestSupport.waitFor("switch shows the setting", () -> optimalSwitch.isChecked() == optimal);
        optimalSwitch.performClick();
        assertEquals(!optimal, SharedPreferencesUtil.getBoolean(settings, "SETTING_OPTIMAL_NODE"));

        user.findViewById(R.id.img_cell4).performClick();
        AboutActivity about = follow(user, AboutActivity.class);
        assertEquals("当前版本号：1.2.0(326397)", ((TextView) about.findViewById(R.id.text_view_version)).getText().toString());
        about.findViewById(R.id.text_about_yhxy).performClick();
        CommonWebActivity page = follow(about, CommonWebActivity.class);
        assertEquals(WEB + "user_agreement.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void noticeShowsTheNoticePage() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        main.findViewById(R.id.noticeIcon).performClick();
        NoticeActivity notice = follow(main, NoticeActivity.class);
        assertEquals(WEB + "notice.html", shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** A free-coin notice the game sends shows its dialog. */
    @Test
    public void freeCoinMessageShowsItsDialog() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        JX3MiniClient.OnReceiveData("{\"type\":\"ON_GET_FREE_COIN\",\"param1\":\"每日登录\",\"param2\":\"赠送免费时长\",\"param3\":\"1800\"}"
                .getBytes(StandardCharsets.UTF_8));
        AppTestSupport.waitFor("free-coin dialog", () -> main.getSupportFragmentManager().findFragmentByTag("GetFreeCoinTips") != null);
        GetFreeCoinDialog dialog = (GetFreeCoinDialog) main.getSupportFragmentManager().findFragmentByTag("GetFreeCoinTips");
        assertEquals("每日登录", ((TextView) dialog.getDialog().findViewById(R.id.tv_name)).getText().toString());
    }

    /** Without a network the start button only says so. */
    @Test
    public void startWithoutNetworkShowsItsMessage() throws Exception {
        MainActivity main = AppTestSupport.launch().get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.btnStartGame).performClick();
        AppTestSupport.idle(java.time.Duration.ofMillis(100));
        assertEquals(main.getString(R.string.netdisconnect), AppTestSupport.latestToast());
        assertFalse(main.findViewById(R.id.loadingLayout2).isShown());
    }
}
