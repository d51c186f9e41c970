/*
 * Installs or rolls back a plugin delivered as a whole APK file. update and rollback both go
 * through installPlugin, which differs only in that rollback skips the newer-version check.
 * installPlugin checks the file in a fixed order and reports the first failure through
 * PatchUpdateHelper.reportFailure with its own code, then returns. Only when every check passes
 * does it hand off to PluginUpdateRunnable, which copies the file, saves the config and reports
 * success.
 */
package app.patch2;

import android.content.Context;
import android.text.TextUtils;

import com.fenredor.jx3cloud.R;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import java.io.File;

import sdk.plugin.PluginUtils;
import app.apk.ApkVersionCode;
import app.update.PatchUpdateHelper;
import app.update.PluginUpdater;

public final class LocalWholePluginUpdater extends PluginUpdater {

    public LocalWholePluginUpdater() {
        logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("locWholeUpdate");
    }

    @Override
    public final void update(Context appContext, final WLCGPluginInfo pluginInfo, final WLPluginUpdate pluginUpdate, final WLPluginUpdateListener listener) {
        WLLog.v(logTag, "plugin update by [LocalWholePluginUpdater]");
        // 将apk拷贝到插件私有目录
        installPlugin(appContext, pluginInfo, pluginUpdate, listener, false);
    }

    @Override
    public final void rollback(Context appContext, final WLCGPluginInfo pluginInfo, final WLPluginUpdate pluginUpdate, final WLPluginUpdateListener listener) {
        WLLog.v(logTag, "plugin rollback by [LocalWholePluginUpdater]");
        installPlugin(appContext, pluginInfo, pluginUpdate, listener, true);
    }

    public final void installPlugin(Context appContext, final WLCGPluginInfo pluginInfo, WLPluginUpdate pluginUpdate, final WLPluginUpdateListener listener, final boolean isRollBack) {
        // An update must raise the version. A rollback may install an older version, which that
        // check would reject.
        boolean checkPluginVersionCode = !isRollBack;
        long versionCode = pluginUpdate.getVersionCode();
        String pluginName = pluginUpdate.getPluginName();
        File pluginFile = new File(pluginUpdate.getPluginPath());
        // Permissions are opened before the readability test, which fails with -3002.
        WLCGFileUtils.openFilePermission(pluginFile);
        if (!WLCGFileUtils.isAccessableFile(pluginFile)) {
            PatchUpdateHelper.reportFailure(pluginUpdate, pluginInfo, -3002, WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_file_unreadable), listener);
            return;
        }
        // 校验安装包中的插件名
        try {
            // The name read from the APK must equal the expected pluginName. A mismatch gives
            // -3004, and any exception while reading the name gives -3005.
            String filePluginName = PluginUtils.getPluginFilePluginName(appContext, pluginFile);
            WLLog.i(PatchUpdateHelper.TAG, "update GamePlugin---->get updatePluginFile pluginName success\uff1a" + filePluginName);
            if (!TextUtils.equals(pluginName, filePluginName)) {
                PatchUpdateHelper.reportFailure(pluginUpdate, pluginInfo, -3004, WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_name_mismatch), listener);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(PatchUpdateHelper.TAG, "getPluginFile pluginName fail\uff1a" + WLCGCommonUtils.getStackFromException(e));
            PatchUpdateHelper.reportFailure(pluginUpdate, pluginInfo, -3005, WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_name_unreadable), listener);
            return;
        }
        WLLog.i(PatchUpdateHelper.TAG, "will check version=" + checkPluginVersionCode);
        if (checkPluginVersionCode) {
            try {
                // Example: with installed version 5, an update to version 5 fails with -1022,
                // while an update to version 6 passes.
                if (versionCode <= pluginInfo.getPluginVersionCode()) {
                    PatchUpdateHelper.reportFailure(pluginUpdate, pluginInfo, -1022, WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_not_newer), listener);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                WLLog.e(PatchUpdateHelper.TAG, "version code check fail:" + WLCGCommonUtils.getStackFromException(e));
            }
        }
        // The declared versionCode must match the version read from the APK itself, compared as
        // strings. For example, 6 against 6 passes, while 6 against 7 fails with -1021. This check
        // runs for rollbacks too.
        if (!TextUtils.equals(String.valueOf(versionCode), String.valueOf(ApkVersionCode.read(appContext, pluginFile)))) {
            PatchUpdateHelper.reportFailure(pluginUpdate, pluginInfo, -1021, WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_version_mismatch), listener);
            return;
        }
        // 需要安装包四倍大小的可用空间
        long requiredSpace = pluginFile.length() << 2;
        long availableSpace = WLCGFileUtils.getAvailableSpace(appContext.getFilesDir().getAbsolutePath());
        if (requiredSpace > availableSpace) {
            PatchUpdateHelper.reportFailure(pluginUpdate, pluginInfo, -3006,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_install_space_low, String.valueOf(requiredSpace), String.valueOf(availableSpace)), listener);
            return;
        }
        // PluginUpdateRunnable copies the file, saves the config and reports success inside its
        // constructor, so that work happens here on the calling thread. The main-thread branch
        // only schedules the runnable afterwards.
        PluginUpdateRunnable runnable = new PluginUpdateRunnable(appContext, pluginInfo, pluginUpdate, listener);
        if (WLCGConfigUtils.isMainThread()) {
            WLLog.v(logTag, "in main thread,will run in AsyncTask!");
            WLCGAsyncTask.run(runnable, 101);
        } else {
            WLLog.v(logTag, "not in main thread,will run in this thread!");
        }
    }

}
