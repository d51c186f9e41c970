package com.eldanex.plugin_catchcrash;

import android.content.pm.PackageInfo;

import com.eldanex.bridge.crashsdk.CrashCatchHandle;
import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.fenvemex.shadow.core.runtime.ShadowApplication;

/**
 * Stand-in for the Application of the crash catcher plugin (the plugin package assets/wl_catchcrash.apk
 * names it; the real one ships inside that package). It reports the name, versions and base asset of
 * the package it was loaded from, and hands the host its crash catcher.
 */
public class CatchCrashApp extends ShadowApplication implements CrashCatchHandle {
    private final CrashCatcher crashCatcher = new CrashCatcher();

    @Override
    public ICrashCatch getCrashCatch() {
        return crashCatcher;
    }

    @Override
    public String getPluginName() {
        return getResources().getString(getResources().getIdentifier("obrevo_plugin_name", "string", getPackageName()));
    }

    @Override
    public String getPluginVersion() {
        return packageInfo().versionName;
    }

    @Override
    public int getPluginVersionCode() {
        return packageInfo().versionCode;
    }

    @Override
    public int getPluginBaseVersionCode() {
        return getApplicationInfo().metaData.getInt("wl_plugin_base_version_code");
    }

    @Override
    public String getBasePluginAssetsName() {
        return getPluginName() + ".apk";
    }

    private PackageInfo packageInfo() {
        return getPackageManager().getPackageArchiveInfo(getApplicationInfo().sourceDir, 0);
    }
}
