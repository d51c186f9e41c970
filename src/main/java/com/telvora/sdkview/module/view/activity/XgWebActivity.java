/*
 * Hosts a web page that runs face verification and reports its outcome to the game through
 * ActionCallback codes. The code is 150 when the page calls detectSuccess, and 151 on backToGame,
 * detectFailure, the back key or a denied permission. initViews sets up the WebView with the
 * verification SDK's settings and chrome client. initData asks for the needed permissions,
 * registers this activity as the faceDetect JavaScript object and loads the URL from the launching
 * intent. Each path that sends a code also finishes the activity, and activity results are
 * forwarded to WBH5FaceVerifySDK.
 */
package com.telvora.sdkview.module.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.web.H5FaceWebChromeClient;
import com.telvora.sdk.module.web.WBH5FaceVerifySDK;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseActivity;

public class XgWebActivity extends BaseActivity {

    /**
     * JavaScript interface methods are called on a WebView background thread, so they post their
     * work to this main-thread handler before calling ActionCallback or finishing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private WebView mWebView;
    private String mLoadUrl;
    private static final String JS_INTERFACE_NAME = "faceDetect";
    private static final String TAG = "XgWebActivity";
    private static final int REQUEST_PERMISSION_CODE = 100;
    /**
     * Requested together; a denial of any one ends the activity with code 151.
     */
    private static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Intent extra key for the page URL read by initURL.
     */
    private static final String EXTRA_URL = "xg_extra_web_url";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xg_web);
        initWebView();
    }

    private void initWebView() {
        mWebView = findViewById(R.id.ks_wv_load_web);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Shows a long network-error toast for each failed request the WebView reports;
                // nothing is retried.
                super.onReceivedError(view, request, error);
                Toast.makeText(XgWebActivity.this,getString(R.string.global_network_error),Toast.LENGTH_LONG).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new H5FaceWebChromeClient(this));
        // Applied in initViews, before initData loads anything, so the page starts with the SDK's
        // settings.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());
    }

    @Override
    protected void initData() {
        // Relies on initViews having created mWebView.
        super.initData();
        // Below API 23 no runtime request is made. From API 23 on, the request is made if any of
        // the four is missing, and the page loads at once without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions, REQUEST_PERMISSION_CODE);
            }
        }
        initURL();
        // Registered before loadUrl so the object is present when the page's scripts first run.
        mWebView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        mWebView.loadUrl(mLoadUrl);
    }

    private void initURL() {
        mLoadUrl = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty URL extra finishes the activity.
        if (TextUtils.isEmpty(mLoadUrl)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * The page gives up: code 151.
     */
    @JavascriptInterface
    public void backToGame() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "backToGame");
                ActionCallback.setCallback(151);
                ActionCallback.sendCallback();

                XgWebActivity.this.finish();
            }
        });
    }

    /**
     * Verification passed: code 150, the only path that sends it.
     */
    @JavascriptInterface
    public void detectSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "detectSuccess");
                ActionCallback.setCallback(150);
                ActionCallback.sendCallback();

                XgWebActivity.this.finish();
            }
        });
    }

    /**
     * code is only logged; the game receives 151 whatever its value.
     */
    @JavascriptInterface
    public void detectFailure(final String code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "detectFailure code = " + code);

                ActionCallback.setCallback(151);
                ActionCallback.sendCallback();

                XgWebActivity.this.finish();
            }
        });
    }

    /**
     * Back sends 151 and finishes before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Log.d(TAG, "onKeyDown KEYCODE_BACK");
            ActionCallback.setCallback(151);
            ActionCallback.sendCallback();

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards every result, whatever its requestCode, so the SDK can pick out the ones it
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
    }

    /**
     * Trace: for grantResults [GRANTED, DENIED, GRANTED, GRANTED] the loop hits DENIED at the
     * second entry, sends 151 once, finishes and stops. An empty array, as when the request is
     * interrupted, changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    ActionCallback.setCallback(151);
                    ActionCallback.sendCallback();

                    finish();
                    break;
                }
            }
        }
    }
}
