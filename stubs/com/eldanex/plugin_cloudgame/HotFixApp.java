package com.eldanex.plugin_cloudgame;

import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;
import com.eldanex.plugin_common.PluginApplication;

/**
 * Stand-in for the Application of the game plugin (the plugin package assets/wl_game.apk names it;
 * the real one ships inside that package). It hands the host the game runtime stand-in
 * (GameRuntime), made when the loader starts the Application.
 */
public class HotFixApp extends PluginApplication implements WLCGGameHandle {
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
}
