/*
 * Shows one labelled Switch and a sure button. The label comes from the "title" argument. Every
 * toggle is sent at once to the OnDialogClick callback as onSureClick with the new checked state,
 * while the sure button only dismisses. setCancelable(false) blocks back and outside-tap
 * dismissal, so in this class the sure button is the only way to close it.
 */
package com.eldanex.appui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

public class SwitchDialog extends BaseDialogFragment<Boolean> {

    private Switch mSwitch;
    private TextView mTvSure;

    public static SwitchDialog newInstance(String switchStr, OnDialogClick<Boolean> mOnDialogClick) {
        SwitchDialog dialog = new SwitchDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", switchStr);
        dialog.setArguments(bundle);
        dialog.setOnDialogClick(mOnDialogClick);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_switch;
    }

    @Override
    protected void initView() {
        mSwitch = mRootView.findViewById(R.id.switchView);
        mTvSure = mRootView.findViewById(R.id.tv_btn_sure);
    }

    @Override
    protected void initListener() {
        final SwitchDialog owner = this;
        // No argument sets the starting state; it is whatever the layout declares.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mOnDialogClick != null){
                    mOnDialogClick.onSureClick(b);
                }
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String sure = bundle.getString("title");
            if (!TextUtils.isEmpty(sure)) {
                // The "title" key holds the switch's own label; there is no separate title view.
                this.mSwitch.setText(sure);
            }
        }
    }
}
