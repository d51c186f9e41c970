/*
 * Shows a progress indicator with an optional message taken from the "loadingMsg" argument; a null
 * or empty message keeps the layout's text. It wires no listeners and loads no data.
 */
package com.eldanex.appui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment<String> {


    private ProgressBar mProgressBar;
    private TextView mTv;

    public static LoadingDialog newInstance(String loadingMessage ) {
        Bundle bundle = new Bundle();
        bundle.putString("loadingMsg", loadingMessage);
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(bundle);
        dialog.setCanOutSideBackDismiss(false);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initView() {
        mProgressBar = mRootView.findViewById(R.id.pb);
        mTv = mRootView.findViewById(R.id.tv);
        // Unlike the other dialogs here, the message is applied in initView right after the views
        // are found, not in initData.
        Bundle bundle = getArguments();
        if (bundle != null){
            String title = bundle.getString("loadingMsg");
            if (!TextUtils.isEmpty(title)){
                this.mTv.setText(title);
            }
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
