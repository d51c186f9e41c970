/*
 * Displays the page named by the "url" intent extra in a WebView, with caching off and JavaScript
 * and DOM storage on, behind close, back, forward and refresh buttons. onCreate sets immersive
 * full-screen flags, binds the layout, wires the buttons and then loads the page. Its
 * WebViewClient logs load errors, cancels any load that hits an SSL error and keeps link
 * navigation inside the same view.
 */
package com.fenredor.jx3cloud.main;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.BaseUIActivity;
import com.fenredor.jx3cloud.databinding.ActivityCommonWebBinding;

public class CommonWebActivity extends BaseUIActivity {
    private ActivityCommonWebBinding mCommonWebBinding = null;

    private void initListener()
    {
        mCommonWebBinding.imgCloseWeb.setOnClickListener(v -> finish());
        mCommonWebBinding.imgWebLeft.setOnClickListener(v -> {
            mCommonWebBinding.webView.goBack();
        });
        mCommonWebBinding.imgWebRight.setOnClickListener(v -> {
            mCommonWebBinding.webView.goForward();
        });
        mCommonWebBinding.imgWebRefresh.setOnClickListener(v -> {
            mCommonWebBinding.webView.reload();
        });
    }

    private void openCommonWeb(){
        // The URL is read once at creation; it comes from whichever activity started this one,
        // such as AboutActivity's links.
        String strUrl = getIntent().getStringExtra("url");
        // clearCache(true) also removes disk files. LOAD_NO_CACHE below stops later loads from
        // using the cache, so every open fetches fresh content.
        mCommonWebBinding.webView.clearCache(true);
        mCommonWebBinding.webView.loadUrl(strUrl);
        WebSettings webSettings = mCommonWebBinding.webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); /* 关闭webview中缓存 */
        webSettings.setJavaScriptEnabled(true); /* 开启JavaScript支持 */
        webSettings.setSupportZoom(false); /* 不支持缩放 */
        webSettings.setBuiltInZoomControls(false); /* 不显示内置缩放 */
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        mCommonWebBinding.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(
                WebView view,
                WebResourceRequest request,
                WebResourceError error)
            {
                super.onReceivedError(view, request, error);
                // 页面出错时记录错误信息
                Log.e("WebViewError", "Error code: " + error.getErrorCode() + " Description: " + error.getDescription());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling the handler stops the load instead of proceeding, so a page whose
                // certificate fails is not shown. The null check guards the handler argument.
                if (handler != null)
                    handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true after loading the URL here keeps each link inside this WebView,
                // so the back and forward buttons step through that history.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        mCommonWebBinding = DataBindingUtil.setContentView(this, R.layout.activity_common_web);

        initListener();
        openCommonWeb();
    }
}
