/*
 * Keeps the app's cloud-game state in static fields and has the calls that fill that state from
 * the server. The state covers the coin balance, session id, server address, HTTP client, and
 * cached pages of orders and play records. Each request method builds a parameter JSON and
 * encrypts it through the native bridge. It then sends the request asynchronously on the shared
 * OkHttpClient, gates the response with CheckResponse, decrypts the data field and passes it to a
 * parser that posts results to the main thread. Init and SetHttpClient must run before anything
 * that reads resources or sends requests, and TryDoVerifySession must succeed before requests that
 * put the session id and user id into their URLs.
 */
package com.fenredor.jx3cloud.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.fenredor.jx3cloud.MyApplication;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.entities.Node_bean;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.modeldata.CoinInfo;
import com.fenredor.jx3cloud.modeldata.ModelData_CoinUpdateCallback;
import com.fenredor.jx3cloud.modeldata.ModelData_GetNodeListCallback;
import com.fenredor.jx3cloud.modeldata.ModelData_GetProductCallback;
import com.fenredor.jx3cloud.modeldata.ModelData_GetUserOrdersCallback;
import com.fenredor.jx3cloud.modeldata.ModelData_GetUserRecordInfoCallback;
import com.fenredor.jx3cloud.modeldata.ProductInfo;
import com.fenredor.jx3cloud.modeldata.UserOrderInfo;
import com.fenredor.jx3cloud.modeldata.UserRecordInfo;
import com.obrevo.utils.WLCGGsonUtils;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.gamesdk.WLCGConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JX3DataModel {
    static String s_AppId = "YOUR_APP_ID";

    /**
     * Replaced as a whole by SetCoinInfo. It starts at zero paid and zero free coins, so every
     * formatter reports zero time before the first balance arrives.
     */
    public static CoinInfo coinInfo = new CoinInfo(0, 0);

    /**
     * Milliseconds at which the balance was last set with a nonzero stamp. While it is 0, the
     * in-game timers measure elapsed time from s_gameActiveTime instead. TryQueryCoin always
     * passes 0.
     */
    public static long lastUpdateCoinInfoTime = 0;

    /**
     * Single listener slot: assigning a new callback replaces the old one, and SetCoinInfo calls
     * it synchronously on whatever thread SetCoinInfo runs on.
     */
    public static ModelData_CoinUpdateCallback coinUpdateCallback = null;

    public static boolean s_IsReadyStartGame = false;

    public static boolean s_IsInGame = false;

    /**
     * 游戏活动时间
     */
    public static long s_gameActiveTime = 0;

    /**
     * Used only to count how many pages the caches already hold. It is not sent to the server, so
     * it has to match the pageSize callers pass to TryGetOrders and TryGetRecords, or the
     * duplicate-page check miscounts.
     */
    public static int s_PageDataSize = 50;

    /**
     * Accumulates order pages across requests. It is read and written only inside runnables posted
     * to the main looper, so merges never overlap.
     */
    private static List<UserOrderInfo> _ordersList = new ArrayList<>();

    /**
     * Same accumulation and main-thread rule as the orders cache, for play records.
     */
    private static List<UserRecordInfo> _recordInfoList = new ArrayList<>();

    /**
     * Returns true only for code 0. For any other code it looks up a localized message by the
     * code, keeping the server message when the lookup yields null. It then delivers that message
     * on the main thread, either to the listener's error method or, with no listener, as a short
     * toast on the main activity. Callers stop processing when it returns false.
     */
    static boolean CheckResponse(int nCode, String szMessage, ResultCallBackListener resultCallBackListener) {
        if (nCode != 0) {
            ErrorCodeData errorData = ErrorCodeReader.GetErrorCodeData(0, nCode, 0);
            if (errorData != null) {
                szMessage = errorData.message;
            }

            // The lambdas need an effectively final variable, and szMessage may have been
            // reassigned above.
            final String showMsg = szMessage;
            if (resultCallBackListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // UI操作
                    resultCallBackListener.error(nCode, showMsg);
                });
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(MainActivity.getInstance(), showMsg, Toast.LENGTH_SHORT).show();
                });
            }

            return false;
        }
        return true;
    }

    /**
     * Expects a JSON array whose objects all carry the six fields read below. A JSONException at
     * any element discards the items already parsed, so the callback gets either the full list or
     * an empty one, posted to the main thread either way.
     */
    static void DoGetListProduct(String szData, ModelData_GetProductCallback fnSuccessCallback) {
        try {
            List<ProductInfo> listProduct = new ArrayList<>();
            JSONArray products = new JSONArray(szData);
            for (int i = 0; i < products.length(); i++) {
                JSONObject szProduct = products.getJSONObject(i);
                String szProductId = szProduct.getString("productId");
                String szProductName = szProduct.getString("productName");
                String szProductDesc = szProduct.getString("productDesc");
                int nInitCoin = szProduct.getInt("initCoin");
                int nBonusCoin = szProduct.getInt("bonusCoin");
                // The server's price field becomes the pay amount. Note that the ProductInfo
                // constructor takes the amount third, before the description.
                int nPayAmount = szProduct.getInt("price");
                listProduct.add(
                    new ProductInfo(
                        szProductId, szProductName, nPayAmount, szProductDesc, nInitCoin, nBonusCoin));
                Log.d(
                    "DataModel",
                    "TryGetListProduct: szProductId:"
                            + szProductId
                            + ",szProductName:"
                            + szProductName
                            + ",szProductDesc:"
                            + szProductDesc
                            + ",nPayAmount:"
                            + nPayAmount);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                // UI操作
                fnSuccessCallback.processData(listProduct);
            });
        } catch (JSONException e) {
            Log.e("DataModel", "DoGetListProduct JSONException:" + e.toString());
            new Handler(Looper.getMainLooper()).post(() -> {
                // UI操作
                fnSuccessCallback.processData(new ArrayList<>());
            });
        }
    }

    /**
     * Parses one page off the main thread, then merges it into the cache on the main thread and
     * hands the callback the whole accumulated list, not just this page. On a JSONException
     * nothing is posted and the callback is not called.
     */
    static void DoGetOrders(int pageNum, JSONArray orders, ModelData_GetUserOrdersCallback fnSuccessCallback) {
        try {
            List<UserOrderInfo> pageOrders = new ArrayList<>();
            for (int i = 0; i < orders.length(); i++) {
                JSONObject szOrderData = orders.getJSONObject(i);
                UserOrderInfo UserOrder = new UserOrderInfo();
                UserOrder.productName = szOrderData.getString("productName");
                UserOrder.paidTime = szOrderData.getString("createTime");
                UserOrder.productQuantity = szOrderData.getInt("productQuantity");
                UserOrder.paidAmount = szOrderData.getInt("paidAmount");
                UserOrder.status = szOrderData.getInt("status");
                UserOrder.type = szOrderData.getInt("type");
                pageOrders.add(UserOrder);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                // UI操作
                if (pageNum == 1) {
                    // Page 1 means a refresh, so the cache restarts from empty. After clearing,
                    // the page check below sees 0 pages and always lets page 1 in.
                    _ordersList.clear();
                }
                // Drops a page that is already counted. With page size 50 and 50 cached orders,
                // page 2 passes (ceil(50/50)=1 < 2) and is appended. If page 2 arrives again with
                // 100 cached, ceil(100/50)=2 ≥ 2, so it is skipped and the callback is not called.
                if (checkHadOrderDataByPageNum(pageNum)) {
                    return;
                }
                _ordersList.addAll(pageOrders);
                Log.i("DoGetOrders", "ordersList nCount: " + _ordersList.size());
                fnSuccessCallback.processData(pageNum, _ordersList);
            });

        } catch (JSONException e) {
            Log.e("CloudServer", "DoGetOrders JSONException:" + e.toString());
        }
    }

    /**
     * Same flow as DoGetOrders for play records: page 1 clears the cache, already-counted pages
     * are ignored, and a JSONException means no callback.
     */
    static void DoGetRecords(int pageNum, JSONArray records, ModelData_GetUserRecordInfoCallback fnSuccessCallback) {
        try {
            List<UserRecordInfo> pageRecords = new ArrayList<>();
            for (int i = 0; i < records.length(); i++) {
                JSONObject szRecordData = records.getJSONObject(i);
                UserRecordInfo UserRecord = new UserRecordInfo();

                UserRecord.startTimingTime = szRecordData.getString("startTimingTime");
                UserRecord.endTimingTime = szRecordData.getString("endTimingTime");
                UserRecord.playTime = szRecordData.getInt("playTime");
                UserRecord.useCoin = szRecordData.getInt("useCoin");
                pageRecords.add(UserRecord);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                // UI操作
                if (pageNum == 1) {
                    _recordInfoList.clear();
                }
                if (checkHadRecordDataByPageNum(pageNum)) {
                    return;
                }
                _recordInfoList.addAll(pageRecords);
                fnSuccessCallback.processData(pageNum, _recordInfoList);
            });
        } catch (JSONException e) {
            Log.e("CloudServer", "DoGetRecords JSONException:" + e.toString());
        }
    }

    /**
     * Formats a count of seconds. For example, 3725 gives 1 hour with 125 left over, which is 2
     * minutes and 5 seconds, so the result is "1时2分5秒". Above 9999 hours it shows the capped text.
     * Inputs under an hour drop the hour part, and negative inputs fall through to the
     * seconds-only branch.
     */
    public static String FormatLongToTimeStr(long l) {
        String str = "";
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (l >= 3600) {
            hour = l / 3600;
            second = l % 3600;
            if (second >= 60) {
                minute = second / 60;
                second = second % 60;
            }
            if (hour > 9999) {
                str = "9999+时";
            } else {
                str = hour + "时" + minute + "分" + second + "秒";
            }
        } else if (l >= 60) {
            minute = l / 60;
            second = l % 60;
            str = minute + "分" + second + "秒";
        } else {
            second = l;
            str = second + "秒";
        }
        return str;
    }

    /**
     * Milliseconds since s_gameActiveTime. If that field was never set, the result is the full
     * current epoch time.
     */
    public static long GetActivityGameTime() {
        return System.currentTimeMillis() - JX3DataModel.s_gameActiveTime;
    }

    public static String GetAppID() {
        return s_AppId;
    }

    public static int GetCoinCount() {
        return coinInfo.nCoin;
    }

    /**
     * Converts the paid balance to seconds via s_Coin2TimeRate and splits it into hours, minutes
     * and seconds. With rate 1 and 3725 coins, minutes are 62 and seconds 5, which becomes 1 hour
     * 2 minutes, giving "1时2分5秒".
     */
    public static String GetCoinTime() {
        // 本地币可以兑换的时长
        int nOfflineMinute = (int) Math.floor(coinInfo.nCoin / s_Coin2TimeRate / 60);
        int nOfflineSecond = (coinInfo.nCoin / s_Coin2TimeRate) % 60;

        boolean bNegative = false;
        // A negative balance makes one or both parts negative; -30 gives 0 minutes and -30
        // seconds. Both parts are made positive and the sign is restored as a "-" prefix, so -125
        // shows as "-0时2分5秒".
        if (nOfflineMinute < 0 || nOfflineSecond < 0) {
            bNegative = true;
            nOfflineMinute = Math.abs(nOfflineMinute);
            nOfflineSecond = Math.abs(nOfflineSecond);
        }

        int nOfflineHour = 0;
        if (nOfflineMinute >= 60) {
            nOfflineHour = (int) Math.floor(nOfflineMinute / 60);
            nOfflineMinute = nOfflineMinute % 60;
        }

        if (bNegative) {
            if (nOfflineHour > 9999) {
                return "-9999+时";
            } else {
                return String.format("-%d时%d分%d秒", nOfflineHour, nOfflineMinute, nOfflineSecond);
            }
        } else {
            if (nOfflineHour > 9999) {
                return "9999+时";
            } else {
                return String.format("%d时%d分%d秒", nOfflineHour, nOfflineMinute, nOfflineSecond);
            }
        }
    }

    /**
     * Estimates the paid play time left during a session, assuming free coins are spent first. The
     * total left is paid seconds plus free seconds minus elapsed seconds, and the paid part is the
     * smaller of the paid seconds and that total, never below zero. With 100 paid, 50 free and 30
     * seconds elapsed, the total is 120, so paid stays 100. At 80 seconds elapsed, the total is
     * 70, so paid drops to 70.
     */
    public static String GetCoinTimeInGame() {
        // 本地币可以兑换的时长
        int nLocalCoin = coinInfo.nCoin / s_Coin2TimeRate;
        // 赠送币可以兑换的时长
        int nFreeCoin = coinInfo.nFreeCoin / s_Coin2TimeRate;

        // Counts elapsed time from the last stamped balance update when there is one, otherwise
        // from the game start time.
        long milliseconds =
            lastUpdateCoinInfoTime > 0
                ? System.currentTimeMillis() - lastUpdateCoinInfoTime
                : GetActivityGameTime();
        // Whole seconds, truncated. The later cast to int assumes the session is shorter than
        // about 68 years.
        long nSec = milliseconds / 1000;

        int nNeedFreeTime = (nLocalCoin + nFreeCoin - (int) Math.floor(nSec));
        if (nNeedFreeTime < nLocalCoin) {
            nLocalCoin = nNeedFreeTime;
        }

        if (nLocalCoin < 0) {
            nLocalCoin = 0;
        }

        int nOfflineMinute = (int) Math.floor(nLocalCoin / 60);
        int nOfflineSecond = nLocalCoin % 60;

        int nOfflineHour = 0;
        if (nOfflineMinute >= 60) {
            nOfflineHour = (int) Math.floor(nOfflineMinute / 60);
            nOfflineMinute = nOfflineMinute % 60;
        }

        if (nOfflineHour > 9999) {
            return "9999+时";
        } else {
            return String.format("%d时%d分%d秒", nOfflineHour, nOfflineMinute, nOfflineSecond);
        }
    }

    /**
     * Formats the free balance as seconds with no elapsed time and no sign handling. The minutes
     * come from the total divided by 60, and the seconds are taken modulo 60 only at format time.
     * For example, 3725 gives 62 minutes, then 1 hour 2 minutes 5 seconds.
     */
    public static String GetFreeCoinTime() {
        int nOfflineMinute = (int) Math.floor(coinInfo.nFreeCoin / s_Coin2TimeRate / 60);

        int nOfflineHour = 0;

        if (nOfflineMinute >= 60) {
            nOfflineHour = (int) Math.floor(nOfflineMinute / 60);
            nOfflineMinute = nOfflineMinute % 60;
        }

        int nOfflineSecond = coinInfo.nFreeCoin / s_Coin2TimeRate;

        if (nOfflineHour > 9999) {
            return "9999+时";
        } else {
            return String.format("%d时%d分%d秒", nOfflineHour, nOfflineMinute, nOfflineSecond % 60);
        }
    }

    /**
     * Free seconds left in the session are the free balance in seconds minus elapsed seconds,
     * clamped at zero. For example, 100 free seconds with 30 elapsed leaves 70, shown as
     * "0时1分10秒".
     */
    public static String GetFreeCoinTimeInGame() {
        long milliseconds =
                lastUpdateCoinInfoTime > 0
                        ? System.currentTimeMillis() - lastUpdateCoinInfoTime
                        : GetActivityGameTime();
        long nSec = milliseconds / 1000;
        int nOfflineSecond = coinInfo.nFreeCoin / s_Coin2TimeRate - (int) Math.floor(nSec);
        if (nOfflineSecond < 0) {
            nOfflineSecond = 0;
        }

        int nOfflineMinute = (int) Math.floor(nOfflineSecond / 60);

        int nOfflineHour = 0;

        if (nOfflineMinute >= 60) {
            nOfflineHour = (int) Math.floor(nOfflineMinute / 60);
            nOfflineMinute = nOfflineMinute % 60;
        }

        if (nOfflineHour > 9999) {
            return "9999+时";
        } else {
            return String.format("%d时%d分%d秒", nOfflineHour, nOfflineMinute, nOfflineSecond % 60);
        }
    }

    public static String GetSeesionID() {
        return s_SessionId;
    }

    public static String GetServerUrl() {
        return s_ServerUrl;
    }

    /**
     * Coins spent per second of play. Every coin-time method divides by it, so it must stay
     * nonzero. At 1, one coin is one second.
     */
    public static int s_Coin2TimeRate = 1;

    public static String GetUserID() {
        return MyApplication.userId;
    }

    /**
     * Stores the context that LoadJsonConfig reads raw resources from. It must be called before
     * any config load.
     */
    public static void Init(Context Context) {
        JX3DataModel.s_AppContext = Context;
    }

    /**
     * Returns true while free coins still cover the elapsed time. The comparison total > paid
     * reduces to free seconds > elapsed seconds. For example, 50 free seconds gives true at 49
     * seconds elapsed and false at 50.
     */
    public static boolean IsHadFreeCoinTimeInGame() {
        int nCoin = coinInfo.nCoin;
        // 本地币用完所需要的时间
        int nLocalCoin = nCoin / s_Coin2TimeRate;

        // 赠送币可以兑换的时长
        nCoin = coinInfo.nFreeCoin / s_Coin2TimeRate;

        long milliseconds =
                lastUpdateCoinInfoTime > 0
                        ? System.currentTimeMillis() - lastUpdateCoinInfoTime
                        : GetActivityGameTime();
        long nSec = milliseconds / 1000;

        // 用了总币数的时间是多少
        int nNeedTime = (nLocalCoin + nCoin - (int) Math.floor(nSec));

        return nNeedTime > nLocalCoin;
    }

    public static int s_enableSuperResolution = 0;

    /**
     * Reads a raw resource as UTF-8 text and returns it, or returns null on IOException. The
     * buffer is sized from available() and filled by a single read. The try-with-resources block
     * closes the stream on both paths.
     */
    static String LoadJsonConfig(int nRaw) {
        String szContext = null;
        try {
            try (InputStream is = s_AppContext.getResources().openRawResource(nRaw)) {
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                szContext = new String(buffer, "UTF-8");
                return szContext;
            }
        } catch (IOException e) {
            Log.e("DataModel", "LoadJsonConfig Fail: " + e.getMessage());
        }

        return null;
    }

    public static String s_UserAgreementUrl =
            "https://m.gameportal.example/agreements/agreements.html?name=network-game-agreement&hide-header-menu=true";
    public static String s_PrivacyAgreementUrl = "http://activity.gameportal.example/show-7042-21-1.html";
    public static String s_ThirdShareUrl = "http://activity.gameportal.example/show-7042-23-1.html";
    public static String s_PersonalInfoUrl = "http://activity.gameportal.example/show-7042-24-1.html";
    public static String s_NoticeUrl = "https://game.gameportal.example/p/zt/2024/11/22/game-proclamation/index.html";
    public static String s_DownloadGameUrl = "https://game.gameportal.example/index/#/download";
    public static String s_AccountUrl = "https://i.gameportal.example/";
    public static String s_FeedbackUrl =
            "https://chatrobot.gameportal.example/webchatbot/h5chat.html?sysNum=YOUR_SYS_NUM&sourceId=YOUR_SOURCE_ID&lang=zh_CN#reloaded";

    /**
     * Set by Init. It is null until then, and LoadJsonConfig dereferences it.
     */
    static Context s_AppContext;
    public static String s_NormalTips1 = "开启后，将自动为您分配网络延迟和排队状态最佳的云游戏节点。如果设置为关闭，则可以手动选择节点。";

    /**
     * Every response data field is decrypted through this wrapper before JSON parsing.
     */
    static String Native_CloudServerDecrypt(String szText) {
        return JX3MiniClient.Native_CloudServerDecrypt(szText);
    }

    /**
     * Every request parameter JSON goes through this wrapper before it is placed in a URL.
     */
    static String Native_CloudServerEncrypt(String szText) {
        return JX3MiniClient.Native_CloudServerEncrypt(szText);
    }

    /**
     * Replaces the balance, records the stamp that the in-game timers measure from, notifies the
     * single callback, and broadcasts ON_COIN_UPDATE with an empty payload. Subscribers are
     * expected to re-read coinInfo rather than the event. A stamp of 0 sends the timers back to
     * the game start time.
     */
    public static void SetCoinInfo(CoinInfo info, long nLastTimeStamp) {
        Log.d("JX3DataModel", "SetCoinInfo nCoin:" + info.nCoin);
        coinInfo = info;

        lastUpdateCoinInfoTime = nLastTimeStamp;
        if (JX3DataModel.coinUpdateCallback != null) {
            JX3DataModel.coinUpdateCallback.onValueUpdate(info);
        }

        EventBus.getDefault()
                .post(
                        new MessageEvent(
                                MessageEvent.MessageEventType.ON_COIN_UPDATE,
                                ""));
    }

    /**
     * Shared by every request method. SetHttpClient must run before the first request, because the
     * methods call newCall on it directly.
     */
    static OkHttpClient s_okClient;
    public static void SetHttpClient(OkHttpClient okClient) {
        s_okClient = okClient;
    }

    /**
     * Prefix of every request path built in this class.
     */
    static String s_ServerUrl = "http://203.0.113.10:8061";
    /**
     * Filled by TryDoVerifySession or SetSessionId, and formatted into request URLs as the token.
     */
    static String s_SessionId = null;

    public static void SetSessionId(String sessionId) {
        s_SessionId = sessionId;
    }

    /**
     * Posts a form carrying the auth info, app id, platform and app version. A network failure
     * reports error code 1 on the main thread. On a response, a nonzero code is routed through
     * CheckResponse to the same listener. Otherwise the decrypted data supplies the session id,
     * account and uid before success is posted with the session id. A parse failure reports code
     * 1.
     */
    public static void TryDoVerifySession(String szAuthInfo, ResultCallBackListener resultCallBackListener) {
        String npsapiVerifySession = s_ServerUrl + "/v2/verifySession";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("authInfo", szAuthInfo);
        builder.add("appId", s_AppId);
        builder.add("os", "android");
        builder.add("appVersion", VersionMgr.getVersionName());

        Log.d("CloudServer", "verifySession:" + npsapiVerifySession);
        Log.d("CloudServer", "appId:" + s_AppId);

        Request request =
                new Request.Builder()
                        .url(npsapiVerifySession)
                        .post(builder.build())
                        .build(); // 创建Request 对象。

        Call call = s_okClient.newCall(request);
        // 采用异步任务的方式
        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.getMessage());
                        new Handler(Looper.getMainLooper())
                                .post(
                                        () -> {
                                            // UI操作
                                            resultCallBackListener.error(1, "验证账号失败，请检查网络");
                                        });
                        Log.d("CloudServer", "verifySession onFailure:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on OkHttp's callback thread. string() consumes and closes the body,
                        // so it can be read only once.
                        String strRawResponse = response.body().string();
                        Log.d("CloudServer", "verifySession ok:" + strRawResponse);
                        JSONObject rawResponseJson = null;
                        try {
                            rawResponseJson = new JSONObject(strRawResponse);

                            int code = rawResponseJson.getInt("code");
                            String message = rawResponseJson.getString("message");

                            if (!CheckResponse(code, message, resultCallBackListener)) {
                                return;
                            }

                            String szData = rawResponseJson.getString("data");
                            String strVerifySessionDecrypt = Native_CloudServerDecrypt(szData);
                            Log.d("CloudServer", "verifySession response data received");

                            JSONObject sessionDataJson = new JSONObject(strVerifySessionDecrypt);
                            // The shared fields are written before success is posted, so the
                            // listener and any request it starts see the new session id and user
                            // id.
                            s_SessionId = sessionDataJson.getString("sessionId");
                            MyApplication.userId = sessionDataJson.getString("passportAccount");
                            MyApplication.xgUid = sessionDataJson.getString("uid");
                            Log.d("CloudServer", "verifySession response MyApplication.userId:" + MyApplication.userId + ", xgUid:" + MyApplication.xgUid);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                resultCallBackListener.success(s_SessionId);
                            });

                        } catch (JSONException e) {
                            Log.e("DataModel", "TryDoVerifySession onResponse: " + e.getMessage());
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // UI操作
                                resultCallBackListener.error(1, "验证账号失败");
                            });
                        }
                    }
                });
    }

    /** 限时活动查询 */
    public static void TryGetLimitTimeActivity() {
        // The only parameter sent is the game id.
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", s_AppId);
        } catch (JSONException e) {
        }
        // The encrypted text is placed into the query string as returned.
        String strParam = Native_CloudServerEncrypt(param.toString());

        String szQueryCoinUrl =
                String.format(
                        "%s/user/%s/limitTimeActivity?token=%s&param=%s",
                        s_ServerUrl, GetUserID(), s_SessionId, strParam);
        Log.d("CloudServer", "TryGetLimitTimeActivity url:" + szQueryCoinUrl);

        Request request =
                new Request.Builder()
                        .url(szQueryCoinUrl)
                        // 一句话，在URL的Path部分就带参数
                        .build(); // 创建Request 对象。
        Call call = s_okClient.newCall(request);
        // 采用异步任务的方式
        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Stays empty unless an active activity is found. The event below is
                        // posted with it even after a parse failure, but not when CheckResponse
                        // rejects the response or the network call fails.
                        String szActicityName = "";
                        try {
                            String strRawResponse = response.body().string();
                            Log.d("CloudServer", "TryGetLimitTimeActivity onResponse strRawResponse:" + strRawResponse);
                            JSONObject rawResponseJson = new JSONObject(strRawResponse);
                            int code = rawResponseJson.getInt("code");
                            String message = rawResponseJson.getString("message");

                            if (!CheckResponse(code, message, null)) {
                                return;
                            }

                            String szData = rawResponseJson.getString("data");
                            // An empty data field skips decryption and leaves the name empty.
                            if (szData != null && !szData.isEmpty()) {
                                String strQueryLimitTimeActivityInfoDecry = Native_CloudServerDecrypt(szData);
                                JSONObject actInfoJson = new JSONObject(strQueryLimitTimeActivityInfoDecry);
                                int nStatus = actInfoJson.getInt("status");
                                String szName = actInfoJson.getString("name");

                                // Only status 1 publishes the name; any other status posts an
                                // empty name.
                                if (nStatus == 1) {
                                    szActicityName = szName;
                                }

                                Log.d("CloudServer", "TryGetLimitTimeActivity onResponse data:" + strQueryLimitTimeActivityInfoDecry);
                            }
                        } catch (JSONException e) {
                            Log.e("CloudServer", "TryGetLimitTimeActivity onResponse JSONException:" + e.toString());
                        }

                        EventBus.getDefault()
                                .post(
                                        new MessageEvent(
                                                MessageEvent.MessageEventType.ON_UPDATE_LIMIT_TIME_ACTIVITY_INFO,
                                                szActicityName));
                    }
                });
    }

    /**
     * Reads the bundled product table. If it is missing or empty, the callback is never called.
     * Otherwise DoGetListProduct delivers the parsed or empty list.
     */
    public static void TryGetListProduct_Config(ModelData_GetProductCallback fnSuccessCallback) {
        // 读取配置表
        String szProductConfig = LoadJsonConfig(R.raw.productinfo);
        if (szProductConfig != null && !szProductConfig.isEmpty()) {
            DoGetListProduct(szProductConfig, fnSuccessCallback);
        }
    }

    /**
     * Requests the product list for one product type, including the user id in the encrypted
     * parameters. The callback runs only when the response code is 0 and the outer envelope
     * parses. A network failure, a rejected code (shown as a toast by CheckResponse) or an
     * envelope parse error leaves it uncalled.
     */
    public static void TryGetListProduct_Server(
        int productType, ModelData_GetProductCallback fnSuccessCallback) {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", s_AppId);
            param.put("user", MyApplication.userId);
            param.put("productType", productType);
        } catch (JSONException e) {
        }
        String strParam = Native_CloudServerEncrypt(param.toString());

        String szListProductUrl =
                String.format(
                        "%s/order/listProduct?param=%s&token=%s", s_ServerUrl, strParam, s_SessionId);

        Request request =
                new Request.Builder()
                        .url(szListProductUrl)
                        // 一句话，在URL的Path部分就带参数
                        .build(); // 创建Request 对象。
        Log.d("CloudServer", "ListProduct:" + szListProductUrl);
        Call call = s_okClient.newCall(request);
        // 采用异步任务的方式
        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String strRawResponse = response.body().string();
                            Log.d("CloudServer", "ListProduct onResponse strRawResponse:" + strRawResponse);
                            JSONObject rawResponseJson = new JSONObject(strRawResponse);

                            int code = rawResponseJson.getInt("code");
                            String message = rawResponseJson.getString("message");

                            if (!CheckResponse(code, message, null)) {
                                return;
                            }

                            String szData = rawResponseJson.getString("data");
                            String strListProductDecry = Native_CloudServerDecrypt(szData);
                            // DoGetListProduct posts to the callback itself, including an empty
                            // list if the decrypted text is not a valid product array.
                            DoGetListProduct(strListProductDecry, fnSuccessCallback);

                            Log.d("CloudServer", "ListProduct onResponse data:" + strListProductDecry);
                        } catch (JSONException e) {
                            Log.e("CloudServer", "ListProduct onResponse JSONException:" + e.toString());
                        }
                    }
                });
    }

    /** 查询可以连接的节点 */
    public static void TryGetNodeList(ModelData_GetNodeListCallback callback) {
        // Asks the SDK for candidate nodes with speed-test results. An SDK error maps to error
        // code 2, and unparseable JSON maps to code 1. A null result calls neither success nor
        // error.
        WLCGConfig.getNodeList(
                new ResultCallBackListener() {
                    @Override
                    public void error(int code, String message) {
                        // 返回对应的状态码和描述信息
                        new Handler(Looper.getMainLooper()).post(() -> {
                            callback.error(2, message);
                        });
                        Log.e("TAG", "getNodeList error: 没有配置测速");
                    }

                    @Override
                    public void success(String nodeResult) {
                        // 成功，nodeResult 即返回结果（JSON格式）
                        if (nodeResult != null) {
                            Log.d("TAG", "getNodeList succes: " + nodeResult);

                            JSONObject nodeResultValue = null;
                            try {
                                nodeResultValue = new JSONObject(nodeResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (nodeResultValue == null) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    callback.error(1, "json解析测速结果失败");
                                });
                                return;
                            }
                            List<Node_bean> listNode =
                                    WLCGGsonUtils.parseArray(
                                            nodeResultValue.optString("nodeResult"), Node_bean.class);

                            Boolean bIsReviewAccount = VersionMgr.isAppReviewAccount(GetUserID());
                            final String reviewNodeId = VersionMgr.getAppReviewNodeId();
                            // A review account keeps only the review node. Every other account
                            // gets all nodes except the review node. For example, with nodes A, B
                            // and R where R is the review node, a review account sees [R] and
                            // others see [A, B].
                            listNode.removeIf(new Predicate<Node_bean>() {
                                @Override
                                public boolean test(Node_bean node_bean) {
                                    return bIsReviewAccount ? !node_bean.getNodeId().equals(reviewNodeId) : node_bean.getNodeId().equals(reviewNodeId);
                                }
                            });

                            // The lowest ping comes first. The comparator uses subtraction, which
                            // assumes ping values are small enough not to overflow an int.
                            Collections.sort(listNode,
                                    new Comparator<Node_bean>() {
                                        @Override
                                        public int compare(Node_bean n1, Node_bean n2) {
                                            // 按延迟从低到高排序
                                            return n1.getPingResult() - n2.getPingResult();
                                        }
                                    });

                            new Handler(Looper.getMainLooper()).post(() -> {
                                callback.success(listNode);
                            });
                        }
                    }
                });
    }

    /**
     * Requests one page of orders. pageNum counts from 1, and page 1 resets the cache in
     * DoGetOrders. The decrypted data must be an object with a list array. The callback runs only
     * when the response code is 0 and all parsing succeeds.
     */
    public static void TryGetOrders(
        int pageNum, int pageSize, ModelData_GetUserOrdersCallback fnSuccessCallback) {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", s_AppId);
            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException ignored) {
        }
        String strParam = Native_CloudServerEncrypt(param.toString());

        String ordersUrl =
                String.format(
                        "%s/user/%s/orders?token=%s&param=%s",
                        s_ServerUrl, GetUserID(), s_SessionId, strParam);

        Log.d("CloudServer", "TryGetOrders ordersUrl:" + ordersUrl);

        Request orderRequest =
                new Request.Builder()
                        .url(ordersUrl)
                        // 一句话，在URL的Path部分就带参数
                        .build(); // 创建Request 对象。
        Call call = s_okClient.newCall(orderRequest);

        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String strRawResponse = response.body().string();
                            Log.d("CloudServer", "TryGetOrders onResponse strRawResponse:" + strRawResponse);
                            JSONObject rawResponseJson = new JSONObject(strRawResponse);
                            int code = rawResponseJson.getInt("code");
                            String message = rawResponseJson.getString("message");

                            if (!CheckResponse(code, message, null)) {
                                return;
                            }

                            String szData = rawResponseJson.getString("data");
                            String strOrdersDecry = Native_CloudServerDecrypt(szData);
                            JSONObject orderJson = new JSONObject(strOrdersDecry);
                            JSONArray orders = orderJson.getJSONArray("list");
                            DoGetOrders(pageNum, orders, fnSuccessCallback);

                            Log.d("CloudServer", "TryGetOrders onResponse data:" + strOrdersDecry);
                        } catch (JSONException e) {
                            Log.e("CloudServer", "TryGetOrders onResponse JSONException:" + e.toString());
                        }
                    }
                });
    }

    /**
     * Same request and merge flow as TryGetOrders, for play records, which are merged by
     * DoGetRecords.
     */
    public static void TryGetRecords(
        int pageNum, int pageSize, ModelData_GetUserRecordInfoCallback fnSuccessCallback) {
        JSONObject param = new JSONObject();
        try {
            param.put("gameId", s_AppId);
            param.put("pageNum", pageNum);
            param.put("pageSize", pageSize);
        } catch (JSONException ignored) {
        }
        String strParam = Native_CloudServerEncrypt(param.toString());

        String recordUrl =
                String.format(
                        "%s/user/%s/records?token=%s&param=%s",
                        s_ServerUrl, GetUserID(), s_SessionId, strParam);

        Log.d("CloudServer", "TryGetRecords recordUrl:" + recordUrl);

        Request orderRequest =
                new Request.Builder()
                        .url(recordUrl)
                        // 一句话，在URL的Path部分就带参数
                        .build(); // 创建Request 对象。
        Call call = s_okClient.newCall(orderRequest);

        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String strRawResponse = response.body().string();
                            Log.d("CloudServer", "TryGetRecords onResponse strRawResponse:" + strRawResponse);
                            JSONObject rawResponseJson = new JSONObject(strRawResponse);
                            int code = rawResponseJson.getInt("code");
                            String message = rawResponseJson.getString("message");

                            if (!CheckResponse(code, message, null)) {
                                return;
                            }

                            String szData = rawResponseJson.getString("data");
                            String strRecordsDecry = Native_CloudServerDecrypt(szData);
                            JSONObject orderJson = new JSONObject(strRecordsDecry);
                            JSONArray records = orderJson.getJSONArray("list");
                            DoGetRecords(pageNum, records, fnSuccessCallback);

                            Log.d("CloudServer", "TryGetRecords onResponse data:" + strRecordsDecry);
                        } catch (JSONException e) {
                            Log.e("CloudServer", "TryGetRecords onResponse JSONException:" + e.toString());
                        }
                    }
                });
    }

    /**
     * Skips the query until a user id exists, which TryDoVerifySession provides. Unlike the
     * encrypted requests, the user, token and game id are sent as plain query parameters.
     */
    public static void TryQueryCoin() {
        if (MyApplication.userId.isEmpty()) {
            return;
        }

        String szQueryCoinUrl =
                String.format(
                        "%s/user/queryCoin?user=%s&token=%s&source=android&gameId=%s",
                        s_ServerUrl, MyApplication.userId, s_SessionId, s_AppId);
        Log.d("CloudServer", "QueryCoin:" + szQueryCoinUrl);
        Request request =
                new Request.Builder()
                        .url(szQueryCoinUrl)
                        // 一句话，在URL的Path部分就带参数
                        .build(); // 创建Request 对象。

        Call call = s_okClient.newCall(request);
        // 采用异步任务的方式
        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String strRawResponse = response.body().string();
                            Log.d("CloudServer", "QueryCoin onResponse:" + strRawResponse);

                            JSONObject rawObject = new JSONObject(strRawResponse);
                            int code = rawObject.getInt("code");
                            String szMsg = rawObject.getString("message");

                            if (!CheckResponse(code, szMsg, null)) {
                                return;
                            }
                            String szData = Native_CloudServerDecrypt(rawObject.getString("data"));

                            Log.d("CloudServer", "QueryCoin onResponse data:" + szData);
                            JSONObject coinObject = new JSONObject(szData);

                            // The user and timeCardInfo fields are required. getString throws if
                            // either is missing, and that aborts the balance update.
                            coinObject.getString("user");
                            int nCoin = coinObject.getInt("paidCoin");
                            int nFreeCoin = coinObject.getInt("freeCoin");
                            coinObject.getString("timeCardInfo");
                            // 处理币数更新
                            new Handler(Looper.getMainLooper())
                                    .post(
                                            () -> {
                                                // Stamp 0, so the in-game timers measure from
                                                // s_gameActiveTime and not from this update.
                                                JX3DataModel.SetCoinInfo(new CoinInfo(nCoin, nFreeCoin), 0);
                                            });
                        } catch (JSONException e) {
                            Log.e("CloudServer", "QueryCoin Exception:" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * The number of cached pages is the cache size divided by the page size, rounded up. With 120
     * orders and a page size of 50, that is ceil(2.4)=3, so a repeat of page 3 is ignored and page
     * 4 is accepted.
     */
    public static boolean checkHadOrderDataByPageNum(int pageIndex) {
        return Math.ceil(_ordersList.size() / (double) s_PageDataSize) >= pageIndex;
    }

    public static boolean checkHadRecordDataByPageNum(int pageIndex) {
        return Math.ceil(_recordInfoList.size() / (double) s_PageDataSize) >= pageIndex;
    }

    /**
     * Returns the live cache, not a copy. Changes made by a caller alter the data the next merge
     * builds on, so they should happen only on the main thread.
     */
    public static List<UserOrderInfo> getOrdersData() {
        return _ordersList;
    }

    /**
     * Returns the live record cache, with the same main-thread rule as the orders list.
     */
    public static List<UserRecordInfo> getRecordsData() {
        return _recordInfoList;
    }
}
