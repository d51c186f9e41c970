package com.eldanex.appui.dialog.callback;

/**
 * Button callback of a dialog: sure hands on the dialog's result, cancel hands on nothing.
 */
public interface OnDialogClick<T> {

    void onSureClick(T data);

    void onCancelClick();
}
