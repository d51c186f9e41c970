package com.eldanex.plugin_cloudgame;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.obrevo.solid.abs.IWeChatFactor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import game.StartGameCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the game runtime of the game plugin (HotFixApp hands it to the host). The stream, its decoder and renderer, the input
 * injection and the game service are not rebuilt: a start checks the dispatch message it is given
 * and, when it names a seat, puts a plain view in the container and reports through the listener
 * the start, the first screen and statistics made from the settings it was given; a bad message is
 * reported as a start error. Settings, messages, camera and microphone data, the control views'
 * input and reports are kept for inspection. The node list comes from the dispatch server (POST {hostUrl}/sdk/api/node_list).
 */
public class GameRuntime implements WLCGGame {
    /** Error code of a start message that can't be read (WLCGSDKErrorCode.JSON_PARSE_FAILED). */
    public static final int START_MESSAGE_INVALID = -1400;

    private final Context pluginContext;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient http = new OkHttpClient();

    public volatile String hostUrl;
    public volatile String tenantKey;
    public volatile String channel;
    public volatile boolean started;
    public volatile boolean paused;
    public volatile StartGameCallback listener;
    public volatile JSONObject session;
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public volatile long cameraBytes;
    public volatile long audioSamples;
    public volatile int inputEvents;
    /** The control views' input the game took, as "method args...". */
    public final List<String> controls = Collections.synchronizedList(new ArrayList<>());
    public volatile int minBitrate;
    public volatile int maxBitrate;
    public volatile IWeChatFactor weChatFactor;

    public GameRuntime(Context pluginContext) {
        this.pluginContext = pluginContext;
    }

    @Override
    public void init(String hostUrl, Context context, String tenantKey, String channel) {
        this.hostUrl = hostUrl;
        this.tenantKey = tenantKey;
        this.channel = channel;
    }

