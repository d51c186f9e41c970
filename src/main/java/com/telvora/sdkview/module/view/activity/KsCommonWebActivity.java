/*
 * Shows one URL in a WebView for password flows and treats reaching the configured sign-in URL as
 * success. show stores a static ChangePasswordListener and starts the activity with the URL as an
 * extra. initViews builds the WebView and its client, then initData loads the URL and arms a
 * 20-second timeout on a main-thread Handler. A finished page or a load error cancels that
 * timeout, and errors or the timeout swap the WebView for rl_reload_tip, whose button calls
 * reLoad. Success calls the listener's onSuccess and finishes, close calls onCancel, and a page
 * whose URL contains face-detect/mobile triggers a runtime permission request.
 */
package com.telvora.sdkview.module.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.ChangePasswordListener;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.web.H5FaceWebChromeClient;
import com.telvora.sdk.module.web.WBH5FaceVerifySDK;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseActivity;

public class KsCommonWebActivity extends BaseActivity {
    /**
     * Intent extra key under which show passes the URL that initURL reads back.
     */
    protected static final String EXTRA_URL = "xg_extra_web_url";
    private static final int REQUEST_PERMISSION_CODE = 100;
    private String mLoadUrl;
    private WebView mWebView;
    /**
     * Static, so every instance shares one Handler and its queue, and
     * removeCallbacksAndMessages(null) on it drops every pending timeout, not only this
     * activity's.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * All four are requested together whenever any one of them is missing.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Reload prompt, assigned by KsCommonWebActivity_ViewBinding during ButterKnife.bind, so it is
     * null until initViews has bound the layout.
     */
    protected View rl_reload_tip;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_ks_common_web);
        // Binding must come before initWebView, whose callbacks use rl_reload_tip.
        ButterKnife.bind(this);
        initWebView();
    }

    public static String getResetPasswordUrl() {
        return KingSoftConfig.getInstance().upgradePasswordUrl;
    }

    public static String getForgetPasswordUrl() {
        return KingSoftConfig.getInstance().forgetPasswordUrl;
    }

    public static String getCallbackUrl() {
        return KingSoftConfig.getInstance().signInUrl;
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Clears the pending load timeout so it cannot fire later. handler.cancel() then
                // refuses the certificate, so the page is not shown and the reload tip takes its
                // place.
                mHandler.removeCallbacksAndMessages(null);
                handler.cancel();
                rl_reload_tip.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The timeout is cleared before the frame check below, so subresource errors also
                // stop the 20-second timer.
                mHandler.removeCallbacksAndMessages(null);
                super.onReceivedError(view, request, error);
                // A failed subresource or .png is ignored, so one missing resource does not hide
                // the whole page behind the reload tip.
                if (!request.isForMainFrame() || request.getUrl().toString().endsWith(".png")) {
                    return;
                }
                rl_reload_tip.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                KLog.i("shouldOverrideUrlLoading， url = " + request.getUrl().toString());
                // This is a prefix match, so the sign-in URL with any path or query appended also
                // counts as success, and that URL is not loaded. Otherwise returning super's
                // result lets the WebView load the URL itself.
                if (request.getUrl().toString().startsWith(getCallbackUrl())) {
                    doRestPasswordSuccess();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reaching onPageFinished means the load ended, so the timeout is cancelled.
                mHandler.removeCallbacksAndMessages(null);
                KLog.i("onPageFinished， url = " + url);
                // Also catches the sign-in URL when it does not pass through
                // shouldOverrideUrlLoading, for example when it is the URL given to loadUrl.
                if (url.startsWith(getCallbackUrl())) {
                    doRestPasswordSuccess();
                }
                // Substring match: any finished URL containing this path asks for camera, audio,
                // storage and phone-state permissions.
                if (url.contains("face-detect/mobile")) {
                    requestPermission();
                }
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new H5FaceWebChromeClient(KsCommonWebActivity.this));
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());
    }

    /**
     * Reads the static listener into a local once, then finishes whether or not a listener was
     * set.
     */
    private void doRestPasswordSuccess() {
        KLog.i("change password successfully");
        ChangePasswordListener listener = changePasswordListener;
        if (listener != null)
            listener.onSuccess();
        finish();
    }

    private void requestPermission() {
        // Below API 23 these permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSION_CODE.
                requestPermissions(permissions, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, is ignored and the page stays
        // open.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                // One denial is enough. Because of the break, the 151 callback is sent only once,
                // and then the activity closes.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // 151: permission denied callback code
                    ActionCallback.setCallback(151);
                    ActionCallback.sendCallback();
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // mWebView is created in initWebView, so this relies on initViews having run before
        // initData.
        initURL();
        mWebView.loadUrl(mLoadUrl);
        setLoadTimeOut();
        KLog.i("WebView load url: " + mLoadUrl);
    }

    private void initURL() {
        mLoadUrl = getIntent().getStringExtra(KsCommonWebActivity.EXTRA_URL);
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike.
        if (TextUtils.isEmpty(mLoadUrl)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null)
            mWebView.destroy();
        // Drops a pending timeout so its Runnable does not touch this destroyed activity's views
        // later.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static ChangePasswordListener changePasswordListener;

    /**
     * The listener is stored in a static field before launch, so a later show call replaces it.
     * Exceptions during launch are only printed: the caller gets no result, and the listener stays
     * stored.
     */
    public static void show(String url, ChangePasswordListener listener) {
        try {
            changePasswordListener = listener;
            Intent intent = new Intent(KSGameSdk.getInstance().getActivity(), KsCommonWebActivity.class);
            intent.putExtra(KsCommonWebActivity.EXTRA_URL, url);
            // The context from DialogManager.getContext() may not be an Activity, and a
            // non-Activity context can only start an activity with this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DialogManager.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to img_web_close. Back in onKeyDown does not reach this method, so this is the path
     * that reports onCancel.
     */
    public void close() {
        ChangePasswordListener listener = changePasswordListener;
        if (listener != null)
            listener.onCancel();
        finish();
    }

    /**
     * Bound to bt_reload. It restores the WebView, loads mLoadUrl from the start and arms a fresh
     * timeout. Whenever the tip is showing, the previous timeout has already fired or been cleared
     * by an error callback.
     */
    public void reLoad() {
        rl_reload_tip.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mLoadUrl);
        setLoadTimeOut();
    }

    private void setLoadTimeOut() {
        // If neither onPageFinished nor an error callback removes this Runnable within
        // LOAD_TIME_OUT, the page is hidden behind the reload tip.
        mHandler.postDelayed(() -> {
            rl_reload_tip.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
        }, LOAD_TIME_OUT);
    }

    /**
     * 20000 ms, that is 20 seconds.
     */
    private static final long LOAD_TIME_OUT = 20000L;

    public static void show(String url) {
        show(url, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back first walks the WebView's history. Only when there is no page to go back to
            // does the default handling close the activity, and that path reports neither
            // onSuccess nor onCancel.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
