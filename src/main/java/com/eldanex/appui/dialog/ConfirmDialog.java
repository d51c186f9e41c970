/*
 * A two-button confirmation dialog whose title, message and button labels travel in the fragment's
 * argument Bundle under the keys "title", "content", "sure" and "cancel". The static factories
 * fill that Bundle and attach the click callback. initView binds the four TextViews, initListener
 * wires the buttons, and initData copies each non-empty Bundle value onto its view, keeping the
 * layout's own text for empty or missing ones. The fluent setters write the same keys and, once
 * the views exist, post the new text to them, so the arguments and the screen stay in step.
 */
package com.eldanex.appui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

public class ConfirmDialog extends BaseDialogFragment<String> {


    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;
    private TextView mTvCancel;

    /**
     * Message-only variant: title and both button labels are empty strings, which initData skips,
     * so the layout's defaults remain.
     */
    public static ConfirmDialog newInstance(String content, OnDialogClick<String> mOnDialogClick) {

        return newInstance("", content, "", "", mOnDialogClick);
    }

    public static ConfirmDialog newInstance(String content, String sureBtnText, OnDialogClick<String> mOnDialogClick){
        return newInstance("", content, sureBtnText, "", mOnDialogClick);
    }

    /**
     * Texts go into the arguments rather than straight onto views, because the views do not exist
     * until the layout is inflated; initData applies them later.
     */
    public static ConfirmDialog newInstance(String title, String content, String sureBtnText, String cancelBtnText, OnDialogClick<String> onDialogClick) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("sure", sureBtnText);
        bundle.putString("cancel", cancelBtnText);
        confirmDialog.setArguments(bundle);
        confirmDialog.setOnDialogClick(onDialogClick);
        return confirmDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initView() {
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mTvSure = mRootView.findViewById(R.id.tv_btn_sure);
        mTvCancel = mRootView.findViewById(R.id.tv_btn_cancel);
        // Lets a long message scroll inside the text view instead of being cut off.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        final ConfirmDialog owner = this;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons dismiss before notifying, and the callback is optional; the sure
                // path always passes the fixed string "dismiss" as its value.
                owner.dismiss();
                if (mOnDialogClick != null){
                    mOnDialogClick.onSureClick("dismiss");
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                owner.dismiss();
                if (mOnDialogClick != null){
                    mOnDialogClick.onCancelClick();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments set, every view keeps its layout text. The setText calls rely on
        // initView having already assigned the fields.
        if (bundle != null){
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)){
                this.mTvTitle.setText(title);
            }
            String content = bundle.getString("content");
            if (!TextUtils.isEmpty(content)){
                this.mTvContent.setText(content);
            }
            String sure = bundle.getString("sure");
            if (!TextUtils.isEmpty(sure)){
                this.mTvSure.setText(sure);
            }
            String cancel = bundle.getString("cancel");
            if (!TextUtils.isEmpty(cancel)){
                this.mTvCancel.setText(cancel);
            }
        }

    }


    /**
     * Null or empty text is ignored. The key is rewritten in the arguments so a later initData
     * shows the new label, and if the view already exists, View.post runs the update on the UI
     * thread, so this can be called before or after the dialog is shown.
     */
    public ConfirmDialog setCancelBtnText(final String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putString("cancel", cancel);
            }

            if (mTvCancel != null) {
                mTvCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvCancel.setText(cancel);
                    }
                });
            }
        }

        return this;
    }

    /**
     * Same pattern as setCancelBtnText, for the "sure" key and button.
     */
    public ConfirmDialog setSureBtnText(final String sure) {
        if (!TextUtils.isEmpty(sure)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putString("sure", sure);
            }
            if (mTvSure != null) {
                mTvSure.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvSure.setText(sure);
                    }
                });
            }
        }

        return this;
    }

    /**
     * Same pattern, for the "title" key and title view.
     */
    public ConfirmDialog setTitleText(final String tipsText) {
        if (!TextUtils.isEmpty(tipsText)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putString("title", tipsText);
            }
            if (mTvTitle != null) {
                mTvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTitle.setText(tipsText);
                    }
                });
            }
        }

        return this;
    }

    /**
     * Same pattern, for the "content" key and message view.
     */
    public ConfirmDialog setContentText(final String contentText) {
        if (!TextUtils.isEmpty(contentText)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putString("content", contentText);
            }

            if (mTvContent != null) {
                mTvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvContent.setText(contentText);
                    }
                });
            }
        }

        return this;
    }

}
