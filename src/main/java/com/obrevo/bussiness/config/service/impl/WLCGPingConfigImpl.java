/*
 * Fetches a device decode white list for a tenant, first replaying any cached copy from local
 * storage. It then requests a file named by the MD5 of the tenant key plus Android. The two
 * candidate hosts come from WLCGConfigUtils.randomUrl over the main and backup ping hosts; the
 * first is tried, and on failure a retry helper created with limit 1 decides whether the request
 * goes to the second. A successful body goes to the listener and overwrites the cache. The
 * listener, retry helper and backup URL live in fields, so each new request replaces those of the
 * previous one.
 */
package com.obrevo.bussiness.config.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.bussiness.config.service.WLCGPingConfigProtocol;
import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.HttpRequestProtocol;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.DeviceDecodeWhiteListListener;

import java.util.List;

import okhttp3.Call;

public class WLCGPingConfigImpl implements WLCGPingConfigProtocol {

    DeviceDecodeWhiteListListener mWhiteListListener;
    WLCGTryAgainUtils mWLCGTryAgainUtils;

    private String sdkWitheUrl;
    String sdkWitheUrlBack;

    final String TAG = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("PingConfig");

    /**
     * Both builders produce host/sdkwhite/<md5>.html with ?ts= and the current time in
     * milliseconds appended, which makes the URL differ between requests.
     */
    private String getSdkWitheUrl(String ping, String tenantKeyMD5) {
        String url = ping + "/sdkwhite" + "/" + tenantKeyMD5 + ".html";
        url += "?" + "ts" + "=" + System.currentTimeMillis();

        return url;
    }

    private String getSdkWitheUrlBack(String pat, String tenantKeyMD5) {
        String url = pat + "/sdkwhite" + "/" + tenantKeyMD5 + ".html";
        url += "?" + "ts" + "=" + System.currentTimeMillis();

        return url;
    }

    /**
     * Each call gets its client from the default-timeout factory. On failure it may call itself
     * again with the backup URL.
     */
    final void request(Context context, String url) {
        HttpRequestProtocol Request = HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest();
        Request.get(url, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String body) {

                WLLog.d(TAG, "requestDeviceDecodeWhiteList end!");
                // In one round the listener can be called twice: once with the cached list and
                // again here with the fresh body.
                mWhiteListListener.onSuccess(body);

                // The body is saved under the same storage name and key that
                // requestDeviceDecodeWhiteList reads, so the next call replays it.
                StorageProtol storage = WLStorageFactory.getInstance().getStorageProtocol(context, "wl_hotfix_sdk");
                if (storage != null) {
                    storage.save("device_decode_white_list", body);
                } else {
                    WLLog.w(TAG, "WLCGStoreProtocol is null,do not save this white list");
                }
            }

            @Override
            public void onFail(int errCode, String response) {
                // A retry always goes to the backup URL. Once the helper refuses, the failure is
                // only logged and the listener gets no error callback.
                if (mWLCGTryAgainUtils.canTryAgain()) {
                    WLLog.d(TAG, "will retry");
                    mWLCGTryAgainUtils.doTryAgain();
                    request(context, sdkWitheUrlBack);
                } else {
                    WLLog.e(TAG, "requestDeviceDecodeWhiteList fail code=" + errCode + " msg=" + response);
                }
            }
        });
    }

    @Override
    public void requestDeviceDecodeWhiteList(Context context, String tenantKey, DeviceDecodeWhiteListListener listener) {
        WLLog.d(TAG, "start requestDeviceDecodeWhiteList!");
        // Each invalid argument only logs and returns, without notifying the listener.
        if (context == null) {
            WLLog.e(TAG, "Application is null!!");
            return;
        }
        if (TextUtils.isEmpty(tenantKey)) {
            WLLog.e(TAG, "tenantKey is empty!!");
            return;
        }
        if (listener == null) {
            WLLog.e(TAG, "DeviceDecodeWhiteListListener is null!!");
            return;
        }
        mWhiteListListener = listener;
        // 失败后用备用地址重试一次
        mWLCGTryAgainUtils = new WLCGTryAgainUtils("WLCGPingConfig", 1);
        // 先回调本地缓存的白名单
        StorageProtol storage = WLStorageFactory.getInstance().getStorageProtocol(context, "wl_hotfix_sdk");
        if (storage != null) {
            String cacheWhiteList = storage.getString("device_decode_white_list");
            if (!TextUtils.isEmpty(cacheWhiteList)) {
                mWhiteListListener.onSuccess(cacheWhiteList);
                WLLog.w(TAG, "get cached device decode white list success");
            }
        } else {
            WLLog.w(TAG, "WLCGStoreProtocol is null");
        }

        // md5
        String khStr = tenantKey + "Android";
        String md5 = WLCGSignUtils.md5FromContent(khStr);

        // Element 0 becomes the primary host and element 1 the backup, so the list must hold at
        // least two entries.
        List<String> list = WLCGConfigUtils.randomUrl(WLCGSDKUrlConstant.PING_URL, WLCGSDKUrlConstant.PING_URL_BACKUP);
        // 配置文件地址
        sdkWitheUrl = getSdkWitheUrl(list.get(0), md5);
        // 配置文件备地址
        sdkWitheUrlBack = getSdkWitheUrlBack(list.get(1), md5);

        request(context, sdkWitheUrl);
    }
}
