/*
 * Callback consulted when a patch update fails to decide whether a retry goes ahead. canRetry
 * returns false if no full-package update info was supplied. Otherwise it passes the stored
 * request's context and controller, that update, the value 4 and a default listener to
 * PluginUpdateReporter.reportUpdate, then returns true.
 */
package app.plugin.update;

import com.obrevo.utils.log.WLLog;
import com.eldanex.gamesdk.entity.WLPluginUpdate;

import listener.DefaultUpdateListener;
import callback.PluginUpdateCallback;
import protocol.UpdateListener;

import com.obrevo.utils.prototol.WLCGProtocolService;

public final class PatchUpdateTask implements PluginUpdateCallback {
    public final UpdateCallback request;
    public final WLPluginUpdate update;

    public PatchUpdateTask(UpdateCallback request, WLPluginUpdate update) {
        this.request = request;
        this.update = update;
    }

    @Override
    public final boolean canRetry() {
        WLLog.v(PluginUpdateReporter.TAG, "补丁包更新失败...");
        if (update == null) {
            WLLog.v(PluginUpdateReporter.TAG, "未获取到整包信息，返回更新失败");
            return false;
        }

        PluginUpdateReporter.reportUpdate((PluginUpdateReporter) WLCGProtocolService.getService(UpdateListener.class),
                request.context, request.controller, update, 4, new DefaultUpdateListener());
        return true;
    }
}
