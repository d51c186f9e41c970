/*
 * A single-button notice dialog: a title, a scrollable message and a sure button whose texts come
 * from the "title", "content" and "sure" arguments. The factories fill the Bundle and attach the
 * OnDialogClick callback. initData applies each non-empty value and keeps the layout text
 * otherwise. Pressing sure dismisses and then reports "dismiss" through onSureClick. The fluent
 * setters update both the argument and the view, but only after initView has bound the views.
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

public class TipsDialog extends BaseDialogFragment<String> {


    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;

    public static TipsDialog newInstance(String content, OnDialogClick<String> mOnDialogClick) {

        // Leaves the title and button label empty, so the layout's defaults remain.
        return newInstance("", content, "", mOnDialogClick);
    }

    public static TipsDialog newInstance(String content, String sureBtnText,OnDialogClick<String> mOnDialogClick){
        return newInstance("", content, sureBtnText, mOnDialogClick);
    }

    public static TipsDialog newInstance(String title, String content, String sureBtnText, OnDialogClick<String> onDialogClick) {
        TipsDialog confirmDialog = new TipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("sure", sureBtnText);
        confirmDialog.setArguments(bundle);
        confirmDialog.setOnDialogClick(onDialogClick);
        return confirmDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    protected void initView() {
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mTvSure = mRootView.findViewById(R.id.tv_btn_sure);
        // Lets a long message scroll within the view's bounds.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        final TipsDialog owner = this;
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses before notifying; with no callback, the button only closes the dialog.
                owner.dismiss();
                if (mOnDialogClick != null){
                    mOnDialogClick.onSureClick("dismiss");
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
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
        }
    }

    /**
     * Unlike ConfirmDialog's setters, this one sets the text directly on the calling thread, so it
     * must run on the UI thread. While mTvSure is still null it changes nothing, not even the
     * arguments.
     */
    public TipsDialog setSureBtnText(String sure){
        if (!TextUtils.isEmpty(sure) && mTvSure != null){
            Bundle bundle = getArguments();
            if (bundle != null){
                bundle.putString("sure", sure);
            }
            this.mTvSure.setText(sure);
        }
        return this;
    }

    /**
     * Same rule for the title: effective only once the view is bound, and applied on the calling
     * thread.
     */
    public TipsDialog setTitleText(String tipsText){
        if (!TextUtils.isEmpty(tipsText) && mTvTitle != null){
            Bundle bundle = getArguments();
            if (bundle != null){
                bundle.putString("title", tipsText);
            }
            this.mTvTitle.setText(tipsText);
        }
        return this;
    }

    /**
     * Same rule for the message; the Bundle update keeps initData in step if it runs again.
     */
    public TipsDialog setContentText(String content){
        if (!TextUtils.isEmpty(content) && mTvContent != null){
            Bundle bundle = getArguments();
            if (bundle != null){
                bundle.putString("content", content);
            }
            this.mTvContent.setText(content);
        }
        return this;
    }

}
