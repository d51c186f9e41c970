/*
 * Process-wide holder of test and debug switches for the SDK. A single lazily created instance
 * stores flags and strings (update URL, gray update domain, tenant key, log, event-report and
 * temp-file switches) that other code reads through its getters. Log setters pass straight through
 * to the logging, HTTP and storage layers. Crash setters apply a value directly when the crash
 * plugin already has a catcher; otherwise they queue a task on the plugin to apply it later.
 * Worker methods forward unchanged to WorkScheduler.
 */
package com.eldanex.gamesdk.utils;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.eldanex.bridge.entity.WorkerEntity;
import com.eldanex.gamesdk.entity.PluginConfig;

import sdk.worker.WorkScheduler;

import app.plugin2.CrashPlugin;
import app.plugin2.CrashPluginHolder;
import app.plugin2.SetCacheCrashFileTask;
import app.plugin2.SetDebugModeTask;
import app.plugin2.SetForceOpenTask;

/**
 * des: sdk单例测试，与sdk相关的一些方法，
 */
public class WLCGSdkSingleTest {

    private static final String TAG = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("SingleTest");

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches Holder, and class
     * initialisation makes that creation happen once.
     */
    private static final class Holder {
        private static final WLCGSdkSingleTest instance = new WLCGSdkSingleTest();
    }

    public static WLCGSdkSingleTest getInstance() {
        return Holder.instance;
    }

    // ----------------------------------成员区----------------------------------------------
    //是否打开重要的日志
    private boolean openImportantLog = false;
    //设置插件升级接口地址
    private String pluginUpdateUrl;
    //灰度升级的域名
    private String grayUpdateDomain;
    //是否上报插件检测升级过程数据
    private boolean reportPluginUpdateCheckProgressEvent = false;
    //测试者需要在sdk层级设置的租户key
    private String testTenantKey;
    //测试需要用到的更新接口的协议
    private boolean urlProtocolTest = false;
    //是否删除临时文件
    private boolean delTempFile = true;

    // --------------------------------基础配置------------------------------------------------

    private WLCGSdkSingleTest() {
    }

    /**
     * 设置开发者环境测试key
     */
    public void setTestTenantKey(String key) {
        this.testTenantKey = key;
    }

    /**
     * 获取设置的开发者环境测试key
     */
    public String getTestTenantKey() {
        // A null key is returned as an empty string, so callers need no null check; the URL and
        // domain getters follow the same rule.
        return testTenantKey == null ? "" : testTenantKey;
    }

    /**
     * 测试需要用到的更新接口的协议
     */
    public void setUrlProtocolTest(boolean urlProtocolTest) {
        this.urlProtocolTest = urlProtocolTest;
    }

    public boolean isUrlProtocolTest() {
        // Only stores the flag; the code that reads it decides which protocol to use.
        return urlProtocolTest;
    }

    /**
     * 设置升级接口的链接
     */
    public void setPluginUpdateUrl(String url) {
        this.pluginUpdateUrl = url;
    }

    public String getPluginUpdateUrl() {
        return pluginUpdateUrl == null ? "" : pluginUpdateUrl;
    }

    /**
     * 设置灰度升级的域名
     */
    public void setGrayUpdateDomain(String url) {
        this.grayUpdateDomain = url;
    }

    public String getGrayUpdateDomain() {
        return grayUpdateDomain == null ? "" : grayUpdateDomain;
    }

    /**
     * 设置sdk日志
     *
     * @param openLog   打开日志
     * @param openLevel 日志级别
     */
    public void openSdkLog(boolean openLog, int openLevel) {
        // Both the switch and the level go straight to WLLog; nothing is kept in this instance.
        WLLog.openLog(openLog, openLevel);
    }

    /**
     * 设置debug模式的sdk http网络请求日志
     */
    public void openHttpDebugMode(boolean openLog) {
        // Changes the HTTP factory's debug mode for the whole process, not just for this object.
        HttpRequestFactory.INSTANCE.setDebugMode(openLog);
    }

