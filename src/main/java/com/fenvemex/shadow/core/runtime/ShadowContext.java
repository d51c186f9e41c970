package com.fenvemex.shadow.core.runtime;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

/**
 * The context a plugin component runs in: the host context as base, with the plugin's own
 * resources, class loader, package name and application info in front of it.
 */
public class ShadowContext extends ContextWrapper {
    public Resources pluginResources;
    public ClassLoader pluginClassLoader;
    public ApplicationInfo applicationInfo;
    public ShadowApplication shadowApplication;
    public Object pluginComponentLauncher;
    public String businessName;
    public String partKey;

    public ShadowContext() {
        super(null);
    }

    public void setHostContextAsBase(Context hostContext) {
        attachBaseContext(hostContext);
    }

    public void setPluginResources(Resources resources) {
        this.pluginResources = resources;
    }

    public void setPluginClassLoader(ClassLoader classLoader) {
        this.pluginClassLoader = classLoader;
    }

    public void setShadowApplication(ShadowApplication application) {
        this.shadowApplication = application;
    }

    public void setPluginComponentLauncher(Object launcher) {
        this.pluginComponentLauncher = launcher;
    }

    public void setApplicationInfo(ApplicationInfo info) {
        this.applicationInfo = info;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setPluginPartKey(String partKey) {
        this.partKey = partKey;
    }

    @Override
    public Resources getResources() {
        return pluginResources != null ? pluginResources : super.getResources();
    }

    @Override
    public ClassLoader getClassLoader() {
        return pluginClassLoader != null ? pluginClassLoader : super.getClassLoader();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return applicationInfo != null ? applicationInfo : super.getApplicationInfo();
    }

    @Override
    public String getPackageName() {
        return applicationInfo != null ? applicationInfo.packageName : super.getPackageName();
    }

    @Override
    public Context getApplicationContext() {
        return shadowApplication != null ? shadowApplication : super.getApplicationContext();
    }
}
