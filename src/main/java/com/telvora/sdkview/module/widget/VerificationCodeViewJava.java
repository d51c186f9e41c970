/*
 * Shows a six-digit verification code as six separate boxes, all driven by one EditText from the
 * inflated layout. Each text change redraws every box from the full input. It then resets all six
 * cursor indicators to the idle color and highlights the one at the next input position, or the
 * last one when all six boxes are filled. Once the input reaches six characters, the listener
 * registered through AddSmsInputCompleteListener receives the whole string.
 */
package com.telvora.sdkview.module.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvora.sdk.log.KLog;
import com.telvora.sdkview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @className VerificationCodeViewJava
 * @packageName com.telvora.sdkview.module.widget
 */

public class VerificationCodeViewJava extends RelativeLayout {

    private EditText editText;
    /**
     * Boxes in display order; index i shows character i of the input.
     */
    private List<TextView> textViewList = new ArrayList<>();

    /**
     * Cursor indicators parallel to textViewList, one under each box at the same index.
     */
    private List<ImageView> cursorList = new ArrayList<>();

    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * Null until AddSmsInputCompleteListener is called; completed input is then reported to no
     * one.
     */
    private OnSmsInputCompleteListener smsInputCompleteListener;

    public VerificationCodeViewJava(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeViewJava(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself, so the findViewById calls below find its
        // children.
        View.inflate(context, R.layout.ks_verification_code_view, this);

        editText = findViewById(R.id.sms_input_edit_text);

        textViewList.add((TextView) findViewById(R.id.sms_input_text_view1));
        textViewList.add((TextView) findViewById(R.id.sms_input_text_view2));
        textViewList.add((TextView) findViewById(R.id.sms_input_text_view3));
        textViewList.add((TextView) findViewById(R.id.sms_input_text_view4));
        textViewList.add((TextView) findViewById(R.id.sms_input_text_view5));
        textViewList.add((TextView) findViewById(R.id.sms_input_text_view6));

        cursorList.add((ImageView) findViewById(R.id.sms_input_cursor1));
        cursorList.add((ImageView) findViewById(R.id.sms_input_cursor2));
        cursorList.add((ImageView) findViewById(R.id.sms_input_cursor3));
        cursorList.add((ImageView) findViewById(R.id.sms_input_cursor4));
        cursorList.add((ImageView) findViewById(R.id.sms_input_cursor5));
        cursorList.add((ImageView) findViewById(R.id.sms_input_cursor6));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                KLog.i("onTextChanged inputValue = " + s);
                // Fires on every change while the length is six or more, so deleting and retyping
                // the last digit reports the code again.
                if (s.length() >= 6) {
                    if (smsInputCompleteListener != null) {
                        smsInputCompleteListener.onSmsInputCompleted(s.toString());
                    }
                }
                // All boxes are cleared first so boxes past the new length go blank after a
                // deletion; for example, going from "1234" to "123" blanks the fourth box.
                for (int i = 0; i < textViewList.size(); i++) {
                    textViewList.get(i).setText("");
                }
                for (int i = 0; i < s.length(); i++) {
                    TextView textView = textViewList.get(i);
                    textView.setText(s.charAt(i) + "");
                }

                // 先重置所有光标颜色，再高亮当前输入位置
                for (int i = 0; i < cursorList.size(); i++) {
                    ImageView imageView = cursorList.get(i);
                    imageView.setBackgroundColor(getResources().getColor(R.color.text_black_dbdbdb));
                }
                // At length 6, the next position would be index 6, one past the last cursor, so
                // the sixth cursor is highlighted instead; for example, "12" highlights index 2,
                // the third box.
                if (s.length() == 6) {
                    cursorList.get(s.length() - 1).setBackgroundColor(getResources().getColor(R.color.text_white_practical_color));
                } else {
                    cursorList.get(s.length()).setBackgroundColor(getResources().getColor(R.color.text_white_practical_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public void AddSmsInputCompleteListener(OnSmsInputCompleteListener onSmsInputCompleteListener) {
        // Replaces any earlier listener, since only one is held.
        smsInputCompleteListener = onSmsInputCompleteListener;
    }

    public interface OnSmsInputCompleteListener {

        /**
         * Receives the full input text once it has at least six characters.
         */
        void onSmsInputCompleted(String code);

    }
}
