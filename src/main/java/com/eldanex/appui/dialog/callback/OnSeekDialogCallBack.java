package com.eldanex.appui.dialog.callback;

/**
 * Callback of SeekDialog: progress changes, the labels shown for a progress, the sure button and
 * the automatic-bitrate switch.
 */
public interface OnSeekDialogCallBack {

    void onSeekChange(int progress);

    String currentMsg(int progress);

    String contentMsg(int progress);

    void onSureClick(int progress);

    void onAutoSetBitrate(boolean isAuto);
}
