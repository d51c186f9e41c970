/*
 * Shows a title, a scrollable message and one confirm button, all filled from fragment arguments,
 * and reports the press to an OnDialogClick callback. The factory methods store "title", "content"
 * and "sure" in a Bundle; initData copies each non-empty one into its view and leaves layout
 * defaults for the rest. The setter methods change a dialog already on screen, updating both the
 * view and the Bundle, and are ignored until initView binds the views.
 */
package com.fenredor.jx3cloud.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenredor.jx3cloud.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 *
 * 小贴士
 */

public class TipsDialog extends BaseDialogFragment<String> {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;

    /**
     * Passing "" for the title and button text keeps the layout's text for both.
     */
    public static final TipsDialog newInstance(String content, OnDialogClick<String> onDialogClick) {
        return newInstance("", content, "", onDialogClick);
    }

    public static final TipsDialog newInstance(String content, String btnSureText, OnDialogClick<String> onDialogClick) {
        return newInstance("", content, btnSureText, onDialogClick);
    }

    public static final TipsDialog newInstance(String title , String content, String btnSureText, OnDialogClick<String> onDialogClick){
        final TipsDialog dialog = new TipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("sure", btnSureText);
        // Only the strings go into the arguments; the callback is held on this instance.
        dialog.setArguments(bundle);
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tips_dialog;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mRootView.findViewById(R.id.tv_content);
        mTvSure = (TextView) mRootView.findViewById(R.id.tv_sure);
        // Lets a long message scroll inside the content view.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments all three views keep their layout text.
        if(bundle != null){
            String title = bundle.getString("title");
            if(!TextUtils.isEmpty(title)){
                mTvTitle.setText(title);
            }

            String content = bundle.getString("content");
            if(!TextUtils.isEmpty(content)){
                mTvContent.setText(content);
            }

            String btnSureText = bundle.getString("sure");
            if(!TextUtils.isEmpty(btnSureText)){
                mTvSure.setText(btnSureText);
            }
        }

    }

    protected void initListener() {
        final TipsDialog dialog = this;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button closes the dialog and passes the constant "dismiss" to
                // onSureClick; there is no cancel path.
                dialog.dismiss();
                if(null != mOnDialogClick){
                    mOnDialogClick.onSureClick("dismiss");
                }
            }
        });
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme must be set before super.onCreateDialog builds the Dialog.
        setStyle(getTheme(), R.style.dialogTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent background leaves only the layout visible, centred on the screen.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    public TipsDialog setTitleText(final String title){
        // Ignored for null or empty text and before initView. The view is set directly, so this
        // must be called on the UI thread.
        if(!TextUtils.isEmpty(title) && mTvTitle != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("title", title);
            }
            mTvTitle.setText(title);
        }
        return this;
    }

    /**
     * Same rules as setTitleText, for the content view and the "content" key.
     */
    public TipsDialog setConetntText(String content){
        if(!TextUtils.isEmpty(content) && mTvContent != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("content", content);
            }
            mTvContent.setText(content);
        }
        return this;
    }

    /**
     * Unlike ConfirmDialog's button setter, this sets the text directly instead of posting it,
     * under the same empty-text and unbound-view rules.
     */
    public TipsDialog setSureBtnText(final String sure){
        if(!TextUtils.isEmpty(sure) && mTvSure != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("sure", sure);
            }
            mTvSure.setText(sure);
        }
        return this;
    }
}
