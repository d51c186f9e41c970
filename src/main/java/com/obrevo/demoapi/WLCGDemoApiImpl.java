/*
 * Implements the demo API on the HttpRequestFactory default-timeout client: each method fills a
 * parameter map, posts it to mHostUrl plus a fixed path, and relays the outcome to the caller's
 * DemoApiCallback. initHostUrl must run first, since every URL starts with mHostUrl.
 * activationForCode is the only method here that sets mToken, and getGamePadLayout,
 * getLastVersion, getGameListForNodeId, getInstantAndNodes and getDefaultConfig send it as a token
 * header, so they rely on an earlier activation. Every success handler except getGamePadLayout's
 * parses a JSON envelope: code 200 sends data to success, any other code sends msg to error, and
 * text that cannot be parsed becomes error 500.
 */
package com.obrevo.demoapi;

import android.os.Build;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.utils.log.WLLog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class WLCGDemoApiImpl implements WLCGDemoAPIProtocol {
    /**
     * Set only by initHostUrl; while it is still null, string concatenation produces URLs that
     * begin with "null".
     */
    private String mHostUrl;
    /**
     * Used only by getLastVersion's failure log.
     */
    private final String TAG = "WLCGDemoApiImpl";
    /*设备激活后临时保存Token*/
    String mToken;

    WLCGDemoApiImpl() {
    }

    /**
     * Converts milliseconds to seconds since the epoch by truncating division, so 12,345,678 ms
     * gives 12345; the result is sent as the requestTime value.
     */
    private long getCurrentTime() {
        long currTime = System.currentTimeMillis() / 1000;
        return (int) currTime;
    }

    @Override
    public void initHostUrl(String hostUrl) {
        mHostUrl = hostUrl;
    }

    @Override
    public void getGamePadLayout(String gameId, DemoApiCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        // requestTime is sent as a decimal string, and every method except the four start methods
        // adds one.
        paramsMap.put(RTIME, String.valueOf(getCurrentTime()));
        paramsMap.put(GAMEID, gameId);
        Map<String, String> headerMap = new HashMap<>();
        // Until activationForCode succeeds, mToken is null, so this map holds a null token value.
        headerMap.put(TOKEN, mToken);
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postParamsWithHeaders(mHostUrl + TEST_USER_BING, paramsMap, headerMap, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {
                // Unlike the other methods, this passes the raw body on without checking its code
                // or extracting data.
                callback.success(response);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                // The prefix is joined without a space, so an errorMsg of "timeout" becomes
                // "getGamePadLayout errortimeout".
                callback.error(errorCode, "getGamePadLayout error" + errorMsg);
            }
        });
    }

    /*设备激活*/
    @Override
    public void activationForCode(String code, String deviceId, String tenantId, String type, DemoApiCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(RTIME, String.valueOf(getCurrentTime()));
        paramsMap.put(DEVICEID, deviceId);
        paramsMap.put(CODE, code);
        paramsMap.put(TYPE, type);
        paramsMap.put(OS, Build.VERSION.RELEASE);
        // The OS version comes from the device and osCategory is always "MB". No token header is
        // sent, because this call is the one that obtains the token.
        paramsMap.put(OSCATEGORY, "MB");

        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJson(mHostUrl + TEST_USER + ACTIVATION, paramsMap, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {

                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    // getInt throws JSONException if code is missing or not numeric, and the catch
                    // turns that into error 500.
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {
                        JSONObject jsonResultObject = resJsonObject.getJSONObject(DATA);
                        // The userId and key values are read but discarded. Reading them still
                        // makes a data object that lacks either one throw, so mToken stays
                        // unchanged and error 500 is reported.
                        jsonResultObject.getString(USERID);
                        String token = jsonResultObject.getString(TOKEN);
                        jsonResultObject.getString(KEY);
                        // The token is stored before success is called, so requests made from
                        // inside the success callback already send it.
                        mToken = token;
                        // getString on an object value yields its JSON text, so the caller
                        // receives the whole data object serialized.
                        callback.success(resJsonObject.getString(DATA).toString());
                    } else {
                        // If the error reply has no msg, getString throws and the catch reports
                        // 500 with the exception message instead of the server's code.
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body prints a stack trace and is reported to the callback
                    // through error.
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                callback.error(errorCode, errorMsg);
            }
        });
    }

    /*获取最新版本*/
    @Override
    public void getLastVersion(String idGame, DemoApiCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(RTIME, String.valueOf(getCurrentTime()));
        // The game identifier is sent under the packName key.
        paramsMap.put(PACKNAME, idGame);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(TOKEN, mToken);

        // The literal path equals TEST_USER, so the URL is host + "/sdk/test/api/get_new_version".
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(mHostUrl + "/sdk/test/api/" + GET_NEW_VERSION, paramsMap, headerMap, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {
                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    // Code 200 goes to success. Any other code goes to error with "msg".
                    if (resultCode == RESULT_CODE_SUCCUSS) {

                        callback.success(resJsonObject.getString(DATA).toString());
                    } else {
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                WLLog.e(TAG, "getLaseVersion error");
                // The transport's message is replaced by fixed text; only errorCode passes
                // through.
                callback.error(errorCode, "getLaseVersion error");
            }
        });
    }

    /*根据节点ID获取游戏列表*/
    @Override
    public void getGameListForNodeId(String instantId, String nodeId, DemoApiCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(RTIME, String.valueOf(getCurrentTime()));
        paramsMap.put(INSTANCEID, instantId);
        paramsMap.put(NODEID, nodeId);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(TOKEN, mToken);

        // The URL is host + "/sdk/test/api/game_list/", with a trailing slash.
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(mHostUrl + TEST_USER + GAME_LIST, paramsMap, headerMap, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {

                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {
                        callback.success(resJsonObject.getString(DATA).toString());
                    } else {
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                // Fixed message text; the transport's own message is dropped.
                callback.error(errorCode, "getGameList error");
            }
        });
    }

    /*获取实例ID和节点信息配置*/
    @Override
    public void getInstantAndNodes(DemoApiCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(RTIME, String.valueOf(getCurrentTime()));
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(TOKEN, mToken);

        // INSTANCE_NODE is used here as a path piece, which gives host +
        // "/sdk/test/api/instance_node/".
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postParamsWithHeaders(mHostUrl + TEST_USER + INSTANCE_NODE + "/", paramsMap, headerMap, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {

                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {
                        callback.success(resJsonObject.getString(DATA).toString());
                    } else {
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                // This uses the same message text as getDefaultConfig's failure, so logs alone do
                // not tell the two calls apart.
                callback.error(errorCode, "getConfig error");
            }
        });

    }

    /*获取默认参数（测试）*/
    @Override
    public void getDefaultConfig(DemoApiCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(RTIME, String.valueOf(getCurrentTime()));

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(TOKEN, mToken);

        // The URL is host + "/sdk/test/api/get_config/", with a trailing slash.
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJsonWithHeaders(mHostUrl + TEST_USER + GET_CONFIG + "/", paramsMap, headerMap, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {
                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {


                        callback.success(resJsonObject.getString(DATA).toString());
                    } else {


                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                callback.error(errorCode, "getConfig error");
            }
        });
    }

    @Override
    public void newStartGameForParams(Map<String, String> parames, DemoApiCallback callback) {
        // The caller's map is sent unchanged, with no requestTime or token added, so any timestamp
        // or identity fields have to come from the caller.
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postParams(mHostUrl + "/sdk/api/dispatch_mihoyo", parames, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {

                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {
                        // Here and in the other start methods, data is read with getString, so an
                        // object value arrives as its JSON text.
                        String data = resJsonObject.getString(DATA);
                        callback.success(data);
                    } else {
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                // Transport failures pass through with the original code and message.
                callback.error(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void startGameForPaasDemo(Map<String, String> parames, DemoApiCallback callback) {
        // Unlike the other start calls, this one goes through postJson, and its path lies under
        // /foreign/demo/api instead of /sdk.
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postJson(mHostUrl + "/foreign/demo/api/demo_dispatch_slot", parames, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {
                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {
                        String data = resJsonObject.getString(DATA);
                        callback.success(data);
                    } else {
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                callback.error(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void startGameForParames(Map<String, String> parames, DemoApiCallback callback) {
        // Same handling as newStartGameForParams, posting the caller's map to host +
        // "/sdk/api/dispatch_slot".
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postParams(mHostUrl + "/sdk/api/dispatch_slot", parames, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {

                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {
                        String data = resJsonObject.getString(DATA);
                        callback.success(data);
                    } else {
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                callback.error(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void startGameForParames_onLine(Map<String, String> parames, DemoApiCallback callback) {
        // Posts the caller's map to the test API's play_invite path; parsing and error handling
        // match the other start methods.
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().postParams(mHostUrl + "/sdk/test/api/play_invite", parames, new ResponseSuccessFulCallback() {
            @Override
            protected void onCallbackSuccess(Call call, String response) {

                try {
                    JSONObject resJsonObject = new JSONObject(response);
                    int resultCode = resJsonObject.getInt(CODE);
                    if (resultCode == RESULT_CODE_SUCCUSS) {
                        String data = resJsonObject.getString(DATA);
                        callback.success(data);
                    } else {
                        callback.error(resultCode, resJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error(RESULT_CODE_ERROR, e.getMessage());
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {
                callback.error(errorCode, errorMsg);
            }
        });
    }
}
