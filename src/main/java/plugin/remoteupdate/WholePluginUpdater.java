/*
 * Starts a remote whole-plugin update or rollback: it stores the request in public fields, builds
 * a primary and a backup URL, and downloads the full plugin from the primary one. Each download
 * registers a new WholePluginDownloadListener, which on failure may call downloadPlugin again with
 * backupUrl through WholeRetryTask, and on success passes the file to WholePluginSaveTask. Those
 * classes read context, pluginInfo, pluginUpdate, updateListener, rollback and retryUtils from
 * this object, so one instance serves one request at a time. reportResult sends the event for each
 * stage through the shared updateAction.
 */
package plugin.remoteupdate;

import android.content.Context;

import com.obrevo.file_downloader.download.FileDownload;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginDownloadResult;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import java.util.List;

import app.plugin.update.UpdateActionFactory;
import app.update.PluginUpdater;
import sdk.plugin.EventReporter;
import protocol.PluginUpdateProtocol;

public final class WholePluginUpdater extends PluginUpdater {
    /**
     * Shared by every download of this instance; the code here never resets it, so the count
     * carries over between update and rollback calls on the same object.
     */
    public final WLCGTryAgainUtils retryUtils;
    /**
     * One event object reused by every reportResult call; its type is set once in the constructor.
     */
    public final PluginUpdateAction updateAction;

    public Context context;
    public WLCGPluginInfo pluginInfo;
    public WLPluginUpdate pluginUpdate;
    public WLPluginUpdateListener updateListener;
    public String cacheKey;
    public String primaryUrl;
    public String backupUrl;
    public boolean rollback;

    public WholePluginUpdater() {
        // How many retries the second argument permits is decided inside WLCGTryAgainUtils.
        retryUtils = new WLCGTryAgainUtils("RemoteWholePluginUpdater", 1);

        logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("rmWholeUpdate");
        final PluginUpdateProtocol proto = WLCGProtocolService.getService(PluginUpdateProtocol.class);
        // The registered PluginUpdateProtocol service must also be an UpdateActionFactory or the
        // cast throws ClassCastException; with no service, a bare PluginUpdateAction is used.
        if (proto != null) {
            updateAction = ((UpdateActionFactory) proto).buildUpdateAction(CloudGameService.getInstance().getApplication());
        } else {
            WLLog.e(logTag, "从GetPluginUpdateActionProtocol获取PluginUpdateAction失败，尝试new一个！");
            updateAction = new PluginUpdateAction();
        }
        // Whole-plugin updaters tag their events with type 2, while PatchPluginUpdater uses 1.
        updateAction.setType(2);
    }

    @Override
    public void update(Context context, WLCGPluginInfo pluginInfo, WLPluginUpdate pluginUpdate, WLPluginUpdateListener updateListener) {
        WLLog.i(logTag, "this plugin update by [RemoteFilePluginUpdater]");
        // The same plugin path always gives the same key, so the first try and any retry share one
        // download tag; the "whole_" prefix keeps it apart from patch keys.
        final String downTag = "whole_" + pluginUpdate.getPluginPath();

        this.context = context;
        this.pluginInfo = pluginInfo;
        this.pluginUpdate = pluginUpdate;
        this.updateListener = updateListener;
        this.cacheKey = downTag;
        // The list must hold at least two hosts; with plugin path "p/a.apk" the primary URL is
        // urls.get(0) + "/p/a.apk" and the backup is urls.get(1) + "/p/a.apk".
        List<String> urls = WLCGConfigUtils.randomUrl(WLCGSDKUrlConstant.PING_URL, WLCGSDKUrlConstant.PING_URL_BACKUP);
        primaryUrl = urls.get(0) + "/" + pluginUpdate.getPluginPath();
        backupUrl = urls.get(1) + "/" + pluginUpdate.getPluginPath();

        // WholePluginSaveTask reads this flag after the download to choose between update and
        // rollback on the local file.
        rollback = false;
        downloadPlugin(primaryUrl);
    }

    @Override
    public void rollback(Context context, WLCGPluginInfo pluginInfo, WLPluginUpdate pluginUpdate, WLPluginUpdateListener updateListener) {
        WLLog.i(logTag, "this plugin rollback by [RemoteFilePluginUpdater]");
        final String downTag = "whole_" + pluginUpdate.getPluginPath();

        this.context = context;
        this.pluginInfo = pluginInfo;
        this.pluginUpdate = pluginUpdate;
        this.updateListener = updateListener;
        this.cacheKey = downTag;
        List<String> urls = WLCGConfigUtils.randomUrl(WLCGSDKUrlConstant.PING_URL, WLCGSDKUrlConstant.PING_URL_BACKUP);
        primaryUrl = urls.get(0) + "/" + pluginUpdate.getPluginPath();
        backupUrl = urls.get(1) + "/" + pluginUpdate.getPluginPath();

        // Setup matches update exactly; only this flag differs, and it makes WholePluginSaveTask
        // call rollback instead of update.
        rollback = true;
        downloadPlugin(primaryUrl);
    }

    public void downloadPlugin(String url) {
        // On the first call this logs the count before any retry; on a retry it logs the count
        // after doTryAgain.
        WLLog.i(logTag, "start downWholePlugin," + retryUtils.getCurrentTryCount());
        // A new listener per request carries this try's URL, so its failure and success messages
        // name the host actually used.
        FileDownload.getInstance()
                .request(cacheKey, url)
                .register(new WholePluginDownloadListener(this, cacheKey, url))
                .save()
                .start();
    }

    /**
     * Builds a PluginDownloadResult from the updater's current fields; pluginInfo and pluginUpdate
     * must already be set, so this only works after update or rollback has run.
     */
    public static void reportResult(WholePluginUpdater updater, String message, int state) {
        PluginDownloadResult result = new PluginDownloadResult();
        result.setPluginName(updater.pluginInfo.getPluginName());
        result.setMessage(message);
        result.setUpdateBase(updater.pluginUpdate);
        result.setRetryDownloadCount(updater.retryUtils.getCurrentTryCount());

        // updateAction is one object reused for every report, so it is reset before the new state
        // and JSON message are written.
        updater.updateAction.resetAllState();
        updater.updateAction.setUploadState(state);
        updater.updateAction.setMsg(WLCGCommonUtils.toJSONString(result));
        EventReporter.report(updater.context, updater.updateAction, true, true);
    }
}
