package com.eldanex.gamesdk.listener;

import com.eldanex.gamesdk.entity.WLPluginUpdateResult;

public interface WLPluginUpdateListener {
    void onUpdateResult(WLPluginUpdateResult result);
}
