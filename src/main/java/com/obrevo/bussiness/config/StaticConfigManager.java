/*
 * Fetches a per-appKey static configuration text over HTTP and hands it to the caller. Each
 * successful body is saved to local storage under a fixed key, so a failed fetch can fall back to
 * the last saved copy. getInstance returns one shared instance, which lazily builds one HTTP
 * client with 5-second timeouts and a custom retry interceptor and reuses it for later calls.
 */
package com.obrevo.bussiness.config;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.http.CustomizeHttpRequestImpl;
import com.obrevo.http.HttpRequestProtocol;
import com.obrevo.http.OkhttpCustomRetryInterceptor;
import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.http.TimeOutDns;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.ResultCallBackListener;

import okhttp3.Call;

/**
 * @name StaticConfigManager
 * @description 公共配置信息
 */
public class StaticConfigManager {

    public static final String SAVE_SP = "static_config";
    public static final String SAVE_SP_KEY = "static_config_key";


    /**
     * The %s is replaced by the appKey for each request. The host is the SDK's static file host
     * (WLCGSDKUrlConstant.PING_URL), which here is the stand-in server on this machine.
     */
    private static String STATIC_CONFIG_URL = WLCGSDKUrlConstant.PING_URL + "/%s/so-file/static_config.conf";

    private HttpRequestProtocol Request;

    /**
     * The client is built on first use and kept in the field, so later requests reuse it.
     */
    private HttpRequestProtocol getHttpRequest() {
        if (Request == null) {
            Request = new CustomizeHttpRequestImpl.Builder()
                    .retryOnConnectionFailure(false)
                    .setCustomInterceptor(new OkhttpCustomRetryInterceptor(2))
                    .setTimeout_connect(5000L)
                    // 写的超时
                    .setTimeout_wirte(5000L)
                    // 读的超时
                    .setTimeout_read(5000L)
                    .setDns(new TimeOutDns(5000L))
                    .create();
        }
        return Request;
    }

    public static final class InstanceHolder {
        static final StaticConfigManager instance = new StaticConfigManager();

        private InstanceHolder() {
        }
    }

    public static StaticConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * @name getStaticConfig
     * @description 获取配置，失败时回退到本地缓存
     **/
    public void getStaticConfig(Context ctx, String appKey, ResultCallBackListener listener) {

        // For appKey abc, the URL is the ping host followed by /abc/so-file/static_config.conf. A
        // null appKey is formatted as the text null.
        String url = String.format(STATIC_CONFIG_URL, appKey);
        getHttpRequest().get(url, new ResponseSuccessFulCallback() {
            @Override
            public void onCallbackSuccess(Call call, String body) {
                // The caller is notified before the body is saved, so the cache holds the newest
                // successful body for the next failure.
                listener.success(body);
                WLStorageFactory.getInstance().getStorageProtocol(ctx, SAVE_SP).save(SAVE_SP_KEY, body);
            }

            @Override
            public void onFail(int code, String error) {
                WLLog.e(SAVE_SP, "get error, code = " + code + " msg = " + error);
                String configs = WLStorageFactory.getInstance().getStorageProtocol(ctx, SAVE_SP).getString(SAVE_SP_KEY);
                // A missing or empty cached value passes the original error code and message to
                // the caller instead.
                if (!TextUtils.isEmpty(configs)){
                    listener.success(configs);
                }else{
                    listener.error(code, error);
                }
            }
        });
    }
}
