/*
 * Builds the flat string map that accompanies one report event. It gathers device and host app
 * fields from storage and Build, the active network type, a combined container, plugin and process
 * version string, the user id when a UserIdService is registered, and a severity level derived
 * from the event code. Every call reads the current time and state again, so each map describes
 * the moment it is built.
 */
package sdk.plugin;

import android.content.Context;
import android.os.Build;

import com.obrevo.storage.WLStorageFactory;
import com.obrevo.storage.entity.HostAppInfo;
import com.obrevo.utils.WLCGProcessUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.CloudGameService;

import java.util.Arrays;
import java.util.HashMap;

import app.plugin.update.UserIdServiceImpl;
import protocol.UserIdService;
import app.errors.ErrorCodes;

public abstract class ReportParams {

    /**
     * Returns a raw HashMap whose keys and values are all strings. The user id stays empty when no
     * UserIdService is registered, and a registered service must be a UserIdServiceImpl for the
     * cast to succeed.
     */
    public static HashMap buildReportParams(Context context, String eventId, String logs, int code) {
        String userId = "";
        UserIdService userIdService = WLCGProtocolService.getService(UserIdService.class);
        if (userIdService != null) {
            userId = ((UserIdServiceImpl) userIdService).getValue(context, "userId");
        }
        // The same stored unique id is sent under both "d" and "did".
        String deviceId = WLStorageFactory.getInstance().getStorageProtocol(context, "obrevo_storage").getString("uniqueId");
        HostAppInfo hostAppInfo = WLStorageFactory.getInstance().getStorageHostAppInfo(context);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ts", String.valueOf(System.currentTimeMillis()));// 事件触发时间
        hashMap.put("d", deviceId);// 设备唯一识别码
        hashMap.put("did", deviceId);// 设备唯一识别码
        hashMap.put("o", hostAppInfo.getProviderName());// 厂商英文名
        hashMap.put("nc", String.valueOf(NetworkFactory.getInstance().getActivityNetworkType().reportValue));// 当前网络类型
        hashMap.put("c", String.valueOf(hostAppInfo.getVersionCode()));// 宿主版本号
        hashMap.put("apkv", hostAppInfo.getVersionName());// 宿主版本名
        hashMap.put("apkn", context.getPackageName());// 宿主包名
        hashMap.put("b", Build.BRAND);// 设备品牌
        hashMap.put("m", Build.MODEL);// 设备型号
        hashMap.put("av", Build.VERSION.RELEASE);// Android系统版本
        hashMap.put("hw", Build.HARDWARE);// 硬件平台
        hashMap.put("os", "Android");// 操作系统
        CloudGameService.getInstance();
        String sdkVersion = "572-20250314";
        String pluginVersionName;
        WLLog.v(CloudGameService.gameServiceTag, "containerSDKVersionName:" + sdkVersion);
        // If getSdkVersion throws IllegalStateException, the report still goes out with the plugin
        // version "null-" plus the exception message; for example, the message "not ready" gives
        // "null-not ready".
        try {
            pluginVersionName = CloudGameService.getInstance().pluginState.getSdkVersion();
        } catch (IllegalStateException e) {
            pluginVersionName = "null-" + e.getLocalizedMessage();
        }
        //这里包含了宿主（容器）SDK版本和插件的版本以及宿主进程名称
        String version = "version=" + sdkVersion + "-GamePluginVersion=" + pluginVersionName + "-" + "pn=" + WLCGProcessUtils.getCurrentProcessName(context);
        // The value has the form "version=<sdk>-GamePluginVersion=<plugin>-pn=<process name>", so
        // one field carries all three.
        hashMap.put("v", version);// 容器SDK版本号
        hashMap.put("t", eventId);// 事件ID
        hashMap.put("u", userId);// 用户id
        hashMap.put("e", "" + code);// 事件标识码
        String mt = "INFO";
        // The error list is checked first, so a code found in both lists is reported as ERROR. A
        // code found in neither list keeps the INFO default.
        if (Arrays.asList(ErrorCodes.errorCodes).contains(code)) {
            mt = "ERROR";
        } else if (Arrays.asList(ErrorCodes.warnCodes).contains(code)) {
            mt = "WARN";
        }
        hashMap.put("mt", mt);// 输出类型 INFO ERROR WARN
        hashMap.put("ms", logs);// 详细日志信息
        return hashMap;
    }


}
