package com.eldanex.plugin_common;

import android.content.pm.PackageInfo;

import com.fenvemex.shadow.core.runtime.ShadowApplication;

/**
 * Stand-in base of the plugin packages' Applications (HotFixApp, CatchCrashApp): each reports the
 * name, versions and base asset of the package it was loaded from, as the host's plugin handles ask.
 */
public abstract class PluginApplication extends ShadowApplication {
    public String getPluginName() {
        return getResources().getString(getResources().getIdentifier("obrevo_plugin_name", "string", getPackageName()));
    }

    public String getPluginVersion() {
        return packageInfo().versionName;
    }

    public int getPluginVersionCode() {
        return packageInfo().versionCode;
    }

    public int getPluginBaseVersionCode() {
        return getApplicationInfo().metaData.getInt("wl_plugin_base_version_code");
    }

    public String getBasePluginAssetsName() {
        return getPluginName() + ".apk";
    }

    private PackageInfo packageInfo() {
        return getPackageManager().getPackageArchiveInfo(getApplicationInfo().sourceDir, 0);
    }
}
