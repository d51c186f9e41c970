package app.plugin.update;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.utils.log.WLLog;

/**
 * 插件版本请求 Runnable
 */
public final class PluginVersionRequestTask implements Runnable {

    public final VersionListCallback owner;

    public PluginVersionRequestTask(VersionListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run (a retry after a failed request) issues one GET to the backup URL, which also
        // tags the fresh callback's failure message.
        final PluginVersionListRequest request = this.owner.owner;
        final String backupUrl = request.backupUrl;
        WLLog.i(request.logTag, "start requestPluginVersionListInfo," + request.tryAgainUtils.getCurrentTryCount());
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().get(backupUrl, new VersionListCallback(request, backupUrl));
    }
}
