package app.plugin.service;

import android.content.res.Resources;

import com.fenvemex.shadow.core.runtime.ShadowAppComponentFactory;
import com.fenvemex.shadow.core.runtime.ShadowApplication;

import app.classloader.PluginClassLoader;
import app.runtime.PluginLoadResult;

/** What a plugin service is created with: its part's component factory, class loader, resources and Application. */
public final class PluginServiceEnv {
    private ShadowAppComponentFactory componentFactory;
    private PluginLoadResult loadResult;

    public void bind(ShadowAppComponentFactory componentFactory, PluginLoadResult loadResult) {
        this.componentFactory = componentFactory;
        this.loadResult = loadResult;
    }

    public ShadowAppComponentFactory getAppComponentFactory() {
        return componentFactory;
    }

    public PluginClassLoader classLoader() {
        return loadResult.classLoader;
    }

    public Resources getPluginResources() {
        return loadResult.shadowContext.getResources();
    }

    public ShadowApplication shadowApplication() {
        return loadResult.shadowContext;
    }

    /** Plugin services start other plugin components through the Application's launcher. */
    public Object getPluginComponentLauncher() {
        return loadResult.shadowContext.pluginComponentLauncher;
    }
}
