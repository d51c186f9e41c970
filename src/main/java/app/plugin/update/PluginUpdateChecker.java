/*
 * Decides whether a plugin update check may start, then hands the fetched version list onward.
 * requestPluginUpdate reads tenant, package, environment and device values, validates the plugin's
 * version codes, and prepares a download cache folder with enough free space. Only then does it
 * store the host context and plugin info and ask PluginVersionListRequest for the list, passing a
 * PluginUpdateDispatcher built around this checker. Any failed step leaves its reason in
 * lastMessage and ends with onUpdateChecked(0, null, null, lastMessage). isUpdateBeanValid filters
 * each returned entry against the fields saved here, so it depends on requestPluginUpdate having
 * run first.
 */
package app.plugin.update;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenredor.jx3cloud.R;
import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.file_downloader.download.FileDownload;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginUpdateBean;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;

import java.io.File;
import java.util.List;

import sdk.plugin.EventReporter;
import protocol.PluginCheckProtocol;
import protocol.UserIdService;
import storage.PluginCacheConfig;

public final class PluginUpdateChecker implements PluginCheckProtocol {
    /**
     * Base version code of the plugin under check, set in requestPluginUpdate and compared with
     * each entry's baseVersionCode in isUpdateBeanValid.
     */
    public int pluginBaseVersionCode;
    /**
     * Set only after every pre-check passes; while it is null, reportCheckProgress only logs an
     * error.
     */
    public Context hostContext;
    public int pluginVersionCode;

    /**
     * Stored together with hostContext once the pre-checks pass.
     */
    public WLCGPluginInfo pluginInfo;

    public final String logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("UpdateCheck");

    /**
     * A non-empty test tenant key may replace this value, and each entry's tenantId must equal it
     * to be accepted.
     */
    public String tenantKey = null;//租户KEY
    public String appPackageName = null;//包名
    public String appEnvironment = null;//appEnv
    public String appDeviceId = null;//设备ID
    /**
     * Reason for the most recent stop, sent as the last argument of onUpdateChecked when the check
     * cannot continue.
     */
    public String lastMessage = null;


    /**
     * Logs and broadcasts the message with an error or skip label. When needReport is set, it also
     * sends EventReporter a WLPluginUpdateResult with the plugin's current version name and code
     * as the starting point and result code 221 for errors or 225 otherwise.
     */
    public final void reportUpdateResult(Context hostApplication, WLCGPluginInfo pluginInfo, String errMsg, boolean isError, boolean needReport) {
        String number = isError ? "error" : "skip";
        String msg = "update GamePlugin---->"+number +" this update:"+ errMsg;
        Log.i(logTag, msg);
        reportCheckProgress(msg);
        if (needReport) {
            WLPluginUpdateResult pluginUpdateResult = new WLPluginUpdateResult(pluginInfo.getPluginName(), isError ? 221 : 225);
            pluginUpdateResult.fromVersionName = pluginInfo.getPluginVersion();
            pluginUpdateResult.fromVersionCode = String.valueOf(pluginInfo.getPluginVersionCode());
            pluginUpdateResult.extraMsg = logTag + errMsg;
            EventReporter.report(hostApplication,pluginUpdateResult.updateResultCode,pluginUpdateResult);
        }
    }

