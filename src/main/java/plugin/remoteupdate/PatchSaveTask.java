/*
 * Applies a downloaded patch file: it reports success, registers a new LocalPatchPluginUpdater as
 * the PluginService, and hands it update info pointing at the local file, then deletes that file.
 */
package plugin.remoteupdate;

import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;

import app.patch2.LocalPatchPluginUpdater;
import app.update.PatchUpdater;
import app.update.PluginService;

import java.io.File;

public final class PatchSaveTask implements Runnable {
    public final PatchDownloadListener listener;
    public final File patchFile;

    public PatchSaveTask(PatchDownloadListener listener, File patchFile) {
        this.listener = listener;
        this.patchFile = patchFile;
    }

    @Override
    public void run() {
        final String smartMessage = "patch[" + listener.url + "]" + "download success";
        // State 1 is reported before the patch is applied, so it reflects only the download.
        PatchPluginUpdater.reportResult(listener.updater, smartMessage, 1);

        //更新
        final PatchUpdater update = new LocalPatchPluginUpdater();
        WLCGProtocolService.registerService(PluginService.class, update);

        // The local path and setRemoteData(false) go onto the object returned by cloneOne, which
        // is what the local updater receives in place of the remote description.
        WLPatchPluginUpdate remoteUpdateBase = listener.updater.patchUpdate.cloneOne();
        remoteUpdateBase.setPatchPath(patchFile.getAbsolutePath());
        remoteUpdateBase.setRemoteData(false);

        if (listener.updater.rollback) {
            update.rollback(listener.updater.context, listener.updater.pluginInfo, remoteUpdateBase, listener.updater.updateListener);
        } else {
            update.update(listener.updater.context, listener.updater.pluginInfo, remoteUpdateBase, listener.updater.updateListener);
        }

        // The downloaded file is deleted once update or rollback returns; the log shows whether
        // delete succeeded.
        WLLog.v(listener.logTag, "update success,delete cache patchFile:" + patchFile.delete());

    }
}
