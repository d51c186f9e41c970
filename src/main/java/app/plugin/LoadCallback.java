package app.plugin;

import com.obrevo.utils.WLCGTimeLogger;

import app.runtime.PluginLoadResult;

/** Told how loading a plugin part goes: it started, then it succeeded or failed. */
public interface LoadCallback {
    void onLoadStart();

    void onLoadSuccess(String partKey, PluginLoadResult result, WLCGTimeLogger logger);

    void onLoadError(String partKey, Exception exception, WLCGTimeLogger logger);
}