    /**
     * 设置debug模式的sdk storage日志日志
     */
    public void openStorageDebugMode(boolean openLog) {
        WLStorageFactory.getInstance().setDebugMode(openLog);
    }

    /**
     * 设置是否打开重要日志
     */
    public void setOpenImportantLog(boolean openLog) {
        // Only stored here; this has no effect until other code reads isOpenImportantLog.
        this.openImportantLog = openLog;
    }

    public boolean isOpenImportantLog() {
        return openImportantLog;
    }

    /**
     * 是否上报插件检测升级过程数据
     */
    public void setReportPluginUpdateCheckProgressEvent(boolean reportEvent) {
        this.reportPluginUpdateCheckProgressEvent = reportEvent;
    }

    public boolean isReportPluginUpdateCheckProgressEvent() {
        return reportPluginUpdateCheckProgressEvent;
    }

    /**
     * 设置是否删除临时文件
     */
    public void setDelTempFile(boolean enable) {
        this.delTempFile = enable;
    }

    public boolean isDelTempFile() {
        // Defaults to true, so temporary files are deleted unless setDelTempFile(false) is called.
        return delTempFile;
    }

    // --------------------------------Crash 相关测试方法------------------------------------------
    // CrashSDK尚未就绪时，设置任务交给插件稍后执行

    /**
     * 设置CrashSDK的forceOpen
     */
    public void openCrashSdkForceOpen(boolean isForceOpen) {
        PluginConfig crashConfig = CrashPlugin.crashConfig;
        CrashPlugin crashPlugin = CrashPluginHolder.instance;
        // A null catcher means the crash SDK is not ready yet. The value is wrapped in a task
        // bound to the plugin and queued, and it is never set directly in that case.
        ICrashCatch crashCatch = crashPlugin.crashCatch;
        if (crashCatch != null) {
            crashCatch.setForceOpen(isForceOpen);
        } else {
            crashPlugin.queueTask(new SetForceOpenTask(crashPlugin, isForceOpen));
        }
    }

    /**
     * 设置CrashSDK相关的本地开发用的debug日志
     */
    public void openCrashSdkDebugMode(boolean debugMode) {
        PluginConfig crashConfig = CrashPlugin.crashConfig;
        CrashPlugin crashPlugin = CrashPluginHolder.instance;
        ICrashCatch crashCatch = crashPlugin.crashCatch;
        if (crashCatch != null) {
            // Same direct-or-queued pattern as the force-open setter, here for the crash SDK's
            // debug mode.
            crashCatch.setDebugMode(debugMode);
        } else {
            crashPlugin.queueTask(new SetDebugModeTask(crashPlugin, debugMode));
        }
    }

    public void openCacheCrashFile(boolean cache) {
        PluginConfig crashConfig = CrashPlugin.crashConfig;
        CrashPlugin crashPlugin = CrashPluginHolder.instance;
        ICrashCatch crashCatch = crashPlugin.crashCatch;
        if (crashCatch != null) {
            // Same pattern for the setting that controls caching of crash files.
            crashCatch.setCacheCrashFile(cache);
        } else {
            crashPlugin.queueTask(new SetCacheCrashFileTask(crashPlugin, cache));
        }
    }

    // --------------------------------WorkManager 相关方法---------------------------------------

    public void enqueueUniqueWorker(Context context, String name, ExistingWorkPolicy policy, WorkerEntity workerEntity, Class<? extends ListenableWorker> pluginWorkerClass) {
        // The policy decides what happens when unique work with the same name is already queued,
        // such as keeping it or replacing it.
        WorkScheduler.enqueueUniqueWorker(context, name, policy, workerEntity, pluginWorkerClass);
    }

    public void enqueueWorker(Context context, WorkerEntity workerEntity, Class<? extends ListenableWorker> pluginWorkerClass) {
        // Unlike the unique variant, each call adds new work with no name-based deduplication.
        WorkScheduler.enqueueWorker(context, workerEntity, pluginWorkerClass);
    }

}
