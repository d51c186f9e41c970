package com.obrevo.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import com.eldanex.gamesdk.CloudGameService;
import com.obrevo.demoapi.DemoApiCallback;
import com.obrevo.demoapi.WLCGDemoApiFactory;
import com.obrevo.queue.api.WLCGResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import queuecore.WLCGGameQueueManager;
import server.StandInServer;

/** Dispatch (WLCGDemoApi.startGameForParames) and the game queue against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DispatchQueueTest {
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

    private final WLCGResultCallback callback = new WLCGResultCallback() {
        @Override
        public void onSuccess(String result) {
            results.add("ok " + result);
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add("failed " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        WLCGDemoApiFactory.getInstance().getWLCGDemoAPI().initHostUrl(StandInServer.BASE_URL);
        // The queue finds the host and tenant key where the SDK's start-up put them.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getDataDir(), "lib/arm64").getPath();
        CloudGameService.getInstance().init2(StandInServer.BASE_URL, app, "tenant-test", "channel-1", null);
    }

    @After
    public void tearDown() {
        if (WLCGGameQueueManager.messenger != null) {
            WLCGGameQueueManager.messenger.stop();
        }
        StandInServer.release();
    }

    /** The dispatch message (data.sdkMsg) for a user on a node. */
    /** The next result within the given seconds: results reach the callback on the main looper. */
    private String next(int seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            String result = results.poll(20, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private static JSONObject dispatch(String userId, String node) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("tenantKey", "tenant-test");
        params.put("gameId", "game-1");
        params.put("node", node);
        LinkedBlockingQueue<String> answer = new LinkedBlockingQueue<>();
        WLCGDemoApiFactory.getInstance().getWLCGDemoAPI().startGameForParames(params, new DemoApiCallback() {
            @Override
            public void success(String data) {
                answer.add(data);
            }

            @Override
            public void error(int code, String msg) {
                answer.add("error " + code + " " + msg);
            }
        });
        String data = answer.poll(5, TimeUnit.SECONDS);
        assertNotNull(data);
        return new JSONObject(new JSONObject(data).getString("sdkMsg"));
    }

    @Test
    public void queuedPlayerIsPolledUntilSeated() throws Exception {
        String node = "node-" + System.nanoTime();
        assertEquals("direct", dispatch("first", node).getString("identiType"));
        JSONObject queued = dispatch("second", node);
        assertEquals("queuing", queued.getString("identiType"));
        assertEquals(1, queued.getInt("seatNo"));

        WLCGGameQueueConfig.INSTANCE.checkDispatchInfo(queued.toString(), callback);
        JSONObject progress = new JSONObject(next(1).substring(3));
        assertEquals(1, progress.getLong("seatNo"));
        assertEquals("", progress.getString("sdkMsg"));

        // The first poll, 2 s later, seats the player and brings the dispatch message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String seated = next(6);
        assertNotNull(seated);
        JSONObject sdkMsg = new JSONObject(new JSONObject(seated.substring(3)).getString("sdkMsg"));
        assertEquals("direct", sdkMsg.getString("identiType"));
        assertEquals("second", sdkMsg.getString("userId"));
        assertTrue(!WLCGGameQueueManager.messenger.active);
    }

    @Test
    public void cancelLeavesTheQueue() throws Exception {
        String node = "node-" + System.nanoTime();
        dispatch("first", node);
        JSONObject queued = dispatch("second", node);
        WLCGGameQueueConfig.INSTANCE.checkDispatchInfo(queued.toString(), callback);
        assertTrue(next(1).startsWith("ok "));

        WLCGGameQueueConfig.INSTANCE.cancelQueue(callback);
        String cancelled = next(5);
        assertEquals(200, new JSONObject(cancelled.substring(3)).getInt("code"));
        // No more polls report on the cancelled seat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, next(2));
    }

    @Test
    public void notQueuedOrUnreadable() throws Exception {
        WLCGGameQueueConfig.INSTANCE.checkDispatchInfo("{\"identiType\":\"direct\",\"token\":\"t\"}", callback);
        assertTrue(next(1).contains("direct"));

        WLCGGameQueueConfig.INSTANCE.checkDispatchInfo("not json", callback);
        assertEquals("failed 500", next(1));

        // Queuing without a token: retry.
        WLCGGameQueueConfig.INSTANCE.checkDispatchInfo("{\"identiType\":\"queuing\",\"seatNo\":3}", callback);
        assertEquals("failed 6619", next(1));
    }
}
