/*
 * Builds a new plugin APK from a base plugin bundled in the app assets plus a downloaded patch,
 * then hands the result to a LocalWholePluginUpdater for update or rollback. The run method checks
 * the version (only when withBasePlugin is false), then the patch file's readability and MD5.
 * Under the manager's lock it copies the asset to a temp file, applies the patch with an applier
 * picked from the patch file name, and requires a non-empty output. Each failure goes through
 * PatchUpdateHelper.reportFailure with its own code and the method stops. The manager's patchFile
 * and applyPatchSuccess fields are written here as shared state.
 */
package app.patch2;

import android.content.Context;
import android.text.TextUtils;

import com.fenredor.jx3cloud.R;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTempFile;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.patch.ApkPatchApplier;
import app.patch.DefaultPatchApplier;
import app.patch.DexPatchApplier;

import app.exception.PatchException;

import app.update.PatchUpdateHelper;
import app.update.PluginCreatorType;
import app.update.PluginService;
import app.update.PluginUpdater;

import callback.PatchCallback;

import app.util.IntHasher;

/**
 * Holds all inputs of one patch run; the fields are set once in the constructor and only read by
 * run.
 */
public final class LocalPatchUpdater implements Runnable {

    public final LocalPatchPluginUpdater pluginManager;
    public final Context context;
    public final WLPatchPluginUpdate patchUpdate;
    public final WLCGPluginInfo pluginInfo;
    public final boolean withBasePlugin;
    public final PatchCallback callback;

    public LocalPatchUpdater(LocalPatchPluginUpdater pluginManager, Context context,
            WLPatchPluginUpdate patchUpdate, WLCGPluginInfo pluginInfo,
            boolean withBasePlugin, PatchCallback callback) {
        this.pluginManager = pluginManager;
        this.context = context;
        this.patchUpdate = patchUpdate;
        this.pluginInfo = pluginInfo;
        this.withBasePlugin = withBasePlugin;
        this.callback = callback;
    }

