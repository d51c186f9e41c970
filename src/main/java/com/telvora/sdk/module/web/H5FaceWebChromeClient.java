/*
 * Customizes a WebView's chrome behaviour. JavaScript confirm dialogs are accepted automatically.
 * Camera and microphone permission is granted only to the origin of the URL the hosting activity
 * was started with. File-chooser requests are routed to WBH5FaceVerifySDK video recording, through
 * the openFileChooser overloads below API 21 and onShowFileChooser from 21 up. The activity given
 * to the constructor supplies that URL and is also passed to the recording calls.
 */
package com.telvora.sdk.module.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telvora.sdk.utils.AndroidUtil;

public class H5FaceWebChromeClient extends WebChromeClient {
    private static final String TAG = "H5FaceWebChromeClient";
    private Activity activity ;

    public H5FaceWebChromeClient(Activity activity){
        this.activity=activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Confirms without showing any dialog; returning true tells the WebView the confirm was
        // handled.
        result.confirm();
        return true;
    }
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // On API 21 itself the request is neither granted nor denied here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Only the page this screen was opened with gets the camera and microphone; other
            // origins are refused.
            Uri page = Uri.parse(String.valueOf(activity.getIntent().getStringExtra(AndroidUtil.EXTRA_WEB_URL)));
            Uri origin = request.getOrigin();
            if (TextUtils.equals(origin.getScheme(), page.getScheme())
                    && TextUtils.equals(origin.getAuthority(), page.getAuthority())) {
                request.grant(request.getResources()); //访问特殊资源
            } else {
                request.deny();
            }
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * For Android API < 21.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        // The WebView calls this overload by name; the recording call is responsible for answering
        // uploadFile.
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadFile,acceptType,this.activity);
    }

    /**
     * Variant with an extra capture argument, which is ignored; it delegates the same way as the
     * two-argument form.
     */
    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadFile,acceptType,this.activity);
    }


    /**
     * For Android API >= 21.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        //重写能力展示-支持H5调用录制视频调用
        Log.d(TAG,"onShowFileChooser-------");
        // Returning true claims the chooser, so the WebView waits for filePathCallback to be
        // answered by the recording code.
        WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView,filePathCallback,this.activity,fileChooserParams);
        return true;
    }
}