    @Override
    public void startGame(Activity activity, FrameLayout gameContainer, StartGameEntity entity, StartGameCallback callback) {
        listener = callback;
        JSONObject msg;
        try {
            msg = new JSONObject(entity == null || entity.getSdkMsg() == null ? "" : entity.getSdkMsg());
        } catch (JSONException e) {
            main.post(() -> callback.startGameError(START_MESSAGE_INVALID, String.valueOf(START_MESSAGE_INVALID), "sdkMsg is not a dispatch message"));
            return;
        }
        if (!"direct".equals(msg.optString("identiType")) || msg.optString("token").isEmpty()) {
            main.post(() -> callback.startGameError(START_MESSAGE_INVALID, String.valueOf(START_MESSAGE_INVALID),
                    "sdkMsg names no seat (identiType=" + msg.optString("identiType") + ")"));
            return;
        }
        session = msg;
        main.post(() -> {
            callback.startGameInfo(0, "connected to node " + msg.optString("node"));
            if (gameContainer != null) {
                View screen = new View(activity);
                screen.setTag("game_screen");
                gameContainer.addView(screen, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            started = true;
            callback.startGameScreen();
            callback.showGameStatisticsData(statistics());
        });
    }

    /** The statistics the game shows: the settings in force (no network is measured here). */
    public String statistics() {
        JSONObject stats = new JSONObject();
        try {
            stats.put("netWorkDelayUDP", 0);
            stats.put("packetLossRate", 0);
            stats.put("bandWidth", maxBitrate);
            stats.put("bitrate", maxBitrate);
            stats.put("fps", Integer.parseInt(settings.containsKey("setFps") ? settings.get("setFps") : "60"));
        } catch (JSONException | NumberFormatException e) {
            throw new IllegalStateException(e);
        }
        return stats.toString();
    }

    @Override
    public void genericMethod(GenericMethodEnum method, String args) {
        settings.put(method.name(), args == null ? "" : args);
        switch (method) {
            case sendMSGToGame:
                messages.add(args);
                break;
            case onPause:
                paused = true;
                break;
            case onResume:
                paused = false;
                break;
            case reconnectServer:
                StartGameCallback callback = listener;
                if (started && callback != null) {
                    main.post(() -> {
                        callback.startGameInfo(1, "reconnected");
                        callback.startGameScreen();
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openAutoReconnectServer(boolean autoReconnect, int interval, int retryCount) {
        settings.put("openAutoReconnectServer", autoReconnect + "," + interval + "," + retryCount);
    }

    @Override
    public void reportToPaasInPlugin(int code, String msg) {
        reports.add(code + ":" + msg);
    }

    @Override
    public void sendCameraEncodeStream(byte[] data) {
        cameraBytes += data == null ? 0 : data.length;
    }

    @Override
    public void sendAudioPCMDataToGame(short[] pcmData) {
        audioSamples += pcmData == null ? 0 : pcmData.length;
    }

    @Override
    public void setBitrateRange(int min, int max) {
        minBitrate = min;
        maxBitrate = max;
    }

    @Override
    public void setMicroterminalInfo(String info) {
        settings.put("setMicroterminalInfo", String.valueOf(info));
    }

    @Override
    public void setOAID(String oaid) {
        settings.put("setOAID", String.valueOf(oaid));
    }

    @Override
    public void setUA(String ua) {
        settings.put("setUA", String.valueOf(ua));
    }

    @Override
    public void setWeChatFunCallback(IWeChatFactor factor, IWeChatFunCallback callback) {
        weChatFactor = factor;
        JSONObject current = session;
        String proxy = current == null ? "" : current.optString("wechatProxy");
        if (!proxy.isEmpty()) {
            factor.setWeChatFunCallback(proxy, current.optInt("schemeType"), callback);
        }
    }

    @Override
    public void getNodeList(ResultCallBackListener listener) {
        FormBody body = new FormBody.Builder().add("tenantKey", String.valueOf(tenantKey)).build();
        http.newCall(new Request.Builder().url(hostUrl + "/sdk/api/node_list").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.error(-1241, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    JSONObject answer = new JSONObject(responseBody == null ? "" : responseBody.string());
                    JSONObject data = answer.optJSONObject("data");
                    if (answer.optInt("code") != 200 || data == null) {
                        listener.error(-1243, answer.optString("msg"));
                    } else {
                        listener.success(data.toString());
                    }
                } catch (JSONException e) {
                    listener.error(-1400, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    @Override
    public boolean defaultOnKeyDown(int keyCode, KeyEvent event) {
        return input();
    }

    @Override
    public boolean defaultOnKeyUp(int keyCode, KeyEvent event) {
        return input();
    }

    @Override
    public boolean defaultOnGenericMotionEvent(MotionEvent event) {
        return input();
    }

    @Override
    public void onGamePadButton(int userIndex, int keyCode, int state) {
        control("button", userIndex, keyCode, state);
    }

    @Override
    public void onGamePadAxis(int userIndex, int axisType, int x, int y) {
        control("axis", userIndex, axisType, x, y);
    }

    @Override
    public void onKeyBoardEvent(int keyCode, int state) {
        control("key", keyCode, state);
    }

    @Override
    public void onCustomMouseEvent(int mouseType, int action, int x, int y) {
        control("mouse", mouseType, action, x, y);
    }

    @Override
    public void onMouseEventKeyCode(int mouseType, int action, float offsetX, float offsetY, float x, float y) {
        control("mousekey", mouseType, action, offsetX, offsetY);
    }

    private void control(String method, Object... args) {
        if (input()) {
            StringBuilder event = new StringBuilder(method);
            for (Object arg : args) {
                event.append(' ').append(arg);
            }
            controls.add(event.toString());
        }
    }

    /** Input goes to a started, not paused game. */
    private boolean input() {
        if (!started || paused) {
            return false;
        }
        inputEvents++;
        return true;
    }

    @Override
    public String getBizData() {
        JSONObject biz = new JSONObject();
        try {
            biz.put("channel", channel);
            biz.put("model", Build.MODEL);
            biz.put("os", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return biz.toString();
    }
}
