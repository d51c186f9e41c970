package com.eldanex.appui.dialog.callback;

/**
 * Callback of SaveCustomConfigDialog: revert, restore the defaults, or save the current layout.
 */
public interface OnSaveCustomConfigCallBack {

    void onCancelClick();

    void onDefaultClick();

    void onSaveClick();
}
