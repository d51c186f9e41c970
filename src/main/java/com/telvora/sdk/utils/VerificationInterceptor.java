/*
 * Sits in an OkHttp chain and rewrites requests and replies around server-side checks. Each
 * outgoing URL gets the app id appended, and the reply is parsed into a BaseResponse whose code
 * picks the path. Code 255 shows a Geetest captcha and, on success, resends a POST with the token.
 * Code 256 shows a forced password change and swallows the reply, and 258 shows a password-change
 * prompt whose outcome becomes a synthetic reply. The calling thread blocks on the shared static
 * lock while dialogs run on the main looper; their callbacks release it by setting isVerifyFinish
 * and calling notifyAll.
 */
package com.telvora.sdk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.geetest.captcha.GTCaptcha4Client;
import com.google.gson.Gson;
import com.telvora.sdk.callback.ChangePasswordListener;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.entity.BaseResponse;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.third.GeetestSdk;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationInterceptor implements Interceptor {
    /**
     * Every dialog is posted here so it runs on the main thread, so intercept must run on another
     * thread, since it waits on the lock until those dialogs report back.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so waits and notifications are shared by all instances; it guards isVerifyFinish and
     * the flags the callbacks set.
     */
    private static final Object lock = new Object();
    // 是否验证结束， true 为结束
    private boolean isVerifyFinish = true;

    @Override
    public Response intercept(Chain chain) {
        // The URL is rewritten before sending, so the captcha retry and every synthetic reply
        // below carry the rewritten URL.
        Request request = updateRequestUrl(chain.request());
        Response response = null;
        try {
            // On an exception response stays null, getResponseBean then yields an empty
            // BaseResponse, and the null check at the end supplies a 404.
            response = chain.proceed(request);
        } catch (Exception e) {
            reportError(e, request.url().toString());
            e.printStackTrace();
        }
        // Single-element arrays let the anonymous listeners write results that this method reads
        // after the wait.
        final String[ ] result = {""};
        boolean bShowDialog = false;
        BaseResponse baseResponse = getResponseBean(response);

        if (baseResponse.getCode() == 255) {

            // 拦截 code 255 触发极验
            KSReporter.getInstance().ksGeetestBegin(request.url().toString());

            // 校验期间阻塞当前请求
            final boolean[] done = {false};
            VerifyListener listener = new VerifyListener() {
                @Override
                public void onSuccess(String token) {
                    // 校验成功
                    result[0] = token;
                    done[0] = true;
                    KSReporter.getInstance().ksGeetestResultSuccess();
                }

                @Override
                public void onFailed() {
                    done[0] = true;
                    KSReporter.getInstance().ksGeetestResultFail();
                }
            };
            synchronized (lock) {
                // The captcha client keeps only the latest listeners, so a second check waits
                // until the one showing has ended.
                while (!isVerifyFinish) {
                    try {
                        // wait releases the lock, so the callback of the dialog already showing
                        // can take it, set isVerifyFinish and notify.
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //显示校验
                showGeetestVerifyDialog(listener);
                isVerifyFinish = false;
                // 等待校验成功或失败
                while (!done[0]) {
                    try {
                        KLog.i("[VerificationInterceptor] Wait for user to complete Geetest Verification");
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                KLog.i("[VerificationInterceptor] Complete Geetest verification");
                bShowDialog = true;
            }
        }

        if (bShowDialog) {
            // An empty token counts as failure, which covers the onFailed path that leaves result
            // empty.
            if (TextUtils.isEmpty(result[0])) {
                KSReporter.getInstance().trackXGMonitorEvent("GeetestFail", "0", "", "logintype", request.url().toString());

                KLog.i("[VerificationInterceptor] Verification failed");
                // The captcha reply becomes a 200 whose body carries code 0 and an empty message,
                // so the caller no longer sees code 255.
                baseResponse.setCode(0);
                baseResponse.setMsg("");
                ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(baseResponse));
                response = new okhttp3.Response.Builder().request(request)
                        .protocol(Protocol.HTTP_2)
                        .message("极验检验失败").code(200).body(body).build();
            } else {
                KLog.i("[VerificationInterceptor] Verification successful");
                // Only POST is retried; for other methods the original code-255 reply passes
                // through unchanged.
                if ("POST".equalsIgnoreCase(request.method())) {
                    Request newRequest = createNewRequest(request, result[0]);
                    try {
                        response = chain.proceed(newRequest);
                        // The retried reply is parsed again, so a 256 or 258 from it is handled by
                        // the branches below.
                        baseResponse = getResponseBean(response);

                        // 记录 token
                        RequestParams.setKsGeetestToken(baseResponse.getKsGeetestToken());
                    } catch (Exception e) {
                        reportError(e, request.url().toString());
                        e.printStackTrace();
                    }
                }
            }
        }

        final int[ ] state = {0};
        if (baseResponse.getCode() == 256) {
            // 拦截 code 256, 展示强制更改密码
            showChangePasswordDialog(baseResponse.getMsg());
            // 放弃 code 256
            response = createNothingResponse(request, baseResponse);
            KSReporter.getInstance().trackXGMonitorEvent("ksForceChangePass", "0", "", "logintype", request.url().toString());
        } else if (baseResponse.getCode() == 258) {
            // 拦截 code 258，展示提示更改密码
            KSReporter.getInstance().trackXGMonitorEvent("ksPromptChangePass", "0", "", "logintype", request.url().toString());
            VerifyListener changePasswordListener = new VerifyListener() {
                @Override
                public void onSuccess(String token) {
                    // 修改密码成功
                    state[0] = 1;
                }

                @Override
                public void onFailed() {
                    // 修改密码失败
                    state[0] = 2;
                }
            };

            synchronized (lock) {
                isVerifyFinish = false;
                // 等待用户完成、取消或修改失败
                while (!isVerifyFinish) {
                    try {
                        showChangePasswordTipDialog(baseResponse.getMsg(), changePasswordListener);
                        KLog.i("[VerificationInterceptor] Wait for user to complete reset password");
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                KLog.i("[VerificationInterceptor] Complete to reset password");
            }
        }

        // State 1 comes from onSuccess and 2 from onFailed; a cancel or a reflection failure
        // leaves 0, and the server reply is returned as it is.
        if (state[0] == 1) {
            // 修改密码成功
            KLog.i("[VerificationInterceptor] Reset password successful");
            baseResponse.setCode(0);
            baseResponse.setMsg("修改密码成功，请重新登录");
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                    new Gson().toJson(baseResponse));
            response = new okhttp3.Response.Builder().request(request)
                    .protocol(Protocol.HTTP_2)
                    .message("修改密码成功，请重新登录").code(200).body(body).build();
        } else if (state[0] == 2) {
            response = createNothingResponse(request, baseResponse);
        }
        // Null only when the first call threw and no branch built a synthetic reply.
        if (response == null) {
            // 请求失败时返回空的 404 响应
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                    "");
            response = new okhttp3.Response.Builder().request(request)
                    .protocol(Protocol.HTTP_2)
                    .message("No address associated with hostname").code(404).body(body).build();
        }
        return response;
    }

    /**
     * Appends "/" plus the app id to every URL except those under the auth URL; e.g. a URL ending
     * in /api/pay ends in /api/pay/ followed by the app id.
     */
    private Request updateRequestUrl(Request request) {
        String strUrl = request.url().toString();
        //不拦截登陆授权
        if (strUrl.startsWith(KSXGConfig.getInstance().getXgAuthUrl())) {
            return request;
        }

        if (!TextUtils.isEmpty(strUrl)) {
            strUrl += "/" + KingSoftConfig.getAppId();
            request = request.newBuilder().url(strUrl).build();
        }
        return request;
    }


    /**
     * Loads the dialog class by reflection and shows it on the main thread; each callback takes
     * the lock, records the outcome through listener, sets isVerifyFinish and wakes the waiter.
     */
    private void showChangePasswordTipDialog(String strMsg, VerifyListener listener) {
        KLog.i("[VerificationInterceptor] showChangePasswordTipDialog");
        mHandler.post(() -> {
            try {
                Class<?> c = Class.forName("com.telvora.sdkview.module.view.dialog.ChangePasswordTipDialog");
                Method showDialog = c.getMethod("showDialog", Activity.class, String.class, ChangePasswordListener.class);
                showDialog.invoke(null, getActivity(), strMsg, new ChangePasswordListener() {
                    @Override
                    public void onSuccess() {
                        synchronized (lock) {
                            listener.onSuccess("");
                            isVerifyFinish = true;
                            lock.notifyAll();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel does not touch the listener, so the state seen by intercept stays
                        // 0.
                        synchronized (lock) {
                            isVerifyFinish = true;
                            lock.notifyAll();
                        }
                    }

                    @Override
                    public void onFailed() {
                        synchronized (lock) {
                            listener.onFailed();
                            isVerifyFinish = true;
                            lock.notifyAll();
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                // If the class or method cannot be found or invoked, the wait is still released so
                // intercept does not block forever.
                synchronized (lock) {
                    isVerifyFinish = true;
                    lock.notifyAll();
                }
            }
        });
    }

    /**
     * Mutates the passed BaseResponse to code 10000 with an empty message, so the caller's object
     * changes too, and wraps it as a 200 JSON reply.
     */
    private static Response createNothingResponse(Request request, BaseResponse baseResponse) {
        baseResponse.setCode(10000);
        baseResponse.setMsg("");
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                new Gson().toJson(baseResponse));
        return new Response.Builder().request(request)
                .protocol(Protocol.HTTP_2)
                .message("").code(200).body(body).build();
    }

    /**
     * Nothing waits on this dialog, and reflection errors are only printed.
     */
    private void showChangePasswordDialog(String errMsg) {
        KLog.i("[VerificationInterceptor] showChangePasswordDialog");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> c = Class.forName("com.telvora.sdkview.module.view.dialog.ForceChangePasswordDialog");
                    Method showDialog = c.getMethod("showDialog", Activity.class, String.class);
                    showDialog.invoke(null, getActivity(), errMsg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Carries dialog outcomes back to intercept; the captcha path passes the token, the password
     * prompt an empty string.
     */
    private interface VerifyListener {
        /**
         * 校验成功
         *
         * @param result 极验对象
         */
        void onSuccess(String result);

        /**
         * 校验失败
         */
        void onFailed();
    }

    /**
     * Reads the original body into a map, adds the captcha token under "geetest" and rebuilds the
     * POST body through RequestParams. If the map has no "postfix" key, the string concatenation
     * yields the text "null".
     */
    private Request createNewRequest(Request request, String result) {
        Map map = HttpUtils.requestBodyToMap(request.body());
        // A null map is replaced by an empty one, so the token is then the only field taken from
        // it.
        if (null == map) {
            map = new HashMap<>();
        }
        map.put("geetest", result);
        RequestParams params = new RequestParams();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            params.put((String) entry.getKey(), entry.getValue());
        }

        RequestBody newRequestBody = params.getRequestBody("" + map.get("postfix"), true);
        return request.newBuilder().post(newRequestBody).build();
    }


    /**
     * Returns a BaseResponse for any input: a fresh one for a null reply, a non-200 status, a
     * missing body, a null parse or any exception. A non-empty token in the reply is stored in
     * RequestParams as a side effect.
     */
    private BaseResponse getResponseBean(Response response) {
        BaseResponse baseResponse = new BaseResponse();
        if (null != response && response.code() == 200) {
            try {
                ResponseBody body = response.body();
                if (null == body) {
                    return baseResponse;
                }
                String json = getResponseBody(body);
                baseResponse = new Gson().fromJson(json, BaseResponse.class);
                if (baseResponse == null) {
                    return new BaseResponse();
                }
                if (!TextUtils.isEmpty(baseResponse.getKsGeetestToken())) {
                    RequestParams.setKsGeetestToken(baseResponse.getKsGeetestToken());
                }

            } catch (Throwable e) {
                e.printStackTrace();
                return new BaseResponse();
            }
        }
        return baseResponse;
    }

    private static String getResponseBody(ResponseBody responseBody) throws Exception {
        BufferedSource source = responseBody.source(); // Can be any size.
        source.request(Long.MAX_VALUE); // Request the entire body.
        Buffer buffer = source.getBuffer();
        MediaType contentType = responseBody.contentType();
        Charset charset = null;
        // The charset comes from the Content-Type, falling back to UTF-8 when it is absent or
        // names none.
        if (null != contentType) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        if (null == charset) {
            charset = StandardCharsets.UTF_8;
        }

        if (responseBody.contentLength() != 0) {
            // The buffer is cloned so reading does not consume it, leaving the body readable for
            // whoever receives the response. A length of -1 (unknown) still reads; only an
            // explicit 0 returns empty.
            return buffer.clone().readString(charset);
        }

        return "";
    }


    /**
     * Runs on the main thread: initialises the SDK with the main activity, registers this
     * request's listeners and starts the captcha.
     */
    private void showGeetestVerifyDialog(VerifyListener listener) {
        KLog.i("[VerificationInterceptor] showVerifyDialog");
        mHandler.post(() -> {
            GeetestSdk.getInstance().init(KsAsynThreadPool.getInstance().getMainActivity());
            GTCaptcha4Client gtCaptcha4Client = GeetestSdk.getInstance().getGTCaptcha4Client();

            gtCaptcha4Client.addOnSuccessListener((status, response) -> {
                synchronized (lock) {
                    KLog.i(String.format("[VerificationInterceptor] gtCaptcha4Client successfully, status: %s response: %s",
                            status, response));
                    // A false status is only reported; it neither sets done nor notifies, so the
                    // waiting thread stays blocked until a later callback.
                    if (status) {
                        WhaleSDKReporter.getInstance().trackEvent("geetestsuccess", "极验校验通过");
                        listener.onSuccess(response);
                        isVerifyFinish = true;
                        lock.notifyAll();
                    } else {
                        WhaleSDKReporter.getInstance().trackEvent("geetestfail", "极验校验不通过");

                    }
                }
            }).addOnFailureListener(msg -> {
                synchronized (lock) {
                    // The failure message is shown as a toast before intercept is woken.
                    showGeetestFailureTip(msg);
                    listener.onFailed();
                    KLog.i("[VerificationInterceptor] gtCaptcha4Client failed,  msg: " + msg);

                    WhaleSDKReporter.getInstance().trackEvent("geetestfail", "极验校验不通过");

                    isVerifyFinish = true;
                    lock.notifyAll();
                }
            });
            gtCaptcha4Client.verifyWithCaptcha();
        });
    }

    /**
     * Expects a JSON object and shows its "msg" field; input that is not JSON is ignored without a
     * toast.
     */
    private static void showGeetestFailureTip(String errResponse) {
        try {
            JSONObject j = new JSONObject(errResponse);
            ToastUtil.showToast(KsAsynThreadPool.getInstance().getMainActivity(), j.optString("msg"));
        } catch (Throwable ignore) {
        }
    }


    /**
     * Sends the exception message and URL as a JSON event; a JSONException while building it is
     * only printed.
     */
    private void reportError(Exception error, String strUrl) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorInfo", error.getMessage());
            json.put("url", strUrl);
            WhaleSDKReporter.getInstance().trackEvent("ks_log_request_error", "请求服务器失败", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the host activity by reflection through a getInstance/getActivity pair; any failure
     * returns null, which is then passed to the dialog.
     */
    private Activity getActivity() {
        try {
            Class<?> c = Class.forName("com.telvora.sdkview.module.KSGameSdk");
            Method getInstance = c.getMethod("getInstance");
            Object o = getInstance.invoke(null);
            Method getActivity = c.getMethod("getActivity");
            return (Activity) getActivity.invoke(o);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            return null;
        }
    }
}
