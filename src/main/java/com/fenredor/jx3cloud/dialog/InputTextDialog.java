/*
 * Collects one line of text and passes it, trimmed, to the OnDialogClick callback when the user
 * taps the confirm view or uses the keyboard's done action. Optional starting text is kept in a
 * field set before the view exists and copied into the EditText in initView. The soft keyboard is
 * forced visible while the dialog is up and hidden again in onDestroyView, using the
 * InputMethodManager fetched in initView.
 */
package com.fenredor.jx3cloud.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenredor.jx3cloud.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 * 文本输入对话框
 */

public class InputTextDialog extends BaseDialogFragment<String> {
    private TextView mTvSure;
    private EditText edittext_input;
    /**
     * Starting text for the input; initView is the only place that reads it, so it reaches the
     * screen only if set before then.
     */
    private String contentText;
    private InputMethodManager mInputMethodManager;
    /**
     * Without starting text, contentText stays null and the EditText starts empty.
     */
    public static final InputTextDialog newInstance(OnDialogClick<String> onDialogClick) {
        InputTextDialog dialog = new InputTextDialog();
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }

    public static final InputTextDialog newInstance(OnDialogClick<String> onDialogClick, String contentText) {
        InputTextDialog dialog = new InputTextDialog();
        dialog.setOnDialogClick(onDialogClick);
        dialog.setContentText(contentText);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_text_dialog;
    }

    @Override
    protected void initView() {
        mTvSure = (TextView) mRootView.findViewById(R.id.tv_sure);
        edittext_input = (EditText) mRootView.findViewById(R.id.edittext_input);

        edittext_input.setText(contentText);
        edittext_input.requestFocus();//获取焦点 光标出现

        // Kept in a field because onDestroyView needs it to hide the keyboard.
        mInputMethodManager = (InputMethodManager) edittext_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        edittext_input.setFocusable(true);
        edittext_input.setFocusableInTouchMode(true);
        //设置输入法上面的按钮
        edittext_input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edittext_input.requestFocus();
        //始终显示键盘
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final InputTextDialog dialog = this;
        edittext_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action dismisses the dialog. Only IME_ACTION_DONE, or IME_NULL as
                // sent for the Enter key, delivers the text and returns true to mark the event
                // handled.
                dialog.dismiss();
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    if(null != mOnDialogClick){
                        // trim strips leading and trailing whitespace, so "  abc " arrives as
                        // "abc" and all-space input as "".
                        mOnDialogClick.onSureClick(edittext_input.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    protected void initListener() {
        final InputTextDialog dialog = this;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != mOnDialogClick){
                    mOnDialogClick.onSureClick(edittext_input.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        edittext_input.clearFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE showed the keyboard, so it is hidden here through the
        // input's window token and does not stay open after the dialog goes.
        mInputMethodManager.hideSoftInputFromWindow(edittext_input.getWindowToken(), 0);
    }


    /**
     * A call after initView changes only the field, not the EditText.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
