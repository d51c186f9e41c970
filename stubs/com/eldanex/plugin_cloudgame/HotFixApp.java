package com.eldanex.plugin_cloudgame;

import android.content.pm.PackageInfo;

import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;
import com.fenvemex.shadow.core.runtime.ShadowApplication;

/**
 * Stand-in for the Application of the game plugin (the plugin package assets/wl_game.apk names it;
 * the real one ships inside that package). It reports the name, versions and base asset of the
 * package it was loaded from, and hands the host the game runtime stand-in (GameRuntime), made when
 * the loader starts the Application.
 */
public class HotFixApp extends ShadowApplication implements WLCGGameHandle {
    public WLCGGame game;

    @Override
    public void onCreate() {
        super.onCreate();
        game = new GameRuntime(this);
    }

    @Override
    public WLCGGame getWLCGGame() {
        return game;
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
