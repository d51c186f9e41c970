/*
 * Runs a WeChat web payment. startActivity passes the order response, onCreate decodes the order's
 * extra JSON into a WeChatExtraBean, and a WebView loads its payment URL with the bean's Referer
 * header. Page navigations are reloaded with that header, while a weixin: link is handed to the
 * system through startActivityForResult. When that returns, the outcome is not read: a fail
 * callback with code 8000 and the current PayRequest trade numbers is sent and the activity
 * closes.
 */
package com.telvora.sdkview.module.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.WeChatExtraBean;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdkview.R;

import java.util.HashMap;
import java.util.Map;

public class WeChatWebPayActivity extends Activity {

    private CreateOrderResponse orderResponse;

    private static final int REQUEST_CODE = 101;

    private static final String EXTRA_ORDER_RESPONSE = "extra_order_response";

    /**
     * A null activity is only logged; no pay callback is sent in that case.
     */
    public static void startActivity(Activity activity, CreateOrderResponse response) {
        if (activity == null) {
            KLog.i("WeChatWebPayActivity: activity is null");
            return;
        }
        Intent intent = new Intent(activity, WeChatWebPayActivity.class);
        intent.putExtra(EXTRA_ORDER_RESPONSE, response);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_web_pay);
        orderResponse = (CreateOrderResponse) getIntent().getSerializableExtra(EXTRA_ORDER_RESPONSE);
        // Without an order there is nothing to load, so the screen closes without any pay
        // callback.
        if (orderResponse == null) {
            KLog.i("WeChatWebPayActivity: orderResponse is null");
            finish();
            return;
        }
        String extra = orderResponse.getExtra();

        WebView webView = findViewById(R.id.ks_pay_web_view);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Cache is off, so each visit fetches the payment page fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 与js交互
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 启用支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // extra holds JSON whose fields give the payment page URL and the Referer sent with every
        // load; Gson maps them by field name.
        WeChatExtraBean weChatExtraBean = new Gson().fromJson(extra, WeChatExtraBean.class);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("helios", url);
                Uri parse = Uri.parse(url);
                Log.i("helios", "scheme=" + parse.getScheme());
                // A weixin: URL is opened by whatever app handles it, through
                // startActivityForResult so that onActivityResult fires on return, and the WebView
                // is switched to about:blank.
                if ("weixin".equals(parse.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                    startActivityForResult(intent, REQUEST_CODE);
                    view.loadUrl("about:blank");
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Every other URL is loaded again by hand with the Referer header, and true is
                // returned so the WebView does not also load it without the header. Headers passed
                // to loadUrl apply only to that one request, which is why they are added each
                // time.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", weChatExtraBean.getReferer());
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", weChatExtraBean.getReferer());
        webView.loadUrl(weChatExtraBean.getMweb_url(), extraHeaders);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Trace: the user comes back from WeChat, requestCode is 101, and a ksThirdPayUnknown
        // report plus onPayFail with code 8000 and no message are sent, whatever resultCode says.
        if (REQUEST_CODE == requestCode) {
            KLog.i("onActivityResult: Wechat finished pay");
            KSReporter.getInstance().ksThirdPayUnknown("wechatpay",
                    PayRequest.getPayRequest().getGameTradeNo(),
                    PayRequest.getPayRequest().getXgTradeNo(),
                    PayRequest.getPayRequest().getTradeNo());

            PayResult payResult = new PayResult()
                    .setCode(8000)
                    .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                    .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                    .setKsTradeNo(PayRequest.getPayRequest().getTradeNo());
            KSCallbackWrapper.getInstance().onPayFail(payResult);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes every window DialogManager keeps, however the payment screen ended.
        super.onDestroy();
        DialogManager.closeAllWindows();
    }
}
