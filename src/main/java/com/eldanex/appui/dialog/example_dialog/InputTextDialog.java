/*
 * Single-field text input dialog that opens with the keyboard shown, optionally prefilled with
 * content and a hint. On confirm it dismisses and returns the trimmed text through
 * OnDialogClick<String>. Content and hint are plain fields read only in initView, so they must be
 * set before the view is built. onDestroyView clears focus and hides the keyboard.
 */
package com.eldanex.appui.dialog.example_dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 * 描述：输入文字弹窗
 */
public class InputTextDialog extends BaseDialogFragment<String> {


    private TextView mTvSure;
    private EditText edittext_input;
    private String hintText;
    private String contentText;
    private InputMethodManager mInputMethodManager;

    public static InputTextDialog newInstance(OnDialogClick<String> onDialogClick) {
        InputTextDialog dialog = new InputTextDialog();
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }

    /**
     * Unlike the arguments Bundle used in the other dialogs, content and hint here are instance
     * fields set directly.
     */
    public static final InputTextDialog newInstance(OnDialogClick<String> onDialogClick, String contentText) {
        InputTextDialog dialog = new InputTextDialog();
        dialog.setOnDialogClick(onDialogClick);
        dialog.setContentText(contentText);
        return dialog;
    }

    public static final InputTextDialog newInstance(OnDialogClick<String> onDialogClick, String contentText, String hintText) {
        InputTextDialog dialog = new InputTextDialog();
        dialog.setOnDialogClick(onDialogClick);
        dialog.setContentText(contentText);
        dialog.setHintText(hintText);
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_text;
    }

    @Override
    protected void initView() {
        mTvSure = (TextView) mRootView.findViewById(R.id.mTvSure);
        edittext_input = (EditText) mRootView.findViewById(R.id.edittext_input);
        // A null hint or content leaves the field with no hint or with empty text.
        edittext_input.setHint(hintText);
        edittext_input.setText(contentText);
        edittext_input.requestFocus();
        // Kept in a field so onDestroyView can hide the keyboard with the same manager.
        mInputMethodManager = (InputMethodManager) edittext_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        edittext_input.setFocusable(true);
        edittext_input.setFocusableInTouchMode(true);
        edittext_input.requestFocus();
        Window window = getDialog().getWindow();
        // Asks the window to show the soft keyboard when it gains focus, together with the focus
        // requests above.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnDialogClick != null) {
                    // Sends the trimmed text, e.g. " hi " becomes "hi"; nothing is sent when no
                    // callback was given.
                    mOnDialogClick.onSureClick(edittext_input.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on initView having run, since both the field and the input manager are assigned
        // there.
        edittext_input.clearFocus();
        mInputMethodManager.hideSoftInputFromWindow(edittext_input.getWindowToken(), 0);
    }

    /**
     * Takes effect only if called before initView; later calls do not update a field that is
     * already shown.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
