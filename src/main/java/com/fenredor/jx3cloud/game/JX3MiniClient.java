package com.fenredor.jx3cloud.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.fenredor.jx3cloud.MyApplication;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.modeldata.CoinInfo;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.gamesdk.CloudGameService;
import com.obrevo.demoapi.WLCGDemoApiFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's controller (its Native_ members name what a native client did; this one is Java).
 * Init prepares the data model (http client, app id, server from the manifest's settings), the
 * cloud-game SDK and the error-code table and asks MainActivity to play the logo; DoNextTask then runs the start chain:
 * version list, version check (a forced update stops the chain), login through the channel, the
 * session check and the coin query. Starting, leaving and paying for a game go through the
 * channel layer and the cloud server.
 */
public class JX3MiniClient {
    private static final String TAG = "JX3MiniClient";

    /** Told the outcome of every login's session check (MainActivity hides or shows its login cover). */
    public static ResultCallBackListener s_WaitVerifySessionCallback;

    private static final int TASK_VERSION_LIST = 0;
    private static final int TASK_VERSION_CHECK = 1;
    private static final int TASK_LOGIN = 2;

    private static Context s_Context;
    private static final Handler s_MainHandler = new Handler(Looper.getMainLooper());
    private static int s_NextTask = TASK_VERSION_LIST;
    private static volatile boolean s_IsLogining = false;
    /** Start of the game session the server is told about, 0 when none is open. */
    private static long s_GameSessionStart = 0;

    public static void Init(Context context) {
        s_Context = context.getApplicationContext();
        ReadSettings(s_Context);
        JX3DataModel.SetHttpClient(new OkHttpClient());
        ErrorCodeReader.Init(s_Context);
        synchronized (JX3MiniClient.class) {
            s_NextTask = TASK_VERSION_LIST;
        }
        s_MainHandler.post(() -> EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.PLAY_LOGO_VEDIO)));
    }

    /** The cloud server, the app id and the web pages come from the manifest's meta-data. */
    private static void ReadSettings(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle settings = info.metaData;
            if (settings == null) {
                return;
            }
            JX3DataModel.s_ServerUrl = settings.getString("jx3cloud.ServerUrl", JX3DataModel.s_ServerUrl);
            JX3DataModel.s_AppId = settings.getString("jx3cloud.AppId", JX3DataModel.s_AppId);
            // the cloud-game SDK, started once: its host, the tenant and the channel the app is packed with
            String cloudGameUrl = settings.getString("jx3cloud.CloudGameUrl");
            if (cloudGameUrl != null) {
                CloudGameService.getInstance().init2(cloudGameUrl, (Application) context,
                        settings.getString("jx3cloud.TenantKey", MyApplication.TENANTKEY), SYVERIO.getInstance().getChannelId(), null);
                // the demo dispatch API (used without a packed channel) asks the same host
                WLCGDemoApiFactory.getInstance().getWLCGDemoAPI().initHostUrl(cloudGameUrl);
            }
            String web = settings.getString("jx3cloud.WebUrl");
            if (web != null) {
                JX3DataModel.s_UserAgreementUrl = web + "/user_agreement.html";
                JX3DataModel.s_PrivacyAgreementUrl = web + "/privacy.html";
                JX3DataModel.s_ThirdShareUrl = web + "/third_share.html";
                JX3DataModel.s_PersonalInfoUrl = web + "/personal_info.html";
                JX3DataModel.s_NoticeUrl = web + "/notice.html";
                JX3DataModel.s_DownloadGameUrl = web + "/download.html";
                JX3DataModel.s_AccountUrl = web + "/account.html";
                JX3DataModel.s_FeedbackUrl = web + "/feedback.html";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no settings: " + e.getMessage());
        }
    }

    /** Runs the next step of the start chain; each step calls this again when it is done. */
    public static void DoNextTask() {
        int task;
        synchronized (JX3MiniClient.class) {
            task = s_NextTask++;
        }
        Log.d(TAG, "DoNextTask " + task);
        switch (task) {
            case TASK_VERSION_LIST:
                ConfigReader.Init(s_Context);
                break;
            case TASK_VERSION_CHECK:
                VersionMgr.Init(s_Context, false);
                break;
            case TASK_LOGIN:
                s_MainHandler.post(() -> {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ON_VERSION_UPDATE));
                    SetLogining(true);
                    Native_SYVERIO_Login();
                });
                break;
            default:
                break;
        }
    }

    public static void DoInitFailed(String message) {
        s_MainHandler.post(() -> {
            MainActivity activity = MainActivity.getInstance();
            if (activity != null) {
                activity.InitFailedDialog(message);
            }
        });
    }

    public static boolean IsLogining() {
        return s_IsLogining;
    }

    public static void SetLogining(boolean logining) {
        s_IsLogining = logining;
    }

    /** The client's link to the cloud server is up once a session is verified. */
    public static boolean IsWebSocketConnected() {
        return JX3DataModel.GetSeesionID() != null;
    }

    /** One plain reversible encoding shared with the cloud server: URL-safe Base64 of the UTF-8 text. */
    public static String Native_CloudServerEncrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String Native_CloudServerDecrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** The channel's account callbacks (XGFragmentActivity hands them to the channel with its activity). */
    public static final UserCallBack s_UserCallBack = new UserCallBack() {
        @Override
        public void onInitSuccess(int code, String msg, String extra) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ON_SYVERIO_INITSUCCESS));
        }

        @Override
        public void onInitFail(int code, String msg, String extra) {
            DoInitFailed(msg);
        }

        @Override
        public void onLoginSuccess(int code, String authInfo) {
            OnChannelLogin(authInfo);
        }

        @Override
        public void onLoginFail(int code, String msg, String channelCode) {
            OnChannelLoginFailed(code, msg);
        }

        @Override
        public void onLoginCancel(int code, String msg) {
            OnChannelLoginFailed(code, msg);
        }

        @Override
        public void onLogoutFinish(int code, String msg) {
            OnChannelLogout();
        }
    };

    /** The activity the channel shows its dialogs over. */
    private static Activity ChannelActivity() {
        Activity activity = SYVERIO.getInstance().getGameActivity();
        return activity != null ? activity : MainActivity.getInstance();
    }

    /** True when the app is packed with a channel (its login, pay and user center). */
    public static boolean Native_HasPackedChannel() {
        String channelId = SYVERIO.getInstance().getChannelId();
        return channelId != null && !channelId.isEmpty();
    }

    /** The channel's login dialog; its result comes back through s_UserCallBack. */
    public static void Native_SYVERIO_Login() {
        SYVERIO.getInstance().login(ChannelActivity(), "");
    }

    public static void Native_SYVERIO_OpenUserCenter() {
        SYVERIO.getInstance().openUserCenter(ChannelActivity(), "");
    }

    /** Buys cloud points through the channel's pay; a paid order shows in the coins fetched afterwards. */
    public static void Native_SYVERIO_BuyCloudPoint(String uid, String productId, String productName, String productDesc,
            int priceFen, String currency, String cpOrderId, int coin, int bonusCoin) {
        PayInfo payInfo = new PayInfo();
        payInfo.setUid(uid);
        payInfo.setProductId(productId);
        payInfo.setProductName(productName);
        payInfo.setProductDesc(productDesc);
        payInfo.setPayAmount(priceFen);
        payInfo.setTotalAmount(priceFen);
        payInfo.setProductUnitPrice(priceFen);
        payInfo.setProductQuantity(1);
        payInfo.setCurrencyName(currency);
        payInfo.setGameTradeNo(cpOrderId);
        JSONObject custom = new JSONObject();
        try {
            custom.put("coin", coin);
            custom.put("bonusCoin", bonusCoin);
        } catch (JSONException ignored) {
        }
        payInfo.setCustomInfo(custom.toString());
        SYVERIO.getInstance().pay(ChannelActivity(), payInfo, new PayCallBack() {
            @Override
            public void onPaySuccess(PayInfo info, PayResult result) {
                JX3DataModel.TryQueryCoin();
            }

            @Override
            public void onPayFail(PayInfo info, PayResult result) {
                ShowPayMessage(result, "支付失败");
            }

            @Override
            public void onPayCancel(PayInfo info, PayResult result) {
                ShowPayMessage(result, "支付已取消");
            }

            @Override
            public void onPayOthers(PayInfo info, PayResult result) {
                ShowPayMessage(result, "支付未完成");
            }

            @Override
            public void onPayProgress(PayInfo info, PayResult result) {
            }
        });
    }

    private static void ShowPayMessage(PayResult result, String fallback) {
        String message = result != null && result.getMsg() != null ? fallback + "：" + result.getMsg() : fallback;
        s_MainHandler.post(() -> Toast.makeText(s_Context, message, Toast.LENGTH_SHORT).show());
    }

    /** Analytics go through the channel layer. */
    private static void Report(String event, JSONObject data) {
        SYVERIO.getInstance().onEvent(event, "", 0, data);
    }

    /** A channel's session verified, the coins are fetched; the waiting screen is told either way. */
    static void OnChannelLogin(String authInfo) {
        JX3DataModel.TryDoVerifySession(authInfo, new ResultCallBackListener() {
            @Override
            public void success(String sessionId) {
                SetLogining(false);
                if (s_WaitVerifySessionCallback != null) {
                    s_WaitVerifySessionCallback.success(sessionId);
                }
                JX3DataModel.TryQueryCoin();
            }

            @Override
            public void error(int code, String message) {
                SetLogining(false);
                Toast.makeText(s_Context, message, Toast.LENGTH_SHORT).show();
                if (s_WaitVerifySessionCallback != null) {
                    s_WaitVerifySessionCallback.error(code, message);
                }
            }
        });
    }

    static void OnChannelLoginFailed(int code, String message) {
        SetLogining(false);
        if (s_WaitVerifySessionCallback != null) {
            s_WaitVerifySessionCallback.error(code, message);
        }
    }

    /** The account logged out: the session ends, the screens close and the login cover shows again. */
    static void OnChannelLogout() {
        JX3DataModel.SetSessionId(null);
        JX3DataModel.SetCoinInfo(new CoinInfo(0, 0), 0);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ON_LOGOUT));
        if (s_WaitVerifySessionCallback != null) {
            s_WaitVerifySessionCallback.error(0, "logout");
        }
    }

    /**
     * Asks the cloud server for a game slot: json carries the node, resolution, codec and session
     * token; the answer is the dispatch info (a queue place or the stream's start message).
     */
    public static void DoStartGame(String json, MiniClient_StartGameCallback callback) {
        Request request = new Request.Builder()
                .url(JX3DataModel.s_ServerUrl + "/v2/startGame")
                .post(new FormBody.Builder()
                        .add("token", String.valueOf(JX3DataModel.GetSeesionID()))
                        .add("param", Native_CloudServerEncrypt(json))
                        .build())
                .build();
        JX3DataModel.s_okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.error(-1, "启动游戏失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    int code = answer.getInt("code");
                    if (code != 0) {
                        ErrorCodeData errorData = ErrorCodeReader.GetErrorCodeData(0, code, 0);
                        callback.error(code, errorData != null ? errorData.message : answer.optString("message"));
                        return;
                    }
                    callback.success(Native_CloudServerDecrypt(answer.getString("data")));
                } catch (JSONException e) {
                    callback.error(-2, "启动游戏失败");
                }
            }
        });
    }

    /** The stream is up: the game session the server bills is open. */
    public static void Native_OnStartGame() {
        s_GameSessionStart = System.currentTimeMillis();
    }

    /** Leaves the game: the server closes the open session (once) and the coins are fetched again. */
    public static void DoExitGame() {
        synchronized (JX3MiniClient.class) {
            if (s_GameSessionStart == 0) {
                return;
            }
            s_GameSessionStart = 0;
        }
        Request request = new Request.Builder()
                .url(JX3DataModel.s_ServerUrl + "/v2/exitGame")
                .post(new FormBody.Builder().add("token", String.valueOf(JX3DataModel.GetSeesionID())).build())
                .build();
        JX3DataModel.s_okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exitGame: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                JX3DataModel.TryQueryCoin();
            }
        });
    }

    /**
     * Data the game sends to the client: a JSON message {"type": a MessageEvent type, "param1",
     * "param2", "param3"} handed on to the screens (open a page, a free-coin notice...).
     */
    public static void OnReceiveData(byte[] data) throws JSONException {
        JSONObject message = new JSONObject(new String(data, StandardCharsets.UTF_8));
        MessageEvent.MessageEventType type = MessageEvent.MessageEventType.valueOf(message.getString("type"));
        EventBus.getDefault().post(new MessageEvent(type, message.optString("param1", null),
                message.optString("param2", null), message.optString("param3", null)));
    }

    /** Bit rate statistics of the running game (shown in the overlay), saved with the analytics. */
    public static void Native_Save_CloudGame_BitRate_Data(String uid, int fps, int bitrate, int bandwidth, int latency, String node) {
        JSONObject data = new JSONObject();
        try {
            data.put("uid", uid);
            data.put("fps", fps);
            data.put("bitrate", bitrate);
            data.put("bandwidth", bandwidth);
            data.put("latency", latency);
            data.put("node", node);
        } catch (JSONException ignored) {
        }
        Report("cloudgame_bitrate_data", data);
    }

    public static void Native_TrackEvent_CloudGame_BitRate(String uid, int state, int fps, int bitrate, int bandwidth, int latency, String node) {
        JSONObject data = new JSONObject();
        try {
            data.put("uid", uid);
            data.put("state", state);
            data.put("fps", fps);
            data.put("bitrate", bitrate);
            data.put("bandwidth", bandwidth);
            data.put("latency", latency);
            data.put("node", node);
        } catch (JSONException ignored) {
        }
        Report("cloudgame_bitrate", data);
    }

    /** state: 1 queue checked, 2 cancelled, 3 game started, 4 queuing. */
    public static void Native_TrackEvent_CloudGame_WlyServerQueue(String uid, int state, String node) {
        JSONObject data = new JSONObject();
        try {
            data.put("uid", uid);
            data.put("state", state);
            data.put("node", node);
        } catch (JSONException ignored) {
        }
        Report("cloudgame_server_queue", data);
    }

    /** A deliberate crash (the about screen's hidden tap) to try the crash reporting. */
    public static void TriggerCrash() {
        throw new RuntimeException("TriggerCrash");
    }
}
