package com.eldanex.gamesdk.listener;

import com.eldanex.gamesdk.entity.WLPluginInstallResult;

/** Told, on the main thread, how a plugin install ended. */
public interface WLPluginInstallListener {
    void installPluginResult(WLPluginInstallResult result);
}
