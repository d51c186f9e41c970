/*
 * Dialog with two text fields and a confirm button. On tap it dismisses and hands both trimmed
 * entries to its own OnInput2TextListener. Optional hints travel in the arguments Bundle and are
 * applied in initData; the base OnDialogClick is not used for the result.
 */
package com.eldanex.appui.dialog.example_dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;

/**
 * 描述：输入框+2个文本框弹窗
 */
public class Input2TextDialog extends BaseDialogFragment<String> {

    private TextView mTvSure;
    private EditText edittext_input;
    private EditText edittext_input2;
    private OnInput2TextListener mInput2TextListener;

    public interface OnInput2TextListener{
        void onText(String text1, String text2);
    }

    /**
     * Sets no arguments, so initData finds no Bundle and the hints from the layout stay.
     */
    public static Input2TextDialog newInstance(OnInput2TextListener onDialogClick) {
        Input2TextDialog dialog = new Input2TextDialog();
        dialog.setInput2TextListener(onDialogClick);
        return dialog;
    }

    public static Input2TextDialog newInstance(String hint1, String hint2,OnInput2TextListener onDialogClick) {
        Input2TextDialog dialog = new Input2TextDialog();
        // Leaves the base callback null; results go through the separate listener.
        dialog.setOnDialogClick(null);
        dialog.setInput2TextListener(onDialogClick);
        Bundle bd = new Bundle();
        bd.putString("hint1",hint1);
        bd.putString("hint2",hint2);
        dialog.setArguments(bd);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_2_text;
    }

    @Override
    protected void initView() {
        mTvSure = (TextView) mRootView.findViewById(R.id.mTvSure);
        edittext_input = (EditText) mRootView.findViewById(R.id.edittext_input);
        edittext_input2 = (EditText) mRootView.findViewById(R.id.edittext_input2);

    }

    @Override
    protected void initData() {
        Bundle bd = getArguments();
        if (bd != null){
            // A missing key yields null, which clears the hint from the layout.
            edittext_input.setHint(bd.getString("hint1"));
            edittext_input2.setHint(bd.getString("hint2"));
        }
    }

    @Override
    protected void initListener() {
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mInput2TextListener != null){
                    // Both values are trimmed, so "  ab " is passed as "ab" and whitespace-only
                    // input as an empty string.
                    String text1 = edittext_input.getText().toString().trim();
                    String text2 = edittext_input2.getText().toString().trim();
                    mInput2TextListener.onText(text1,text2);
                }

            }
        });
    }


    public void setInput2TextListener(OnInput2TextListener mInput2TextListener) {
        this.mInput2TextListener = mInput2TextListener;
    }
}
