package core;

import com.obrevo.utils.prototol.GameSchemeEnum;

/** Game lifecycle events a loaded plugin is told about. */
public interface PluginService {
    void onGameStart(GameSchemeEnum scheme);

    void onGamePause();

    void onGameResume();

    void onGameExit(boolean waitForExclusiveTaskFinished);
}