    @Override
    public final void run() {
        WLLog.v(pluginManager.logTag, "update plugin by [LocalPatchPluginUpdater] withBasePlugin");
        // With a base plugin the result goes through rollback, so the newer-version rule is
        // skipped; otherwise a patch whose version code is not above the installed one, e.g. 5
        // against 5, stops here.
        boolean checkVersion = !withBasePlugin;
        WLLog.i(PatchUpdateHelper.TAG, "will check version=" + checkVersion);
        if (checkVersion) {
            try {
                if (patchUpdate.getVersionCode() <= pluginInfo.getPluginVersionCode()) {
                    PatchUpdateHelper.reportFailure(patchUpdate, pluginInfo, -1022,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_not_newer), callback);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                WLLog.e(PatchUpdateHelper.TAG, "version code check fail:" + WLCGCommonUtils.getStackFromException(e));
            }
        }
        File patch = new File(patchUpdate.getPatchPath());
        WLCGFileUtils.openFilePermission(patch);
        if (!WLCGFileUtils.isAccessableFile(patch)) {
            PatchUpdateHelper.reportFailure(patchUpdate, pluginInfo, -3102,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_patch_unreadable), callback);
            return;
        }
        // Only a patch whose MD5 matches the expected patchMD5 goes on to be applied.
        if (!WLCGFileUtils.checkMd5(patch, patchUpdate.getPatchMD5())) {
            PatchUpdateHelper.reportFailure(patchUpdate, pluginInfo, -3103,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_patch_md5_mismatch), callback);
            return;
        }
        InputStream in = null;
        FileOutputStream oldPluginFos = null;
        WLCGTempFile oldPluginTempFile = null, newPluginTempFile = null;
        try {
            // The lock is held for the copy, apply and handoff; the finally block releases it on
            // every exit, including the early return after an empty output.
            pluginManager.lock.lock();
            WLApplyPatchInfo patchInfo = new WLApplyPatchInfo();
            long applyTime = System.currentTimeMillis();
            String basePluginAssetsName = pluginInfo.getBasePluginAssetsName();
            in = context.getAssets().open(basePluginAssetsName);
            WLLog.v(pluginManager.logTag, "create inputStream by base plugin file!!!");
            oldPluginTempFile = new WLCGTempFile("patchUpdate", "oldPlugin.apk");
            WLLog.v(pluginManager.logTag, "create oldPluginTempFile:" + oldPluginTempFile.file.getAbsolutePath());
            oldPluginFos = new FileOutputStream(oldPluginTempFile.file);

            WLCGFileUtils.copyFile(in, oldPluginFos);
            WLLog.v(pluginManager.logTag, "copy oldPluginTempFile success");

            // Stored on the shared manager; the steps below read the patch through this field
            // rather than the local patch variable.
            pluginManager.patchFile = new File(patchUpdate.getPatchPath());
            // MD5 sums for the prepared report are computed only when a callback exists, so a run
            // without one skips those file reads.
            if (callback != null) {
                patchInfo.setPatchPath(patchUpdate.getPatchPath());
                patchInfo.setOldPluginMD5(
                        WLCGFileUtils.getFileMD5ToString(oldPluginTempFile.file)
                );
                patchInfo.setPatchMD5(WLCGFileUtils.getFileMD5ToString(pluginManager.patchFile));
                callback.onPatchPrepared(patchInfo);
            }
            newPluginTempFile = new WLCGTempFile("patchUpdate", "newPlugin.apk");
            WLLog.v(pluginManager.logTag, "create newPluginTempFile:" + newPluginTempFile.file.getAbsolutePath());

            // The patch file name prefix selects the plugin creator type; 3 is used when none matches
            String fileName = pluginManager.patchFile.getName();
            int type = 3;
            if (!TextUtils.isEmpty(fileName)) {
                // Candidates are tried in the returned order and the first prefix that matches
                // wins, so order decides when two prefixes fit one name.
                int[] types = IntHasher.values(3);
                for (int t : types) {
                    if (fileName.startsWith(PluginCreatorType.getPrefixBy(t))) {
                        type = t;
                        break;
                    }
                }
            }
            WLLog.d(pluginManager.logTag, "PluginCreator.Type is[" + PluginCreatorType.getNameBy(type) + "] created by [" + pluginManager.patchFile.getName() + "]");
            // A creator type of 1 picks ApkPatchApplier, 2 picks DexPatchApplier and any other
            // value DefaultPatchApplier; each gets the old plugin, the patch and the output file
            // in that order.
            int creatorType = IntHasher.creatorTypeOf(type);
            (creatorType != 1
                    ? creatorType != 2 ? new DefaultPatchApplier() : new DexPatchApplier()
                    : new ApkPatchApplier())
                    .apply(oldPluginTempFile.file, pluginManager.patchFile, newPluginTempFile.file);
            // Only a non-empty output counts as success. The outcome is recorded on the manager,
            // and an empty output is reported as a failure before the steps below.
            if (newPluginTempFile.file.length() > 0) {
                WLLog.v(pluginManager.logTag, "apply newPluginTempFile success");
                pluginManager.applyPatchSuccess = true;
            } else {
                WLLog.e(pluginManager.logTag, "apply newPluginTempFile fail,length<=0!!!");
                pluginManager.applyPatchSuccess = false;
                PatchUpdateHelper.reportFailure(patchUpdate, pluginInfo, -3104,
                        "updateByPatch fail:apply newPluginTempFile fail,length<=0", callback);
                return;
            }

            // applyTime spans from just before the asset copy to here, so it includes the copy and
            // any MD5 work, not only the patch step.
            if (callback != null) {
                String oldPlguinSize = ",oldPlguinSize=" + oldPluginTempFile.file.length();
                String patchSize = ",patchSize=" + pluginManager.patchFile.length();
                String newPlguinSize = ",newPlguinSize=" + newPluginTempFile.file.length();
                patchInfo.setApplyTime(System.currentTimeMillis() - applyTime);
                patchInfo.setNewPluginMD5(WLCGFileUtils.getFileMD5ToString(newPluginTempFile.file));
                patchInfo.setMessage("use the base plugin!" + oldPlguinSize + patchSize + newPlguinSize);
                callback.onPatchApplied(patchInfo);
            }

            // The output is described as a local plugin whose path, size and MD5 are those of
            // newPluginTempFile, so the updater reads it from the temp file.
            WLPluginUpdate pluginUpdate = PatchUpdateHelper.createPluginUpdate(patchUpdate);
            pluginUpdate.setPluginPath(newPluginTempFile.file.getAbsolutePath());
            pluginUpdate.setRemoteData(false);
            pluginUpdate.setPluginFileSize((int) newPluginTempFile.file.length());
            pluginUpdate.setPluginMD5(WLCGFileUtils.getFileMD5ToString(newPluginTempFile.file));
            PluginUpdater updater = new LocalWholePluginUpdater();
            WLCGProtocolService.registerService(PluginService.class, updater);
            // Matches the version check above: a base-plugin run is a rollback, any other run an
            // update.
            if (withBasePlugin) {
                updater.rollback(context, pluginInfo, pluginUpdate, callback);
            } else {
                updater.update(context, pluginInfo, pluginUpdate, callback);
            }
        } catch (Exception e) {
            String errorMsg = WLCGCommonUtils.getStackFromException(e);
            WLLog.e(pluginManager.logTag, "fail:" + errorMsg);
            // A PatchException from an applier maps to the same code as an empty output; any other
            // exception, such as an asset or IO failure, gets the general code.
            int errorCode = -3120;
            if (e instanceof PatchException) {
                errorCode = -3104;
            }
            PatchUpdateHelper.reportFailure(patchUpdate, pluginInfo, errorCode, "updateByPatch fail:" + errorMsg, callback);
        } finally {
            WLCGFileUtils.closeIo(in);
            WLCGFileUtils.closeIo(oldPluginFos);
            // Temp files are closed only when the test setting asks for deletion; otherwise
            // newPluginTempFile stays at the path handed to the updater.
            if (WLCGSdkSingleTest.getInstance().isDelTempFile()) {
                WLLog.d(pluginManager.logTag, "will del oldPluginTempFile_newPluginTempFile");
                WLCGFileUtils.closeIo(oldPluginTempFile);
                WLCGFileUtils.closeIo(newPluginTempFile);
            }
            // cachePatchFile runs before unlock, on success and failure alike, so it still runs
            // under the lock.
            LocalPatchPluginUpdater.cachePatchFile(pluginManager);
            pluginManager.lock.unlock();
        }
    }
}
