package update;

import android.content.Context;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;

import app.plugin.update.PluginUpdateChecker;
import app.plugin.update.PluginUpdateService;
import app.plugin.update.UpdateCallback;
import app.plugin2.PluginController;
import protocol.PluginCheckProtocol;

/** Asks the registered update checker about a loaded plugin and hands the answer to an UpdateCallback. */
public final class PluginUpdateServiceImpl implements PluginUpdateService {
    public final String logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("UpdateService");

    @Override
    public void checkUpdate(Context context, PluginController controller, WLCGPluginInfo pluginInfo) {
        PluginCheckProtocol checker = WLCGProtocolService.getService(PluginCheckProtocol.class);
        if (checker != null) {
            ((PluginUpdateChecker) checker).requestPluginUpdate(context, pluginInfo, new UpdateCallback(context, pluginInfo, logTag, controller));
        }
    }
}
