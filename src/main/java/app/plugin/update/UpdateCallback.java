package app.plugin.update;

import android.content.Context;

import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;

import app.plugin2.PluginController;
import listener.DefaultUpdateListener;
import protocol.PluginUpdateProtocol;
import protocol.UpdateListener;

/**
 * Takes the outcome of an update check for one loaded plugin. Status 2 resets the plugin to its base
 * version: the saved config is dropped, so the next start loads the base package. Otherwise a patch
 * is applied first (a whole package, if any, is the fallback when the patch fails), or else the
 * whole package.
 */
public class UpdateCallback {
    public final Context context;
    public final WLCGPluginInfo pluginInfo;
    public final String logTag;
    public final PluginController controller;

    public UpdateCallback(Context context, WLCGPluginInfo pluginInfo, String logTag, PluginController controller) {
        this.context = context;
        this.pluginInfo = pluginInfo;
        this.logTag = logTag;
        this.controller = controller;
    }

    public void onUpdateChecked(int status, WLPatchPluginUpdate patchUpdate, WLPluginUpdate wholeUpdate, String taskId) {
        WLLog.i(logTag, "update checked: status=" + status + ",patch=" + (patchUpdate != null) + ",whole=" + (wholeUpdate != null) + ",task=" + taskId);
        if (status == 2) {
            CloudGameService.getInstance().getStorage().remove(pluginInfo.getPluginName());
            return;
        }
        if (patchUpdate == null && wholeUpdate == null) {
            return;
        }
        PluginUpdateProtocol protocol = WLCGProtocolService.getService(PluginUpdateProtocol.class);
        if (protocol != null) {
            UpdateActionFactory factory = (UpdateActionFactory) protocol;
            factory.taskId = taskId;
            factory.oldVersion = pluginInfo.getPluginVersionCode();
            factory.newVersion = patchUpdate != null ? patchUpdate.getVersionCode() : wholeUpdate.getVersionCode();
        }
        PluginUpdateReporter reporter = (PluginUpdateReporter) WLCGProtocolService.getService(UpdateListener.class);
        if (patchUpdate != null) {
            PluginUpdateReporter.reportUpdate(reporter, context, controller, patchUpdate, 1, new PatchUpdateTask(this, wholeUpdate));
        } else {
            PluginUpdateReporter.reportUpdate(reporter, context, controller, wholeUpdate, 2, new DefaultUpdateListener());
        }
    }
}
