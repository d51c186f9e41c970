package app.runtime;

import com.fenvemex.shadow.core.runtime.ShadowApplication;

import app.classloader.PluginClassLoader;

/** A loaded plugin part: its Application (the plugin's context), package manager and class loader. */
public final class PluginLoadResult {
    public final ShadowApplication shadowContext;
    public final PluginPackageManager packageManager;
    public final PluginClassLoader classLoader;

    public PluginLoadResult(ShadowApplication shadowContext, PluginPackageManager packageManager, PluginClassLoader classLoader) {
        this.shadowContext = shadowContext;
        this.packageManager = packageManager;
        this.classLoader = classLoader;
    }
}
