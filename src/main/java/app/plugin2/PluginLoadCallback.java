/*
 * Receives the outcome of loading the crash plugin and records it on the owning CrashPlugin. A
 * load error on the base config (CrashPlugin.crashConfig) ends in onInstallFailed with code 120. A
 * load error on any other config is reported as 119, and the stored entry under the base plugin
 * name is removed. Loading then restarts with the base config, using this same callback. On
 * success, the loaded context must be a CrashCatchHandle with a non-null crash catch; the owner's
 * fields are then filled, 110 is reported and delayed tasks run.
 */
package app.plugin2;

import com.fenredor.jx3cloud.R;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.classloader.PluginClassLoader;
import app.plugin.LoadCallback;
import app.plugin.PluginLoader;
import sdk.plugin.EventReporter;
import app.runtime.PluginLoadResult;

import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTimeLogger;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.crashsdk.CrashCatchHandle;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.fenvemex.shadow.core.runtime.ShadowContext;

import java.util.Map;

public final class PluginLoadCallback implements LoadCallback {
    /**
     * The CrashPlugin whose config, loader, context and crash-catch fields this callback reads and
     * overwrites.
     */
    public final CrashPlugin owner;
    /**
     * Handed to onInstallFailed when loading itself fails; the failure path after a successful
     * load passes null instead.
     */
    public final WLPluginInstallListener listener;

    public PluginLoadCallback(
        CrashPlugin owner,
        WLPluginInstallListener listener
    ) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadError(String loadTag, Exception e, WLCGTimeLogger logger) {
        // The logger's dump becomes the result's extraMsg, with the error text, stack trace and
        // config added to it.
        Map logMap = logger.dumpLogToMap();
        WLLog.e(CrashPlugin.crashLogTag, "loadPlugin[" + loadTag + "] hasError", e);
        logMap.put("errorMsg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_load_error, owner.pluginConfig.pluginName));
        logMap.put("exception", WLCGCommonUtils.getStackFromException(e));
        logMap.put("extraJson", owner.pluginConfig);
        WLPluginInstallResult result;
        // Because the fallback below sets pluginConfig to crashConfig, a second failure lands in
        // this branch, so each chain falls back to the base config at most once.
        boolean isBase = owner.pluginConfig.equals(CrashPlugin.crashConfig);
        if (isBase) {
            result = new WLPluginInstallResult(owner.pluginConfig.pluginName);
            result.installResultCode = 120;
            result.currentVersion = owner.pluginConfig.verCode;
            result.errorCode = -1018;
            result.extraMsg = logMap;
            owner.onInstallFailed(result, listener);
        } else {
            // A non-base version failed: report it and reload with the base config
            Log.e(CrashPlugin.crashLogTag, "安装非基础版本插件出现问题，尝试安装基础版本插件");
            result = new WLPluginInstallResult(owner.pluginConfig.pluginName);
            result.installResultCode = 119;
            result.currentVersion = owner.pluginConfig.verCode;
            result.errorCode = -1018;
            result.extraMsg = logMap;
            EventReporter.report(owner.context, result.installResultCode, result, false);
            CloudGameService.getInstance().getStorage().remove(CrashPlugin.crashConfig.pluginName);
            owner.pluginConfig = CrashPlugin.crashConfig;
            // The new loader receives this same callback, so the base load's outcome returns to
            // these methods with the original listener.
            owner.pluginLoader = new PluginLoader(owner.context, owner.pluginConfig);
            owner.pluginLoader.load(this);
        }
    }

    @Override
    public final void onLoadSuccess(String loadTag, PluginLoadResult loadResult, WLCGTimeLogger logger) {
        Map logMap = logger.dumpLogToMap();
        WLLog.e(CrashPlugin.crashLogTag, "completeLoad[" + loadTag + "]");

        ShadowContext appContext = loadResult.shadowContext;
        String packageName = appContext.getPackageName();
        ApplicationInfo appInfo = loadResult.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        PluginClassLoader classLoader = loadResult.classLoader;
        WLLog.d(CrashPlugin.crashLogTag, "completeLoad(" + loadTag + "," + appInfo.className + '{' + "metaData=" + appInfo.metaData + '}' + ',' + classLoader + ')');
        try {
            // appContext is stored before the type check, so it stays set on the owner even when
            // the checks below fail.
            owner.appContext = appContext;
            // The loaded application context itself must implement CrashCatchHandle; otherwise the
            // catch block builds a 120 result with error code -1020.
            if (!(appContext instanceof CrashCatchHandle)) {
                throw new PluginLoadException("[" + owner.pluginConfig.pluginName + "]application not as CrashCatchHandle");
            }

            owner.crashCatchHandle = (CrashCatchHandle) appContext;
            owner.crashCatch = owner.crashCatchHandle.getCrashCatch();
            // A null crash catch also ends as -1020, while a NullPointerException anywhere in this
            // try ends as -1019.
            if (owner.crashCatch == null) {
                throw new PluginLoadException("[" + owner.pluginConfig.pluginName + "]application getCrashCatch() is null");
            }

            WLLog.d(CrashPlugin.crashLogTag, "mCrashPluginImpl->" + owner.crashCatch);

            logMap.put("msg", WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_load_success, owner.pluginConfig.pluginName));
            logMap.put("extraJson", owner.pluginConfig);
            WLPluginInstallResult result = new WLPluginInstallResult(owner.pluginConfig.pluginName);
            owner.installSuccessResult = result;
            result.installResultCode = 110;
            result.currentVersion = owner.pluginConfig.verCode;
            result.extraMsg = logMap;
            result.installCount = owner.installCount;
            String pluginVersion = owner.crashCatchHandle.getPluginVersion();
            int pluginVersionCode = owner.crashCatchHandle.getPluginVersionCode();
            String pluginVersionName = owner.crashCatchHandle.getPluginName();
            String wlCrashVersion = owner.crashCatch.getWLCrashVersion();
            WLLog.d(CrashPlugin.crashLogTag, "------CrashPluginVersion------>pluginBaseVersionCode=" + owner.pluginConfig.baseVerCode + ",pluginVersionName=" + pluginVersion + ",versionName=" + pluginVersionName + ",versionCode=" + pluginVersionCode + ",wlCrashVersion=" + wlCrashVersion);
            EventReporter.report(owner.context, owner.installSuccessResult.installResultCode, owner.installSuccessResult, false);
            // Delayed tasks run last, once crashCatch is non-null, since the Set*Task runnables
            // call it directly.
            owner.runDelayedTasks();
        } catch (NullPointerException | PluginLoadException ex) {
            WLLog.e(CrashPlugin.crashLogTag, "installsuccess but has exception：", ex);
            WLPluginInstallResult newResult = new WLPluginInstallResult(owner.pluginConfig.pluginName);
            newResult.installResultCode = 120;
            newResult.currentVersion = owner.pluginConfig.verCode;
            newResult.errorCode = ex instanceof NullPointerException ? -1019 : -1020;
            newResult.extraMsg = "install fail: " + WLCGCommonUtils.getStackFromException(ex);
            // null is passed as the listener here, unlike the load-error path, which passes the
            // original listener.
            owner.onInstallFailed(newResult, null);
        } finally {
            // In finally so the installing flag is cleared whether the post-load checks succeed or
            // throw.
            owner.installing.set(false);
        }

    }

}
