/*
 * Installs a downloaded plugin file: it reports success, registers a new LocalWholePluginUpdater
 * as the PluginService, and hands it update info pointing at the local file, then deletes that
 * file.
 */
package plugin.remoteupdate;

import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.entity.WLPluginUpdate;

import app.patch2.LocalWholePluginUpdater;
import app.update.PluginService;
import app.update.PluginUpdater;

import java.io.File;

public final class WholePluginSaveTask implements Runnable {
    public final WholePluginDownloadListener listener;
    public final File newPluginFile;

    public WholePluginSaveTask(WholePluginDownloadListener listener, File newPluginFile) {
        this.listener = listener;
        this.newPluginFile = newPluginFile;
    }

    @Override
    public void run() {
        final String smartMessage = "plugin[" + listener.url + "]" + "download success";
        // State 1 is reported before the plugin is applied, so it reflects only the download.
        WholePluginUpdater.reportResult(listener.updater, smartMessage, 1);

        //更新
        final PluginUpdater update = new LocalWholePluginUpdater();
        WLCGProtocolService.registerService(PluginService.class, update);

        // The local path and setRemoteData(false) go onto the object returned by cloneOne, which
        // is what the local updater receives in place of the remote description.
        WLPluginUpdate remoteUpdateBase = listener.updater.pluginUpdate.cloneOne();
        remoteUpdateBase.setPluginPath(newPluginFile.getAbsolutePath());
        remoteUpdateBase.setRemoteData(false);

        if (listener.updater.rollback) {
            update.rollback(listener.updater.context, listener.updater.pluginInfo, remoteUpdateBase, listener.updater.updateListener);
        } else {
            update.update(listener.updater.context, listener.updater.pluginInfo, remoteUpdateBase, listener.updater.updateListener);
        }
 
        // The downloaded file is deleted once update or rollback returns; the log shows whether
        // delete succeeded.
        WLLog.v(listener.logTag, "update success,delete cache newPluginFile:" + newPluginFile.delete());

    }
}
