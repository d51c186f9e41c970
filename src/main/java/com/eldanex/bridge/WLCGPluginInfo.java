package com.eldanex.bridge;

/** Name and versions a loaded plugin reports about itself. */
public interface WLCGPluginInfo {
    String getPluginName();

    String getPluginVersion();

    int getPluginVersionCode();

    int getPluginBaseVersionCode();

    String getBasePluginAssetsName();
}
