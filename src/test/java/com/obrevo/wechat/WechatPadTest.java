package com.obrevo.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.eldanex.bridge.listener.IWeChatFunCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The WeChat virtual pad: setting the factor's callback connects to the pairing proxy (a local
 * WebSocket peer here), asks for a match, and the proxy's messages become pad events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WechatPadTest {
    private final MockWebServer proxy = new MockWebServer();
    private final ObreVoWechatFactor factor = new ObreVoWechatFactor();

    @After
    public void tearDown() throws Exception {
        factor.release();
        proxy.shutdown();
    }

    @Test
    public void padJoinsAndSendsKeysAndSticks() throws Exception {
        LinkedBlockingQueue<WebSocket> opened = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<String> fromGame = new LinkedBlockingQueue<>();
        proxy.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                fromGame.add(text);
            }
        }));
        proxy.start();
        List<String> events = new CopyOnWriteArrayList<>();
        factor.setWeChatFunCallback("ws://127.0.0.1:" + proxy.getPort() + "/ws-proxy", 0, new IWeChatFunCallback() {
            @Override public void onShowQrCode(String qrCodeData) { events.add("qr " + qrCodeData); }
            @Override public void onWechatVirtualConnect(int userIndex, String avatar, String nick) { events.add("join " + userIndex + " " + nick); }
            @Override public void onWechatVirtualDisConnect(int userIndex, String avatar, String nick) { events.add("leave " + userIndex); }
            @Override public void onWechatGamePadOnkKey(int userIndex, int keyCode, int action) { events.add("key " + userIndex + " " + keyCode + " " + action); }
            @Override public void onWechatGamePadAxisEvent(int userIndex, int eventType, int x, int y) { events.add("axis " + userIndex + " " + eventType + " " + x + "," + y); }
            @Override public void onWechatTouch(int eventType, int x, int y) { events.add("touch " + eventType + " " + x + "," + y); }
        });
        assertEquals("/ws-proxy-pair", proxy.takeRequest(5, TimeUnit.SECONDS).getPath());
        WebSocket pad = opened.poll(5, TimeUnit.SECONDS);
        assertNotNull(pad);
        // The connect callback runs on OkHttp's thread: it asks for a match.
        String match = fromGame.poll(5, TimeUnit.SECONDS);
        assertTrue(match, match.contains("\"type\":\"match\""));

        pad.send("{\"code\":0}");
        pad.send("{\"avatar\":\"a.png\",\"nick\":\"pad1\",\"userindex\":1}");
        pad.send("{\"avatar\":\"a.png\",\"nick\":\"pad1\",\"userindex\":1}");
        pad.send("{\"isVirtualKey\":1,\"keycode\":1,\"action\":0,\"userindex\":1}");
        pad.send("{\"isVirtualKey\":1,\"type\":\"LXLY\",\"x\":10,\"y\":-5,\"userindex\":1}");
        pad.send("{\"isVirtualKey\":1,\"type\":\"touch\",\"x\":3,\"y\":4,\"userindex\":1,\"action\":\"KEY_DOWN\"}");
        for (int i = 0; i < 250 && events.size() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("qr " + factor.getQrUrl(), "join 1 pad1", "key 1 " + KeyEvent.KEYCODE_BUTTON_A + " 0",
                "axis 1 8199 10,-5", "touch 0 3,4"), events);
        // After the QR code the link is kept alive.
        assertEquals("ping", fromGame.poll(5, TimeUnit.SECONDS));

        factor.webSocketDisConnect();
        assertEquals("leave 1", events.get(events.size() - 1));
    }
}
