/*
 * Starts a remote patch update or rollback for one plugin: it stores the request in public fields,
 * builds a primary and a backup URL, and downloads from the primary one. Each download registers a
 * new PatchDownloadListener, which on failure may call downloadPatch again with backupUrl through
 * PatchRetryTask, and on success passes the file to PatchSaveTask. Those classes read context,
 * pluginInfo, patchUpdate, updateListener, rollback and retryUtils from this object, so one
 * instance serves one request at a time. reportResult sends the event for each stage through the
 * shared updateAction.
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
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;

import java.util.List;

import app.plugin.update.UpdateActionFactory;
import app.update.PatchUpdater;
import callback.PatchCallback;
import sdk.plugin.EventReporter;
import protocol.PluginUpdateProtocol;

public final class PatchPluginUpdater extends PatchUpdater {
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
    public WLPatchPluginUpdate patchUpdate;
    public PatchCallback updateListener;
    public String cacheKey;
    public String primaryUrl;
    public String backupUrl;
    public boolean rollback;

    public PatchPluginUpdater() {
        // How many retries the second argument permits is decided inside WLCGTryAgainUtils.
        retryUtils = new WLCGTryAgainUtils("RemotePatchPluginUpdater", 1);

        logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("rmPatchUpdate");
        final PluginUpdateProtocol proto = WLCGProtocolService.getService(PluginUpdateProtocol.class);
        // The registered PluginUpdateProtocol service must also be an UpdateActionFactory or the
        // cast throws ClassCastException; with no service, a bare PluginUpdateAction is used.
        if (proto != null) {
            updateAction = ((UpdateActionFactory) proto).buildUpdateAction(CloudGameService.getInstance().getApplication());
        } else {
            WLLog.e(logTag, "从GetPluginUpdateActionProtocol获取PluginUpdateAction失败，尝试new一个！");
            updateAction = new PluginUpdateAction();
        }
        // Patch updaters tag their events with type 1, while WholePluginUpdater uses 2.
        updateAction.setType(1);
    }

    @Override
    public void update(Context context, WLCGPluginInfo pluginInfo, WLPatchPluginUpdate patchUpdate, PatchCallback updateListener) {
        WLLog.i(logTag, "this plugin update by [RemotePatchPluginUpdater]");
        // The same patch path always gives the same key, so the first try and any retry share one
        // download tag; the "patch_" prefix keeps it apart from whole-plugin keys.
        final String downTag = "patch_" + patchUpdate.getPatchPath();

        this.context = context;
        this.pluginInfo = pluginInfo;
        this.patchUpdate = patchUpdate;
        this.updateListener = updateListener;
        this.cacheKey = downTag;
        // The list must hold at least two hosts; with patch path "p/x.patch" the primary URL is
        // urls.get(0) + "/p/x.patch" and the backup is urls.get(1) + "/p/x.patch".
        List<String> urls = WLCGConfigUtils.randomUrl(WLCGSDKUrlConstant.PING_URL, WLCGSDKUrlConstant.PING_URL_BACKUP);
        primaryUrl = urls.get(0) + "/" + patchUpdate.getPatchPath();
        backupUrl = urls.get(1) + "/" + patchUpdate.getPatchPath();

        // PatchSaveTask reads this flag after the download to choose between update and rollback
        // on the local file.
        rollback = false;
        downloadPatch(primaryUrl);
    }

    @Override
    public void rollback(Context context, WLCGPluginInfo pluginInfo, WLPatchPluginUpdate patchUpdate, PatchCallback updateListener) {
        WLLog.i(logTag, "this plugin rollback by [RemotePatchPluginUpdater]");
        final String downTag = "patch_" + patchUpdate.getPatchPath();

        this.context = context;
        this.pluginInfo = pluginInfo;
        this.patchUpdate = patchUpdate;
        this.updateListener = updateListener;
        this.cacheKey = downTag;
        List<String> urls = WLCGConfigUtils.randomUrl(WLCGSDKUrlConstant.PING_URL, WLCGSDKUrlConstant.PING_URL_BACKUP);
        primaryUrl = urls.get(0) + "/" + patchUpdate.getPatchPath();
        backupUrl = urls.get(1) + "/" + patchUpdate.getPatchPath();

        // Setup matches update exactly; only this flag differs, and it makes PatchSaveTask call
        // rollback instead of update.
        rollback = true;
        downloadPatch(primaryUrl);
    }

    public void downloadPatch(String url) {
        // On the first call this logs the count before any retry; on a retry it logs the count
        // after doTryAgain.
        WLLog.i(logTag, "start downPatchPlugin," + retryUtils.getCurrentTryCount());
        // A new listener per request carries this try's URL, so its failure and success messages
        // name the host actually used.
        FileDownload.getInstance()
                .request(cacheKey, url)
                .register(new PatchDownloadListener(this, cacheKey, url))
                .save()
                .start();
    }

    /**
     * Builds a PluginDownloadResult from the updater's current fields; pluginInfo and patchUpdate
     * must already be set, so this only works after update or rollback has run.
     */
    public static void reportResult(PatchPluginUpdater updater, String message, int state) {
        PluginDownloadResult result = new PluginDownloadResult();
        result.setPluginName(updater.pluginInfo.getPluginName());
        result.setMessage(message);
        result.setUpdateBase(updater.patchUpdate);
        result.setRetryDownloadCount(updater.retryUtils.getCurrentTryCount());

        // updateAction is one object reused for every report, so it is reset before the new state
        // and JSON message are written.
        updater.updateAction.resetAllState();
        updater.updateAction.setUploadState(state);
        updater.updateAction.setMsg(WLCGCommonUtils.toJSONString(result));
        EventReporter.report(updater.context, updater.updateAction, true, true);
    }

}
