package app.update;

import android.content.Context;

import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

/** Installs a whole plugin package: update to a newer version, or roll back to another one. */
public abstract class PluginUpdater implements PluginService {
    public String logTag;

    public abstract void update(Context context, WLCGPluginInfo pluginInfo, WLPluginUpdate pluginUpdate, WLPluginUpdateListener listener);

    public abstract void rollback(Context context, WLCGPluginInfo pluginInfo, WLPluginUpdate pluginUpdate, WLPluginUpdateListener listener);
}
