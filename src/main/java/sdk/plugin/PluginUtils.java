/*
 * Static helpers for plugin loading: reading a plugin package's name and deciding whether the
 * current process should run an update check. getPluginFilePluginName first looks up the string
 * resource "obrevo_plugin_name" in the plugin file. If that yields nothing, it loads the plugin's
 * application class from the file and asks that instance for its name. shouldCheckUpdate compares
 * the running process name with the process the stored host app info names for plugin
 * initialisation.
 */
package sdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.obrevo.storage.WLStorageFactory;
import com.obrevo.storage.entity.HostAppInfo;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGProcessUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.WLUpdateBase;

import dalvik.system.DexClassLoader;

import java.io.File;

public abstract class PluginUtils {

    public static final String logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("PluginUtils");

    /**
     * Resource lookup errors are caught and only logged, so they lead to the class-loading
     * fallback. Errors in that fallback reach the caller: the declared reflection exceptions, or a
     * ClassCastException if the loaded class does not implement WLCGPluginInfo.
     */
    public static String getPluginFilePluginName(Context context, File sourceFile) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        String pluginName = null;
        try {
            // Uses the file name up to its first dot as the id for loading resources; for example
            // "game.v2.apk" gives "game".
            String hostActivityId = sourceFile.getName().split("\\.")[0];
            // getPackageArchiveInfo returns null for a file it cannot parse. The packageName
            // access then throws, and the catch below sends control to the fallback.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(sourceFile.getAbsolutePath(), PackageManager.GET_CONFIGURATIONS);
            Resources loadResources = PluginResources.loadResources(context, sourceFile, hostActivityId);
            // getIdentifier returns 0 when the resource is absent, and getString(0) throws
            // Resources.NotFoundException, which again ends in the fallback.
            int pluginNameId = loadResources.getIdentifier("obrevo_plugin_name", "string", packageInfo.packageName);
            pluginName = loadResources.getString(pluginNameId);
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(logTag, "getPluginFilePluginName get string resource [obrevo_plugin_name] fail:" + WLCGCommonUtils.getStackFromException(e));
        }
        if (TextUtils.isEmpty(pluginName)) {
            String className = PluginResources.getFileApplicationName(context, sourceFile);
            if (TextUtils.isEmpty(className)) {
                // Used when no application class name can be read from the file.
                className = "com.eldanex.plugin_cloudgame.HotFixApp";
            }
            // The host's class loader is the parent, so WLCGPluginInfo resolves to the host's copy
            // under parent-first delegation, and the cast below can succeed.
            DexClassLoader cl = new DexClassLoader(sourceFile.getAbsolutePath(), context.getCacheDir().getAbsolutePath(), null, context.getClassLoader());
            Class cls = cl.loadClass(className);
            // newInstance needs an accessible no-argument constructor on the loaded class.
            WLCGPluginInfo plugin = (WLCGPluginInfo) cls.newInstance();
            pluginName = plugin.getPluginName();
        }
        return pluginName;
    }

    /**
     * A null context returns false with a warning, and a null update object throws
     * IllegalArgumentException. Beyond that null check, the update object is not read.
     */
    public static boolean shouldCheckUpdate(Context mContext, WLUpdateBase mWLUpdateBase) {
        if (mContext == null) {
            WLLog.w(logTag, "check update,context is null!!!");
            return false;
        }
        if (mWLUpdateBase == null) {
            String errorMsg = String.format("when [%s] found [%s] is null", "checkUpdateEnv", "updateBase");
            WLLog.e(logTag, errorMsg);
            throw new IllegalArgumentException("wlPluginUpdate can not be null!");
        }
        HostAppInfo hostAppInfo = WLStorageFactory.getInstance().getStorageHostAppInfo(mContext);
        int pluginInitType = hostAppInfo.getPluginInitType();
        String processName = WLCGProcessUtils.getCurrentProcessName(mContext);
        WLLog.v(logTag, "check update,currentProcessName:" + processName + " sdkInitType=" + pluginInitType);
        // A plugin init type of 1 means the update runs in the designated process; any other value
        // means the main process. For example, with type 0, process "app:remote" and main process
        // "app", the method returns false.
        if (pluginInitType != 1) {//非特定进程初始化，只在主进程检查更新
            boolean checkResult = TextUtils.equals(processName, hostAppInfo.getAppMainProcessName());
            if (!checkResult) {
                WLLog.w(logTag, "The current process is not the main process, skip this update");
            }
            return checkResult;
        } else {//特定进程初始化
            boolean checkResult = TextUtils.equals(processName, hostAppInfo.getDesignateInitProcessName());
            if (!checkResult) {
                WLLog.w(logTag, "The current process is not the designate process, skip this update");
            }
            return checkResult;
        }
    }

}
