package com.eldanex.bridge;

/** Implemented by the game plugin's Application: hands the host the game runtime. */
public interface WLCGGameHandle extends WLCGPluginInfo {
    WLCGGame getWLCGGame();
}
