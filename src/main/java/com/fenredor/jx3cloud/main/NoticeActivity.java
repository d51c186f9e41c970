/*
 * Full-screen page that shows a notice web page from the url extra and closes on its close button.
 * onCreate sets the immersive flags, binds the layout, wires the close button and then loads the
 * page with caching off and JavaScript on.
 */
package com.fenredor.jx3cloud.main;

import android.annotation.SuppressLint;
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
import com.fenredor.jx3cloud.databinding.ActivityNoticeBinding;

public class NoticeActivity extends BaseUIActivity {
    private ActivityNoticeBinding mNoticeBinding = null;

    private void initListener() {
        mNoticeBinding.imgClose.setOnClickListener(v -> {
            finish();
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void openNotice() {
        // This is the url extra that MainViewModel.openNotice puts in the intent.
        String url = getIntent().getStringExtra("url");
        // Clearing the cache together with LOAD_NO_CACHE makes each open fetch the page again
        // rather than show a stored copy.
        mNoticeBinding.webView.clearCache(true);
        mNoticeBinding.webView.loadUrl(url);

        WebSettings webSettings = mNoticeBinding.webView.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        mNoticeBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("WebViewError", "Error code: " + error.getErrorCode() + " Description: " + error.getDescription());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView; returning true keeps the system from handing
                // them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        mNoticeBinding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        initListener();
        openNotice();
    }
}
