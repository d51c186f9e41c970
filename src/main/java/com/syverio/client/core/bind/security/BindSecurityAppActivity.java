package com.syverio.client.core.bind.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syverio.client.api.callback.BindSecurityAppCallback;
import com.telvora.sdk.utils.RUtil;
import com.syverio.hf.utils.XGConfigInfo;
import com.syverio.hf.utils.LogUtils;

import java.util.Locale;

import org.json.JSONObject;

public class BindSecurityAppActivity extends Activity {

    private static final int CODE_UNKNOWN = -1;
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_NOT_INSTALLED = 1910;
    private static final int REQUEST_CODE = 10001;
    private static final String EXTRA_AUTH_INFO = "authInfo";
    private static final String EXTRA_EXTEND_INFO = "extendInfo";
    /**
     * Static so the launcher and the activity instance can share it. It holds one pending request,
     * so a second startActivity before completion replaces the first callback.
     */
    private static BindSecurityAppCallback sCallback;

    /**
     * Bound to the main looper so the onRestart timeout runs on the UI thread, alongside the
     * lifecycle callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String authInfo;
    private String extendInfo;

    public static void startActivity(Context context, String authInfo, String extendInfo, BindSecurityAppCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, BindSecurityAppActivity.class);
        intent.putExtra(EXTRA_AUTH_INFO, authInfo);
        intent.putExtra(EXTRA_EXTEND_INFO, extendInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("BindSecurityAppActivity onCreate");
        initParams();
        setContentView(RUtil.getLayout(this, "syverio_activity_bind_security_app_loading"));
        bindApp();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("BindSecurityAppActivity onRestart");
        // Clears any earlier timeout so repeated restarts leave only one pending 500 ms task. If
        // onActivityResult finishes the activity first, onDestroy removes this task before it
        // fires.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            LogUtils.i("BindSecurityAppActivity No onActivityResult callback received，" +
                    " so finish activity.");
            BindSecurityAppCallback callback = sCallback;
            if (callback != null) {
                callback.onGetSecurityTokenFinish(CODE_UNKNOWN, "Unable to receive callback", "{}");
            }
            finish();
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("BindSecurityAppActivity onDestroy");
        mHandler.removeCallbacksAndMessages(null);
    }

    private void bindApp() {
        try {
            // Each value goes through Uri.encode so characters such as & or = inside it cannot
            // split the query string.
            String url = String.format("ks://security.main.activity?from=xg&xgAppId=%s&deviceId=%s" +
                    "&authInfo=%s", Uri.encode(XGConfigInfo.getXGAppId()), Uri.encode(XGConfigInfo.getXGDeviceId()), Uri.encode(authInfo));
            LogUtils.i("bindApp url: " + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e("Fail to bind security app", e);
            BindSecurityAppCallback callback = sCallback;
            if (callback != null) {
                callback.onGetSecurityTokenFinish(CODE_NOT_INSTALLED, "未安装玲珑密码锁", "{}");
            }
            finish();
        }
    }

    private void initParams() {
        Intent intent = getIntent();
        authInfo = intent.getStringExtra(EXTRA_AUTH_INFO);
        extendInfo = intent.getStringExtra(EXTRA_EXTEND_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            BindSecurityAppCallback callback = sCallback;
            if (callback != null) {
                callback.onGetSecurityTokenFinish(CODE_UNKNOWN, "Intent is Empty", "{}");
                sCallback = null;
            }
            finish();
            return;
        }
        // An explicit "code" extra wins. Without it, RESULT_OK maps to 0 and any other result to
        // -1; for example, a cancelled result with no extra gives -1.
        int code = data.getIntExtra("code", Activity.RESULT_OK == resultCode ? CODE_SUCCESS : CODE_UNKNOWN);
        String msg = data.getStringExtra("msg");
        LogUtils.i(String.format(Locale.getDefault(), "BindSecurityAppActivity onActivityResult, " +
                "code: %d, msg: %s", code, msg));
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            try {
                // Builds the payload from four extras. org.json drops a key whose value is null,
                // so a missing token leaves no "token" field, while a missing expiredTime becomes
                // 0.
                JSONObject object = new JSONObject();
                object.put("token", data.getStringExtra("token"));
                object.put("uid", data.getStringExtra("uid"));
                object.put("passportAccount", data.getStringExtra("passportAccount"));
                object.put("expiredTime", data.getLongExtra("expiredTime", 0));

                BindSecurityAppCallback callback = sCallback;
                if (callback != null) {
                    callback.onGetSecurityTokenFinish(code, msg, object.toString());
                }
            } catch (Throwable e) {
                LogUtils.e("Failed to parse onActivityResult data", e);
                BindSecurityAppCallback callback = sCallback;
                if (callback != null) {
                    callback.onGetSecurityTokenFinish(CODE_UNKNOWN, e.getMessage(), "{}");
                }
            }
        } else {
            // Reached for a non-OK result or a different request code. The callback still gets the
            // returned code and message, with an empty JSON object.
            BindSecurityAppCallback callback = sCallback;
            if (callback != null) {
                callback.onGetSecurityTokenFinish(code, msg, "{}");
            }
        }
        // Cleared so the static field no longer holds the callback after delivery and a later
        // event cannot report to it again.
        sCallback = null;
        finish();
    }

}
