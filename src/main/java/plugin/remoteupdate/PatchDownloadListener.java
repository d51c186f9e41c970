/*
 * Receives the outcome of one patch download started by PatchPluginUpdater.downloadPatch. A
 * failure either schedules another try from the backup URL or, when retryUtils allows no more
 * tries, reports a final failure. A finished file goes to PatchSaveTask on a background task. Each
 * instance reads the updater's public fields, so those must stay set until the download ends.
 */
package plugin.remoteupdate;

import android.util.Log;

import com.obrevo.file_downloader.Progress;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;

import java.io.File;

import app.update.PatchUpdateHelper;
import callback.DownloadCallback;

public final class PatchDownloadListener extends DownloadCallback {
    public final PatchPluginUpdater updater;
    public final String url;

    public PatchDownloadListener(PatchPluginUpdater updater, String tag, String url) {
        super(tag);
        this.updater = updater;
        this.url = url;
    }

    @Override
    public void onError(Progress progress) {
        super.onError(progress);

        final String smartMessage = "patch[" + url + "]" + "download failed:" + "\n" + WLCGCommonUtils.getStackFromException(progress.exception);
        // reportResult runs before doTryAgain, so this state-10 event carries the try count from
        // before this retry is counted.
        if (updater.retryUtils.canTryAgain()) {
            PatchPluginUpdater.reportResult(updater, smartMessage, 10);
            updater.retryUtils.doTryAgain();
            //尝试再次下载
            PatchRetryTask task = new PatchRetryTask(this);
            // Either way the task downloads from backupUrl, not this listener's url; without a
            // network it waits 5000 ms instead of failing again at once.
            if (NetworkFactory.getInstance().isNetworkConnected()) {
                Log.i(logTag, "will retry download,current retry download count = " + updater.retryUtils.getCurrentTryCount());
                task.run();
            } else {
                Log.i(logTag, "network is not connected,will retry download after 5000ms,current retry download count = " + updater.retryUtils.getCurrentTryCount());
                WLCGConfigUtils.postDelay(task, 5000L);
            }
        } else {//超过最大重试次数，停止下载
            WLLog.w(logTag, "stop!already retry download count = " + updater.retryUtils.getCurrentTryCount());
            // Only this branch notifies updateListener; an error that still allows a retry only
            // emits a state-10 event.
            PatchPluginUpdater.reportResult(updater, smartMessage, 2);

            PatchUpdateHelper.reportFailure(updater.patchUpdate, updater.pluginInfo, -1024, smartMessage, updater.updateListener);
        }
    }

    @Override
    public void onFinish(Object obj, Progress progress) {
        // The downloader hands the saved file as an Object; the cast throws ClassCastException if
        // it is anything else.
        final File patchFile = (File) obj;
        WLLog.v(logTag, "download finish:" + progress.toString());

        // Applying the patch runs through WLCGAsyncTask instead of inside this download callback.
        WLCGAsyncTask.run(new PatchSaveTask(this, patchFile), 101);

    }
}
