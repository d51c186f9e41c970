package app.plugin.update;

import android.content.Context;

import com.eldanex.bridge.WLCGPluginInfo;

import app.plugin2.PluginController;

/** Checks a loaded plugin for updates and applies what the check finds. */
public interface PluginUpdateService {
    void checkUpdate(Context context, PluginController controller, WLCGPluginInfo pluginInfo);
}
