package callback;

import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.DownloadListener;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

/** Download listener of the plugin updaters: logs under its own tag what a download does. */
public abstract class DownloadCallback extends DownloadListener {
    public final String logTag;

    public DownloadCallback(String tag) {
        super(tag);
        logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("download");
    }

    @Override
    public void onError(Progress progress) {
        WLLog.e(logTag, "download[" + tag + "] fail:" + WLCGCommonUtils.getStackFromException(progress.exception));
    }
}
