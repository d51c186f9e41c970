package com.eldanex.bridge.listener;

/** What a started game reports back to the app (PlayGameActivity implements it). */
public interface WLCGListener {
    void onGameData(byte[] data);

    void onGameDataWithKey(String key, byte[] data);

    void onServerMessage(String[] messages);

    void startGameInfo(int code, String msg);

    void showConfigView();

    void showGameStatisticsData(String data);

    void onCursorData(String data);

    void onCursorPos(int x, int y);

    void OnGamePadVibration(int index, int leftMotor, int rightMotor);

    void startGameScreen();

    void videoCodecError(String msg);

    void startGameError(int code, String errorCode, String errMsg);
}
