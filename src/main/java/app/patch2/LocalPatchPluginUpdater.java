/*
 * Runs a patch-based plugin update or rollback through a LocalPatchUpdater, and can afterwards
 * copy the applied patch into a per-version cache directory. update and rollback each reset the
 * shared fields applyPatchSuccess and rollingBack, store the given descriptor in patchUpdate, and
 * build a LocalPatchUpdater around this instance with a flag saying whether it is a rollback. That
 * worker goes through WLCGAsyncTask when the call is on the main thread; otherwise it runs
 * synchronously on the caller's thread. cachePatchFile reads rollingBack, applyPatchSuccess,
 * patchFile and patchUpdate from the instance, so it is only meaningful after an update has set
 * them.
 */
package app.patch2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.locks.ReentrantLock;

import callback.PatchCallback;
import app.paths.PathConstants;
import app.update.PatchUpdater;

public final class LocalPatchPluginUpdater extends PatchUpdater {

    public final Application application;
    public final ReentrantLock lock = new ReentrantLock();
    public WLPatchPluginUpdate patchUpdate;
    public File patchFile; // 补丁文件
    public boolean applyPatchSuccess = false; // 是否挂载patch成功
    public boolean rollingBack = false; // 标识当前是否在整个回滚过程

    public LocalPatchPluginUpdater() {
        // The Application comes from the CloudGameService singleton at construction, so that
        // service must already hold it. cachePatchFile uses it to find the app's data directory.
        application = CloudGameService.getInstance().getApplication();
        logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("locPatchUpdate");
    }

    @Override
    public final void update(Context context, WLCGPluginInfo pluginInfo, WLPatchPluginUpdate curPatchUpdate, PatchCallback callback) {
        WLLog.v(logTag, "plugin update by [LocalPatchPluginUpdater]");
        // These fields are reset on every call because one instance can serve several updates.
        // Stale flags from an earlier run would otherwise make cachePatchFile copy, or skip, the
        // wrong patch.
        patchUpdate = curPatchUpdate;
        applyPatchSuccess = false;
        rollingBack = false;
        LocalPatchUpdater patchUpdater = new LocalPatchUpdater(this, context, patchUpdate, pluginInfo, false, callback);
        if (WLCGConfigUtils.isMainThread()) {
            WLLog.v(logTag, "in main thread,will run in AsyncTask!");
            WLCGAsyncTask.run(patchUpdater, 101);
        } else {
            WLLog.v(logTag, "not in main thread,will run in this thread!");
            patchUpdater.run(); // 直接在当前线程执行
        }
    }

    @Override
    public final void rollback(Context context, WLCGPluginInfo pluginInfo, WLPatchPluginUpdate origPatchUpdate, PatchCallback callback) {
        WLLog.v(logTag, "plugin rollback by [LocalPatchPluginUpdater]");
        patchUpdate = origPatchUpdate;
        applyPatchSuccess = false;
        // Marking a rollback here makes cachePatchFile refuse to cache anything for this run.
        rollingBack = true;
        LocalPatchUpdater patchUpdater = new LocalPatchUpdater(this, context, patchUpdate, pluginInfo, true, callback);
        if (WLCGConfigUtils.isMainThread()) {
            WLLog.v(logTag, "in main thread,will run in AsyncTask!");
            WLCGAsyncTask.run(patchUpdater, 101);
        } else {
            WLLog.v(logTag, "not in main thread,will run in this thread!");
            patchUpdater.run(); // 直接在当前线程执行
        }
    }

    public static void cachePatchFile(LocalPatchPluginUpdater updater) {
        // There are two guards: nothing is cached during a rollback, and nothing is cached unless
        // the patch was applied. Once both pass, patchFile must be non-null.
        if (updater.rollingBack) {
            WLLog.w(updater.logTag, "stop cachePatchFile, current action is rollback!!");
            return;
        }
        if (!updater.applyPatchSuccess) {
            WLLog.w(updater.logTag, "stop cachePatchFile, not applyPatchSuccess!!");
            return;
        }
        WLLog.i(updater.logTag, "will save patch file:" + updater.patchFile.getAbsolutePath());

        // 得到缓存补丁目录
        File patchCacheDir = new File(updater.application.getCacheDir().getParentFile(), PathConstants.cacheDirName + File.separator + updater.patchUpdate.getVersionCode());
        if (!WLCGFileUtils.createDir(patchCacheDir)) {
            WLLog.w(updater.logTag, "create patchCacheDir fail!!");
            return;
        }

        // 保存补丁文件
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File patchCacheFile = new File(patchCacheDir, "patch_cache.dat");
            File patchMd5File = new File(patchCacheDir, "md5.dat");
            // Both the copy target and the MD5 file must be created first. If either fails, the
            // method returns before any stream is opened.
            if (!WLCGFileUtils.createNewFile(patchCacheFile) || !WLCGFileUtils.createNewFile(patchMd5File)) {
                WLLog.w(updater.logTag, "create patchCacheFile or md5File fail!!");
                return;
            }
            Log.i(updater.logTag, "create patchCacheFile & md5File success");
            in = new FileInputStream(updater.patchFile);
            out = new FileOutputStream(patchCacheFile);
            WLCGFileUtils.copyFile(in, out);
            // The MD5 written here is the one carried by patchUpdate, not one computed from the
            // copied bytes.
            WLCGFileUtils.writContent2File(updater.patchUpdate.getPatchMD5(), patchMd5File);
            Log.i(updater.logTag, "save patchCacheFile & md5File success");
        }catch (Exception e){
            WLLog.e(updater.logTag, "cachePatchFile:\n"+ WLCGCommonUtils.getStackFromException(e));
        } finally {
            WLCGFileUtils.closeIo(in);
            WLCGFileUtils.closeIo(out);
        }
    }
}
