package com.eldanex.appui.dialog.callback;

/**
 * An OnDialogClick that does nothing; callers override only the buttons they need.
 */
public class SimpleDialogClick implements OnDialogClick<String> {

    @Override
    public void onSureClick(String data) {
    }

    @Override
    public void onCancelClick() {
    }
}
