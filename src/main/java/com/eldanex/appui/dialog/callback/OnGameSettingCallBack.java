package com.eldanex.appui.dialog.callback;

/**
 * Callback of GameSettingDialog, one method per row.
 */
public interface OnGameSettingCallBack {

    void onDefinitionBitrateClick();

    void onCustomGameControlClick();

    void onShowGameControlClick();

    void onGameInputTextClick();

    void onGameExitClick();
}
