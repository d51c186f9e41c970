/*
 * Shows a title, a scrollable message and two buttons, and reports which button closed it to an
 * OnDialogClick callback. The factory methods store the four strings in a Bundle under "title",
 * "content", "sure" and "cancel". initData copies each non-empty one into its TextView, so empty
 * strings leave the layout's default text. The set...Text methods change a dialog already on
 * screen: they act only once the views are bound, and they write the new text back into the same
 * Bundle so the arguments match what is shown.
 */
package com.fenredor.jx3cloud.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenredor.jx3cloud.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 * 标准对话框
 */

public class ConfirmDialog extends BaseDialogFragment<String> {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;
    private TextView mTvCancel;

    /**
     * Content-only form: passing "" for the title and both button texts keeps the layout defaults
     * for them.
     */
    public static final ConfirmDialog newInstance(String content, OnDialogClick<String> onDialogClick) {
        return newInstance("", content, "", "", onDialogClick);
    }

    /**
     * Overrides only the confirm button text; the cancel button keeps its layout text.
     */
    public static final ConfirmDialog newInstance(String content, String btnSureText, OnDialogClick<String> onDialogClick) {
        return newInstance("", content, btnSureText, "", onDialogClick);
    }

    public static final ConfirmDialog newInstance(String title ,String content, String btnSureText, String btnCancelText, OnDialogClick<String> onDialogClick){
        final ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("sure", btnSureText);
        bundle.putString("cancel", btnCancelText);
        // Only the strings go into the arguments Bundle that initData reads; the callback is held
        // on this instance.
        dialog.setArguments(bundle);
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_tips_dialog;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mRootView.findViewById(R.id.tv_content);
        mTvSure = (TextView) mRootView.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) mRootView.findViewById(R.id.tv_cancel);
        // ScrollingMovementMethod lets a message taller than the content view scroll inside it
        // instead of being cut off.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments nothing is copied and every view keeps its layout text.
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
            String btnCancelText = bundle.getString("cancel");
            if(!TextUtils.isEmpty(btnCancelText)){
                mTvCancel.setText(btnCancelText);
            }
        }

    }

    protected void initListener() {
        final ConfirmDialog dialog = this;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != mOnDialogClick){
                    // The confirm path passes the constant "dismiss", not any user input; the
                    // cancel path calls onCancelClick with no argument. Both dismiss first, and
                    // with a null callback the dialog just closes.
                    mOnDialogClick.onSureClick("dismiss");
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null != mOnDialogClick){
                    mOnDialogClick.onCancelClick();
                }
            }
        });
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle has to run before super.onCreateDialog, which builds the Dialog with the
        // dialogTransparent theme given here.
        setStyle(getTheme(), R.style.dialogTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background leaves only the layout's own drawing visible; it needs
        // the Dialog, which exists by onResume.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public ConfirmDialog setTitleText(final String title){
        // Both the Bundle update and the view update are skipped when the text is null or empty or
        // when initView has not yet bound the view, so calling this before the dialog is shown has
        // no effect.
        if(!TextUtils.isEmpty(title) && mTvTitle != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("title", title);
            }
            mTvTitle.setText(title);
        }
        return this;
    }

    public ConfirmDialog setContentText(final String content){
        if(!TextUtils.isEmpty(content) && mTvContent != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("content", content);
            }

            final ConfirmDialog dialog = this;
            // Unlike setTitleText, the text goes through post, so it is applied later from the
            // view's UI-thread queue, while the Bundle is updated at once.
            mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    dialog.mTvContent.setText(content);
                }
            });
        }
        return this;
    }

    /**
     * Same rules as setContentText: ignored for empty text or an unbound view, Bundle updated
     * immediately, button text set by a posted Runnable.
     */
    public ConfirmDialog setSureBtnText(final String sure){
        if(!TextUtils.isEmpty(sure) && mTvSure != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("sure", sure);
            }

            final ConfirmDialog dialog = this;
            mTvSure.post(new Runnable() {
                @Override
                public void run() {
                    dialog.mTvSure.setText(sure);
                }
            });
        }
        return this;
    }

    /**
     * Same pattern for the cancel button and its "cancel" key.
     */
    public ConfirmDialog setCancelBtnText(final String cancel){
        if(!TextUtils.isEmpty(cancel) && mTvCancel != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("cancel", cancel);
            }

            final ConfirmDialog dialog = this;
            mTvCancel.post(new Runnable() {
                @Override
                public void run() {
                    dialog.mTvCancel.setText(cancel);
                }
            });
        }
        return this;
    }
}
