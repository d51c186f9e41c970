package app.plugin.update;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.utils.log.WLLog;

/**
 * 插件版本请求 Runnable
 */
public final class PluginVersionRequestTask implements Runnable {

    public final VersionListHttpCallback owner;

    public PluginVersionRequestTask(VersionListHttpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run issues one GET to primaryUrl. The backup URL is given to a fresh callback so
        // that callback can fall back on it.
        final PluginVersionListRequest request = this.owner.owner;
        final String backupUrl = request.backupUrl;
        WLLog.i(request.logTag, "start requestPluginVersionListInfo," + request.tryAgainUtils.getCurrentTryCount());
        HttpRequestFactory.INSTANCE.getDefaultTimeoutHttpRequest().get(request.primaryUrl, new VersionListHttpCallback(request, backupUrl));
    }
}
