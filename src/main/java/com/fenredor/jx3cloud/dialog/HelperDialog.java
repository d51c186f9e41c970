/*
 * Shows a title and a scrollable message with a close image as the only control. Closing is
 * reported through the OnDialogClick callback's sure path. Title and content travel as fragment
 * arguments under "title" and "content", and initData copies each non-empty one into its view.
 * setTitleText and setConetntText update a dialog already on screen, writing the text both to the
 * view and to the Bundle, and do nothing until initView has bound the views.
 */
package com.fenredor.jx3cloud.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenredor.jx3cloud.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 *
 * 小贴士
 */

public class HelperDialog extends BaseDialogFragment<String> {
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mImgClose;

    /**
     * An empty title keeps the layout's title text.
     */
    public static final HelperDialog newInstance(String content, OnDialogClick<String> onDialogClick) {
        return newInstance("", content, onDialogClick);
    }

    public static final HelperDialog newInstance(String title , String content, OnDialogClick<String> onDialogClick){
        final HelperDialog dialog = new HelperDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.helper_dialog;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mRootView.findViewById(R.id.tv_content);
        mImgClose = (ImageView) mRootView.findViewById(R.id.img_close);
        // Lets long content scroll within the text view instead of being clipped.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            String title = bundle.getString("title");
            if(!TextUtils.isEmpty(title)){
                mTvTitle.setText(title);
            }

            String content = bundle.getString("content");
            if(!TextUtils.isEmpty(content)){
                mTvContent.setText(content);
            }
        }

    }

    protected void initListener() {
        final HelperDialog dialog = this;
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close image does not report a cancel: after dismissing, it calls onSureClick
                // with the constant "dismiss".
                dialog.dismiss();
                if(null != mOnDialogClick){
                    mOnDialogClick.onSureClick("dismiss");
                }
            }
        });
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(getTheme(), R.style.dialogTransparent);
        // The theme is applied before super.onCreateDialog creates the Dialog that uses it.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent background leaves only the layout visible, centred on the screen.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    public HelperDialog setTitleText(final String title){
        // Ignored for null or empty text and before initView. The view is set directly rather than
        // posted, so this must be called on the UI thread.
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
    public HelperDialog setConetntText(String content){
        if(!TextUtils.isEmpty(content) && mTvContent != null){
            Bundle bundle = getArguments();
            if(bundle != null){
                bundle.putString("content", content);
            }
            mTvContent.setText(content);
        }
        return this;
    }
}
