/*
 * Builds and sends the HTTP request for a plugin's update-task list. requestVersionList stores the
 * caller's context, plugin info and listener, prepares a PluginUpdateAction carrying the old
 * version, and reads tenant, package, environment and device values. It then derives a primary and
 * a backup URL and starts the GET. VersionListCallback reads these fields back when the reply
 * arrives, and each new call overwrites them.
 */
package app.plugin.update;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;

import java.util.List;

import listener.PluginVersionListener;
import protocol.PluginUpdateProtocol;
import protocol.UserIdService;

//热更新请求
public final class PluginVersionListRequest {
    public final String logTag = WLCGTAGUtils.INSTANCE.buildLogTAG("PluginVersionListRequest");

    public String tenantKey;
    public String appPackageName;
    public String appEnvironment;
    public String deviceId;


    public Context context;
    public PluginVersionListener callback;
    public WLCGPluginInfo pluginInfo;
    public PluginUpdateAction updateAction;

    /**
     * Retry counter consulted by VersionListCallback.onFail; nothing here resets it between
     * requests, so it spans the life of this object.
     */
    public final WLCGTryAgainUtils tryAgainUtils = new WLCGTryAgainUtils("PluginVersionList", 1);

    /**
     * Filled by requestVersionList; the GET in requestPluginVersionListInfo targets primaryUrl.
     */
    public String primaryUrl = null;
    public String backupUrl = null;

    void requestVersionList(Context context, WLCGPluginInfo pluginInfo, int oldVersion, PluginVersionListener callback) {
        WLLog.i(logTag, "start request");

        this.context = context;
        this.pluginInfo = pluginInfo;
        this.callback = callback;
        // When the PluginUpdateProtocol service exists, it is cast to UpdateActionFactory to build
        // a populated action; otherwise a bare PluginUpdateAction is used. Either way the old
        // version is then set from the argument.
        PluginUpdateProtocol protocol = WLCGProtocolService.getService(PluginUpdateProtocol.class);
        if (protocol != null) {
        	updateAction = ((UpdateActionFactory) protocol).buildUpdateAction(this.context);
        }else {
        	 WLLog.e(logTag, "从GetPluginUpdateActionProtocol获取PluginUpdateAction失败，尝试new一个！");
        	 updateAction = new PluginUpdateAction();
        }
        updateAction.setOldVersion(String.valueOf(oldVersion));

        // 获取公共属性
        UserIdService userUtilsProtocols= WLCGProtocolService.getService(UserIdService.class);
        // Unlike PluginUpdateChecker, a missing service does not stop the request; the fields keep
        // their previous values and the URLs are built from them.
        if (userUtilsProtocols != null) {
        	this.tenantKey = CloudGameService.getInstance().getTenantKey();
        	this.appPackageName = ((UserIdServiceImpl) userUtilsProtocols).getValue( this.context, "app_packagename");
            this.appEnvironment = ((UserIdServiceImpl) userUtilsProtocols).getValue( this.context, "app_environment");
            this.deviceId = ((UserIdServiceImpl) userUtilsProtocols).getValue( this.context, "app_device_id");
        }else {
        	WLLog.e(logTag, "WLCGStoreProtocol is null");
        }
      


        String testTenantKey = WLCGSdkSingleTest.getInstance().getTestTenantKey();
        if (!TextUtils.isEmpty(testTenantKey)) {
            WLLog.w(logTag, "使用WLCGSdkSingleTest配置的testTenantKey:" + testTenantKey);
            this.tenantKey = testTenantKey;
        }
        WLLog.i(logTag, "tenantKey=" + this.tenantKey + " appPackageName=" + appPackageName + " appEnv=" + appEnvironment + " appDeviceId=" + deviceId);

        // The path key is the MD5 of environment, package name and old version joined as text. For
        // example, env prod, package a.b and version 12 hash the text proda.b12. The ts query
        // holds the current time in milliseconds.
        String md5 = WLCGSignUtils.md5FromContent(appEnvironment + appPackageName + oldVersion);
        long time = System.currentTimeMillis();
        // Index 0 of the returned list feeds primaryUrl and index 1 feeds backupUrl, so the list
        // must hold at least two entries.
        List<String> urls = WLCGConfigUtils.randomUrl(WLCGSDKUrlConstant.PING_URL,WLCGSDKUrlConstant.PING_URL_BACKUP);
        primaryUrl = String.format("%s/sdk-update-task/%s/%s.html?ts=%d", urls.get(0), tenantKey, md5, time);
        backupUrl = String.format("%s/sdk-update-task/%s/%s.html?ts=%d", urls.get(1), tenantKey, md5, time);

        requestPluginVersionListInfo(primaryUrl);
    }

    /**
     * requestTag reaches VersionListCallback only for its failure message; the GET uses the
     * default-timeout request from HttpRequestFactory.
     */
    private void requestPluginVersionListInfo(final String requestTag) {
        WLLog.i(logTag, "start requestPluginVersionListInfo," + tryAgainUtils.getCurrentTryCount());
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest()
                .get(primaryUrl, new VersionListCallback(this, requestTag));
    }
}
