package com.fenredor.jx3cloud;

import static com.fenredor.jx3cloud.AppTestSupport.dialog;
import static com.fenredor.jx3cloud.PlayGameTest.game;
import static com.fenredor.jx3cloud.PlayGameTest.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.eldanex.plugin_cloudgame.GameRuntime;
import com.fenredor.jx3cloud.databinding.ObrevoActivityPlaygameBinding;
import com.fenredor.jx3cloud.databinding.ObrevoFragmentLayoutSettingBinding;
import com.fenredor.jx3cloud.game.PlayGameActivity;
import com.fenredor.jx3cloud.game.enums.BitrateActiveEnum;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** The game screen: the stream, input, the statistics overlay, a lost link, a kick, the in-game menu, remote microphone and text input. */
@RunWith(RobolectricTestRunner.class)
public class InGameTest {
    @After
    public void releaseServer() {
        StandInServer.release();
    }

    private static ObrevoActivityPlaygameBinding binding(PlayGameActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    @Test
    public void streamTakesStoredQualityForwardsInputAndShowsStatistics() throws Exception {
        MainActivity main = LoginTest.loggedIn("3" + (System.nanoTime() % 1000000));
        // the quality picked in an earlier game
        SharedPreferencesUtil.putInt(main, "SETTING_BITRATE", BitrateActiveEnum.UHD.getValue());
        ActivityController<PlayGameActivity> play = playing(main);
        PlayGameActivity activity = play.get();
        GameRuntime game = game();
        assertEquals("2", game.settings.get("setBitrateByLevel"));
        assertEquals(4000, game.minBitrate);
        assertEquals(8000, game.maxBitrate);

        int before = game.inputEvents;
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0.5f, 0.5f, 0)));
        // the volume keys stay the device's
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0));
        assertEquals(before + 3, game.inputEvents);

        game.listener.showGameStatisticsData("{\"netWorkDelayUDP\":\"80\",\"packetLossRate\":\"1.5\","
                + "\"bandWidth\":12500000,\"bitrate\":8000,\"fps\":\"60\"}");
        AppTestSupport.idle(java.time.Duration.ofMillis(100));
        ObrevoActivityPlaygameBinding overlay = binding(activity);
        // the default overlay: latency alone
        assertEquals(View.VISIBLE, overlay.networkState.getVisibility());
        assertEquals(View.GONE, overlay.networkState2.getVisibility());
        assertTrue(overlay.networkDelay1.getText().toString().endsWith(": 80ms"));
        assertEquals("FPS: 60", overlay.networkFps.getText().toString());
        assertTrue(overlay.networkBandWith.getText().toString().endsWith(": 12.50MB/s"));
        assertTrue(overlay.networkPacketLossRate.getText().toString().endsWith(": 1.5%"));
        play.pause().stop().destroy();
    }

    @Test
    public void lostLinkReconnectsAndKickReturnsToMainScreen() throws Exception {
        MainActivity main = LoginTest.loggedIn("4" + (System.nanoTime() % 1000000));
        ActivityController<PlayGameActivity> play = playing(main);
        PlayGameActivity activity = play.get();
        GameRuntime game = game();

        game.listener.startGameError(6075, "6075", "link lost");
        AppTestSupport.waitFor("disconnect dialog", () -> dialog(activity, "TwoButtonDialog") != null);
        View dialogView = dialog(activity, "TwoButtonDialog").getDialog().findViewById(R.id.tv_content);
        assertEquals("连接已断开，正在重连", ((TextView) dialogView).getText().toString());
        dialog(activity, "TwoButtonDialog").getDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(game.settings.containsKey("reconnectServer"));
        assertFalse(activity.isFinishing());

        game.listener.startGameError(1020, "1020", "kicked");
        assertTrue(activity.isFinishing());
        play.pause().stop().destroy();
        AppTestSupport.waitFor("tips on the main screen", () -> dialog(main, "commonTipsDialog") != null);
        TextView tips = dialog(main, "commonTipsDialog").getDialog().findViewById(R.id.tv_content);
        assertEquals("您的账号已在其他设备登录", tips.getText().toString());
    }

    @Test
    public void menuSetsQualityFpsOverlayAndSuperResolutionThenExits() throws Exception {
        MainActivity main = LoginTest.loggedIn("6" + (System.nanoTime() % 1000000));
        ActivityController<PlayGameActivity> play = playing(main);
        PlayGameActivity activity = play.get();
        GameRuntime game = game();
        // the game offers super resolution
        game.listener.startGameInfo(6449, "{\"enableSuperResolution\":1}");
        assertTrue(game.settings.containsKey("initSuperResolution"));

        activity.findViewById(R.id.ic_quit_game).performClick();
        AppTestSupport.waitFor("menu", () -> dialog(activity, "SettingFragment") != null);
        ObrevoFragmentLayoutSettingBinding menu = DataBindingUtil.getBinding(dialog(activity, "SettingFragment").getView());
        menu.ultraclear.performClick();
        assertEquals(4000, game.minBitrate);
        assertEquals(8000, game.maxBitrate);
        assertEquals(BitrateActiveEnum.UHD.getValue(), SharedPreferencesUtil.getInt(activity, "SETTING_BITRATE"));
        menu.fps30.performClick();
        assertEquals("30", game.settings.get("setFps"));

        ObrevoActivityPlaygameBinding overlay = binding(activity);
        menu.networkDetail.performClick();
        AppTestSupport.idle(java.time.Duration.ofMillis(100));
        assertEquals(View.GONE, overlay.networkState.getVisibility());
        assertEquals(View.VISIBLE, overlay.networkState2.getVisibility());
        menu.networkSwitch.performClick();
        AppTestSupport.idle(java.time.Duration.ofMillis(100));
        assertEquals(View.GONE, overlay.networkState.getVisibility());
        assertEquals(View.GONE, overlay.networkState2.getVisibility());
        assertEquals(View.GONE, menu.networkDetail.getVisibility());

        assertEquals(View.VISIBLE, menu.superResolutionLayout.getVisibility());
        menu.superResolutionSwitch.performClick();
        assertEquals("true", game.settings.get("openSuperResolution"));

        menu.imgExit.performClick();
        AppTestSupport.waitFor("exit confirm", () -> dialog(activity, "settingExitGame") != null);
        android.app.Dialog exit = dialog(activity, "settingExitGame").getDialog();
        assertEquals("确定要退出云游戏吗？", ((TextView) exit.findViewById(R.id.tv_content)).getText().toString());
        exit.findViewById(R.id.tv_cancel).performClick();
        assertEquals("已退出云游戏", AppTestSupport.latestToast());
        assertTrue(activity.isFinishing());
        play.pause().stop().destroy();
    }

    @Test
    public void remoteMicrophoneStreamsToTheGameAndTextInputIsSent() throws Exception {
        // the player allowed the microphone
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        MainActivity main = LoginTest.loggedIn("9" + (System.nanoTime() % 1000000));
        ActivityController<PlayGameActivity> play = playing(main);
        PlayGameActivity activity = play.get();
        GameRuntime game = game();

        game.listener.startGameInfo(6085, "{\"enable\":true,\"sampleRate\":16000,\"channel\":1,\"format\":2}");
        AppTestSupport.waitFor("microphone stream", () -> game.audioSamples > 0);
        assertTrue(game.settings.get("switchAudioChannel").contains("\"open\":true"));
        game.listener.startGameInfo(6085, "{\"enable\":false}");
        assertTrue(game.settings.get("switchAudioChannel").contains("\"open\":false"));

        game.listener.startGameInfo(6077, "");
        AppTestSupport.waitFor("text input", () -> dialog(activity, "6077") != null);
        android.app.Dialog input = dialog(activity, "6077").getDialog();
        ((TextView) input.findViewById(R.id.edittext_input)).setText("hello game");
        input.findViewById(R.id.tv_sure).performClick();
        assertTrue(game.messages.contains("hello game"));
        play.pause().stop().destroy();
    }
}