    /**
     * Runs the pre-checks as a chain guarded by isContinue. Each stage runs only if all earlier
     * ones passed, so the single failure callback at the end covers every early exit. On success
     * nothing is called back here; the result arrives later through the dispatcher.
     */
    public final void requestPluginUpdate(Context hostApplication, WLCGPluginInfo pluginInfo, UpdateCallback requestPluginUpdateCallback) {
        boolean isContinue = true;
        if (hostApplication == null || pluginInfo == null) {
            WLLog.w(logTag, "requestPluginUpdate hostApplication is null or gameHandle is null!");
            lastMessage = "requestPluginUpdate hostApplication is null or gameHandle is null!";
            isContinue = false;
        } else {
            String str = "requestPluginUpdate start...";
            WLLog.v(logTag, str);
            
         // 获取公共属性
	        UserIdService userUtilsProtocols= WLCGProtocolService.getService(UserIdService.class);
	        // The four fields are written only inside this branch. Without the service they keep
	        // values from an earlier call, or stay null on a fresh checker, in which case the
	        // empty checks below stop the check.
	        if (userUtilsProtocols != null) {
	     	   tenantKey = CloudGameService.getInstance().getTenantKey();
	     	   appPackageName = ((UserIdServiceImpl) userUtilsProtocols).getValue( hostApplication, "app_packagename");
	     	   appEnvironment = ((UserIdServiceImpl) userUtilsProtocols).getValue( hostApplication, "app_environment");
	     	   appDeviceId = ((UserIdServiceImpl) userUtilsProtocols).getValue( hostApplication, "app_device_id");
	        }
            // Tenant key, package name and environment are required in that order; the device id
            // is only logged.
            if (TextUtils.isEmpty(tenantKey)) {
                WLLog.w(logTag, "tenantKey is null!");
                lastMessage = "tenantKey is null!";
                isContinue = false;
            } else if (TextUtils.isEmpty(appPackageName)) {
                WLLog.w(logTag, "appPackageName is null!");
                lastMessage = "appPackageName is null!";
                isContinue = false;
            } else if (TextUtils.isEmpty(appEnvironment)) {
                WLLog.w(logTag, "appEnv is null!");
                lastMessage = "appEnv is null!";
                isContinue = false;
            } else {
                // A non-empty test tenant key overrides the service's key, and the empty check
                // above has already run on the original key.
                String testTenantKey = WLCGSdkSingleTest.getInstance().getTestTenantKey();
                if (!TextUtils.isEmpty(testTenantKey)) {
                    WLLog.w(logTag, "使用WLCGSdkSingleTest配置的testTenantKey:" + testTenantKey);
                    tenantKey = testTenantKey;
                }
                WLLog.i(logTag, "tenantKey=" + tenantKey + " appPackageName=" + appPackageName + " appEnv=" + appEnvironment + " appDeviceId=" + appDeviceId);

                pluginBaseVersionCode = pluginInfo.getPluginBaseVersionCode();
                // Negative version codes are reported with isError true, while the cache-folder
                // and free-space failures below use isError false.
                if (pluginBaseVersionCode < 0) {
                    String errMsg = "skip update,pluginBaseVersionCode is less than zero:" + pluginBaseVersionCode;
                    lastMessage = errMsg;
                    reportUpdateResult(hostApplication, pluginInfo, errMsg, true, true);
                    isContinue = false;
                } else {
                    pluginVersionCode = pluginInfo.getPluginVersionCode();
                    if (pluginVersionCode < 0) {
                        String errMsg = "skip update,pluginVersionCode is less than zero:" + pluginVersionCode;
                        lastMessage = errMsg;
                        reportUpdateResult(hostApplication, pluginInfo, errMsg, true, true);
                        isContinue = false;
                    }
                }
            }
        }

        if (isContinue) {
            //check cache folder
            File cacheFolder = new File(hostApplication.getCacheDir(), PluginCacheConfig.updateDirName);
            // The folder sits under the app cache directory, named by
            // PluginCacheConfig.updateDirName.
            if (!WLCGFileUtils.createDir(cacheFolder)) {
                String errMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_cache_dir_fail);
                lastMessage = errMsg;
                reportUpdateResult(hostApplication, pluginInfo, errMsg, false, true);
                isContinue = false;
            } else {
                String msg = "plugin update cache dir=" + cacheFolder.getAbsolutePath();
                WLLog.d(logTag, msg);
                //初始化 FileTransferUtils
                FileTransferUtils.init(hostApplication);

                //配置下载目录
                FileDownload.getInstance().setFolder(cacheFolder.getAbsolutePath());
                long availableSpace = WLCGFileUtils.getAvailableSpace(cacheFolder.getAbsolutePath());
                // At least 200 * 1024 * 1024 = 209,715,200 bytes must be free. With 150 MB free
                // the check fails, and both sizes are formatted into the message.
                if (availableSpace < 200 * 1024 * 1024) {
                    String errMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_update_space_low,
                                                                  Formatter.formatFileSize(hostApplication, availableSpace),
                                                                  Formatter.formatFileSize(hostApplication, 200 * 1024 * 1024));
                    lastMessage = errMsg;
                    reportUpdateResult(hostApplication, pluginInfo, errMsg, false, true);
                    isContinue = false;
                }
            }
        }

        if (isContinue) {
            // Because these fields are stored only now, progress reports from the failures above
            // are only logged unless an earlier successful run already set hostContext.
            hostContext = hostApplication;
            this.pluginInfo = pluginInfo;
            
            WLCGProtocolService.getService(PluginUpdateService.class);

            // The request gets pluginBaseVersionCode as its old version. The dispatcher wraps this
            // checker, the caller's callback, the context and the plugin info to process the list.
            PluginVersionListRequest request = WLCGProtocolService.getService(PluginVersionListRequest.class);
            if(request != null) {
                int oldVersion =pluginBaseVersionCode;
                request.requestVersionList(hostApplication, pluginInfo, oldVersion, new PluginUpdateDispatcher(this, requestPluginUpdateCallback, hostApplication, pluginInfo));
            } else {
                // A missing request service counts like any other pre-check failure and ends in
                // the callback below.
                lastMessage = "PluginVersionListRequest service is null!";
                WLLog.w(logTag, lastMessage);
                isContinue = false;
            }
        }

        if (!isContinue) {
            // Status 0 with null values signals that the check did not proceed; lastMessage holds
            // the reason from whichever step stopped it.
            requestPluginUpdateCallback.onUpdateChecked(0, null, null, lastMessage);
        }
    }

    /**
     * Checks one entry in a fixed order and returns false at the first mismatch, reporting the
     * entry id and reason. The order is: sdkUpdatePackage present, systemType 1, status 1, then
     * base version, tenant, package name and environment equal to the values saved by
     * requestPluginUpdate. TextUtils.equals treats two nulls as equal, so a null saved field
     * matches a null entry field.
     */
    public final boolean isUpdateBeanValid(final PluginUpdateBean taskInfo) {
        if(taskInfo == null) {
        	reportCheckProgress("PluginVersionBean为null，跳过此版本信息！");
        	WLLog.i(logTag, "PluginVersionBean is null,skip this");
            return false;
        }
        

        //先判断方式是否为整包更新
        if (taskInfo.sdkUpdatePackage == null) {
        	reportCheckProgress(taskInfo.id + "PluginVersionBean的sdkUpdatePackage为null，跳过此版本信息！");
            return false;
        }

        // systemType is android?
        if (taskInfo.systemType != 1) {
        	reportCheckProgress(taskInfo.id + "不是Android任务，跳过此版本信息！");
        	WLLog.i(logTag, taskInfo.id + " not Android task,skip this");
            return false;

        }

        // is online?
        if (taskInfo.status != 1) {
        	reportCheckProgress(taskInfo.id + "不是open状态,open is [1]，task is [" + taskInfo.status + "]，跳过此版本信息！");
        	WLLog.i(logTag, taskInfo.id +" task not open,skip this");
            return false;

        }

        // baseVersionCode matches pluginBaseVersionCode?
        if (this.pluginBaseVersionCode != taskInfo.baseVersionCode) {
        	reportCheckProgress(taskInfo.id + "version不匹配,插件的基础version是[" + this.pluginBaseVersionCode + "],task的version是[" + taskInfo.baseVersionCode + "],跳过此版本信息！");
        	WLLog.i(logTag, taskInfo.id +" version not match,skip this");
            return false;

        }

        // tenantId is right?
        if (!TextUtils.equals(this.tenantKey,taskInfo.tenantId)) {
        	reportCheckProgress(taskInfo.id + "租户不匹配，当前租户是[" + this.tenantKey + "],task租户是[" + taskInfo.tenantId + "],跳过此版本信息！");
        	WLLog.i(logTag, taskInfo.id +" tenantId not match,skip this");
            return false;

        }

        // packageName is right?
        if (!TextUtils.equals(this.appPackageName,taskInfo.gamePackageName)) {
        	reportCheckProgress(taskInfo.id + "包名不匹配,当前包名是[" + this.appPackageName + "],task包名是[" + taskInfo.gamePackageName + "],跳过此版本信息！");
        	WLLog.i(logTag, taskInfo.id +" packageName not match,skip this");
            return false;

        }

        // env is right?
        if (!TextUtils.equals(this.appEnvironment,taskInfo.packageEnv)) {
        	reportCheckProgress(taskInfo.id + "env不匹配,当前env是[" + this.appEnvironment + "],task env是[" + taskInfo.packageEnv + "],跳过此版本信息！");
        	WLLog.i(logTag, taskInfo.id +" env not match,skip this");
            return false;

        }


        // androidVersion is right?
        String androidVersion = taskInfo.deviceOsVersion;

        // deviceOsVersion is a JSON array of API levels as strings. Empty text or an empty array
        // accepts the entry; otherwise the current SDK_INT must appear. For example, ["29","30"]
        // passes on API 30 and fails on API 31. A null parse result or a parse exception rejects
        // the entry.
        WLLog.debug_d(logTag, "androidVersion list:" + androidVersion);
        if (!TextUtils.isEmpty(androidVersion)) {
            try {
                List<String> list = WLCGGsonUtils.parseArray(androidVersion, String.class);
                if (list == null) {
                    WLLog.e(logTag, "parse androidVersion fail,skip this update bean");
                    return false;
                } else {
                    if (list.isEmpty()) {
                        WLLog.e(logTag, "parse androidVersion is empty，没有指定andorid版本，需要添加这个更新任务");
                    } else {
                        boolean isInVersionList = list.contains(String.valueOf(Build.VERSION.SDK_INT));
                        // The membership result is returned directly, so the API-level test is the
                        // last check applied.
                        return isInVersionList;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                WLLog.e(logTag, "skip this update bean for parse androidVersion fail:" + e.toString());
                return false;
            }
        } else {
            WLLog.e(logTag, "androidVersion is empty，没有指定andorid版本，需要添加这个更新任务");
        }

        return true;
    }
    
    /**
     * Sends the message as a local broadcast on hostContext with action wlcg_event_action, event
     * type 200 and code 300. This happens only when the test switch for progress events is on and
     * a GameEventProtocol service is registered. The service is only checked for presence; the
     * broadcast goes through LocalBroadcastManager.
     */
    public final void reportCheckProgress(String message) {
        if (hostContext == null) {
            WLLog.e(logTag, "when reportCheckProgress,mHostApplication is null!!!");
            return;
        }
        
        if(WLCGSdkSingleTest.getInstance().isReportPluginUpdateCheckProgressEvent()) {
        	Context context = hostContext;
        	String eventTag = EventReporter.TAG;
        	GameEventProtocol protocol = WLCGProtocolService.getService(GameEventProtocol.class);
            if (protocol != null) {
            	// 发送Msg  
                Bundle bundle = new Bundle();  
                bundle.putInt("wlcg_event_type", 200); //事件类型  
                bundle.putInt("wlcg_event_code", 300);
                bundle.putString("wlcg_event_info",  message);// 事件或错误描述 
                Intent intent = new Intent("wlcg_event_action");  
                intent.putExtras(bundle);  
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);  
            }else {
        		WLLog.e(eventTag, "reportPluginUpdateActionEvent WLCGGameEventProtocol is null");
            }
        }
    }
}
