/*
 * Contract that GamePlugin and CrashPlugin fulfil on top of PluginService: report the name and
 * version codes of the active config, reset the pending-start flag, and run plugin update checks.
 */
package app.plugin2;

import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import callback.PluginUpdateCallback;
import core.PluginService;

/** Plugin management interface implemented by the game and crash plugins */
public interface PluginController extends PluginService {
    String getPluginName();
    int getPluginVersionCode();
    int getPluginBaseVersionCode();
    void resetStartPending();
    void updatePlugin(WLUpdateBase base, WLPluginUpdateListener listener, PluginUpdateCallback callback);
}
