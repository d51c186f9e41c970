package com.eldanex.appui.gamecontrol.callback;

/**
 * Callbacks of the custom pad editor.
 */
public interface OnCustomHandlerControl {

    /**
     * Asked when the editor's edit button is tapped, to show the save dialog.
     */
    interface OnShowSaveDialogCallBack {
        void onShowSaveCustomConfigDialog();
    }
}
