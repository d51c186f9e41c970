package com.fenvemex.shadow.core.runtime;

import android.content.pm.PackageInfo;

/** What the loader needs from a plugin's manifest: package, application class, component factory. */
public class PluginManifest {
    public final PackageInfo packageInfo;

    public PluginManifest(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getApplicationPackageName() {
        return packageInfo.packageName;
    }

    public String getApplicationClassName() {
        return packageInfo.applicationInfo.className;
    }

    public String getAppComponentFactory() {
        return packageInfo.applicationInfo.appComponentFactory;
    }
}
