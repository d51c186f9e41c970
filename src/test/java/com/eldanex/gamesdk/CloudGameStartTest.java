package com.eldanex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;

import com.eldanex.plugin_cloudgame.GameRuntime;
import server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;


/**
 * Start-up of the cloud-game SDK: init2 loads the game plugin (the stand-in package in assets)
 * through the plugin loader; calls made before it is loaded are queued and run once it is; then
 * WLCGConfig reaches the game directly and the game calls back through WLCGListener.
 * Its own instrumentation config gives it a sandbox of its own, so it starts from a process in which
 * no other test has started the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.eldanex.plugin_cloudgame"})
public class CloudGameStartTest {

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void startUpQueuesUntilTheGameLoadsThenStartsAGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager of a device sets the app's native library folder; Robolectric leaves it out.
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getDataDir(), "lib/arm64").getPath();
        // A dispatch server of this test's own (this sandbox doesn't share the other tests' one).
        StandInServer server = StandInServer.start(0, new java.io.File("target/standin-files"));
        String hostUrl = "http://127.0.0.1:" + server.port();
        CloudGameService service = CloudGameService.getInstance();
        List<Integer> installed = new ArrayList<>();
        service.init2(hostUrl, app, "tenant-test", "channel-1",
                (WLPluginInstallResult result) -> installed.add(result.installResultCode));

        // Before the plugin has loaded these are queued.
        WLCGConfig.setFps(45);
        WLCGConfig.setBitrateRange(4000, 8000);
        assertFalse(service.isReady(null));

        idleUntil(() -> service.isReady(null) && !installed.isEmpty());
        assertTrue("game plugin not loaded", service.isReady(null));
        assertEquals(110, (int) installed.get(0));
        GameRuntime game = (GameRuntime) service.game;
        // The queued init and settings ran, init first.
        assertEquals(hostUrl, game.hostUrl);
        assertEquals("tenant-test", game.tenantKey);
        assertEquals("45", game.settings.get("setFps"));
        assertEquals(8000, game.maxBitrate);

        // Node list from the dispatch server.
        LinkedBlockingQueue<String> nodes = new LinkedBlockingQueue<>();
        WLCGConfig.getNodeList(new ResultCallBackListener() {
            @Override
            public void success(String result) {
                nodes.add(result);
            }

            @Override
            public void error(int code, String message) {
                nodes.add("error " + code);
            }
        });
        String nodeList = nodes.poll(5, TimeUnit.SECONDS);
        assertEquals(3, new JSONObject(nodeList).getJSONArray("nodeResult").length());

        // A start with a seated dispatch message shows the game screen and statistics.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        RecordingListener listener = new RecordingListener();
        StartGameEntity entity = new StartGameEntity();
        entity.setSdkMsg("{\"identiType\":\"direct\",\"token\":\"t1\",\"node\":\"1001010\"}");
        WLCGConfig.startGame(activity, container, entity, listener);
        idleUntil(() -> listener.events.contains("statistics"));
        assertEquals("[info 0, screen, statistics]", listener.events.toString());
        assertEquals(1, container.getChildCount());
        assertEquals(8000, new JSONObject(listener.statistics).getInt("bitrate"));
        assertEquals(45, new JSONObject(listener.statistics).getInt("fps"));

        // Once ready, calls go straight to the game.
        WLCGConfig.sendMSGToGame("hello");
        WLCGConfig.sendAudioPCMDataToGame(new short[160]);
        WLCGConfig.sendCameraEncodeStream(new byte[100]);
        assertEquals("[hello]", game.messages.toString());
        assertEquals(160, game.audioSamples);
        assertEquals(100, game.cameraBytes);
        assertNotNull(WLCGConfig.getBizData());
        WLCGConfig.getMediaCodecType();
        assertTrue(game.reports.get(game.reports.size() - 1).startsWith("6418:"));

        // A message that names no seat is a start error.
        RecordingListener refused = new RecordingListener();
        entity.setSdkMsg("{\"identiType\":\"queuing\"}");
        WLCGConfig.startGame(activity, container, entity, refused);
        idleUntil(() -> !refused.events.isEmpty());
        assertEquals("[error " + GameRuntime.START_MESSAGE_INVALID + "]", refused.events.toString());
        server.stop();
    }

    @Test
    public void belowApi29ThePlatformsSoftwareHevcDecoderGivesH264() {
        MediaFormat hevc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1280, 720);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("OMX.google.hevc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(hevc)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals(18, WLCGConfig.getMediaCodecType());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    static final class RecordingListener implements WLCGListener {
        final List<String> events = new ArrayList<>();
        String statistics;

        @Override public void onGameData(byte[] data) { events.add("data"); }
        @Override public void onGameDataWithKey(String key, byte[] data) { events.add("data " + key); }
        @Override public void onServerMessage(String[] messages) { events.add("server"); }
        @Override public void startGameInfo(int code, String msg) { events.add("info " + code); }
        @Override public void showConfigView() { events.add("config"); }
        @Override public void showGameStatisticsData(String data) { statistics = data; events.add("statistics"); }
        @Override public void onCursorData(String data) { events.add("cursor"); }
        @Override public void onCursorPos(int x, int y) { events.add("cursorPos"); }
        @Override public void OnGamePadVibration(int index, int left, int right) { events.add("vibration"); }
        @Override public void startGameScreen() { events.add("screen"); }
        @Override public void videoCodecError(String msg) { events.add("codecError"); }
        @Override public void startGameError(int code, String errorCode, String errMsg) { events.add("error " + code); }
    }
}
