/*
 * Shows a name, a description and a duration rounded up to whole minutes, all passed as strings in
 * fragment arguments, with no buttons or callback. It closes when the user touches outside it. The
 * duration is stored under the key "coin" and converted from seconds to minutes in initData.
 */
package com.fenredor.jx3cloud.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.fenredor.jx3cloud.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;

/**
 *
 * 领取免费币对话框
 */

public class GetFreeCoinDialog  extends BaseDialogFragment<String> {
    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvTime;
    /**
     * The third argument goes into the Bundle under "coin", and initData reads the duration from
     * that same key, so the two must change together.
     */
    public static final GetFreeCoinDialog newInstance(String name, String desc, String time){
        final GetFreeCoinDialog dialog = new GetFreeCoinDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("desc", desc);
        bundle.putString("coin", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_free_coin_dialog;
    }

    @Override
    protected void initView() {
        mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
        mTvDesc = (TextView) mRootView.findViewById(R.id.tv_desc);
        mTvTime = (TextView) mRootView.findViewById(R.id.tv_time);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            String name = bundle.getString("name");
            if(!TextUtils.isEmpty(name)){
                mTvName.setText(name);
            }

            String desc = bundle.getString("desc");
            if(!TextUtils.isEmpty(desc)){
                mTvDesc.setText(desc);
            }

            String time = bundle.getString("coin");
            if(!TextUtils.isEmpty(time)){
                // The string must be a plain integer: Integer.parseInt throws
                // NumberFormatException on text such as "1.5" or " 90".
                int timeValue = Integer.parseInt(time);
                // Dividing by 60.0 and rounding up counts any part of a minute as a full one. "90"
                // gives 1.5, then 2, shown as "2分钟"; "60" gives "1分钟"; "0" gives "0分钟".
                int value = (int) Math.ceil(timeValue / 60.0);

                String s = String.format("%d分钟", value);
                mTvTime.setText(s);
            }
        }
    }

    protected void initListener() {

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setCanceledOnTouchOutside needs the Dialog, which has been created by the time
        // onActivityCreated runs.
        getDialog().setCanceledOnTouchOutside(true);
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
        // Besides clearing the frame background, Gravity.CENTER places the dialog window in the
        // middle of the screen.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }
}
