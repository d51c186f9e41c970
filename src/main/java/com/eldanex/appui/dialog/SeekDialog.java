/*
 * Lets the user pick a value on a SeekBar and toggle an auto-bitrate Switch. The factory stores
 * title, sure label, starting progress, maximum and switch state in the arguments. initData
 * applies them and, if an OnSeekDialogCallBack is set, asks it for the two label texts. Each
 * progress change is reported through onSeekChange, and the labels are refreshed from currentMsg
 * and contentMsg. The sure button reports the final progress through onSureClick, cancel only
 * dismisses, and switch changes go to onAutoSetBitrate. The callback must be set before initData
 * runs, or the labels keep their layout text until the bar moves.
 */
package com.eldanex.appui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.eldanex.appui.R;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnSeekDialogCallBack;

public class SeekDialog extends BaseDialogFragment {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCurrent;
    private TextView mTvSure;
    private TextView mTvCancel;
    private SeekBar mSeekBar;
    private Switch mSwitchAudioBitrate;

    public static SeekDialog newInstance() {
        // Defaults: no title or sure label, progress 0 of 100, auto bitrate off.
        return newInstance("", "", 0, 100, Boolean.valueOf(false));
    }

    public static SeekDialog newInstance(String title, String sureBtnText, int currentSeek, int maxSeek, Boolean isAutoAudioConfig) {

        SeekDialog seekDialog = new SeekDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("sure", sureBtnText);
        bundle.putInt("currentProgress", currentSeek);
        bundle.putInt("maxProgress", maxSeek);
        // putBoolean unboxes isAutoAudioConfig, so passing null throws NullPointerException here.
        bundle.putBoolean("autoBitrate", isAutoAudioConfig);
        seekDialog.setArguments(bundle);
        seekDialog.setCanOutSideBackDismiss(false);
        return seekDialog;
    }

    @Override
    protected int getStyleId() {
        return R.style.BaseDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_seek;
    }

    @Override
    protected void initView() {
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mTvCurrent = mRootView.findViewById(R.id.tv_current);
        mTvSure = mRootView.findViewById(R.id.tv_btn_sure);
        mTvCancel = mRootView.findViewById(R.id.tv_btn_cancel);
        mSeekBar = mRootView.findViewById(R.id.seek);
        mSwitchAudioBitrate = mRootView.findViewById(R.id.switch_A_B_set);
    }

    @Override
    protected void initListener() {
        final SeekDialog owner = this;

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (mOnSeekDialogCallBack != null) {
                    mOnSeekDialogCallBack.onSeekChange(i);
                    mTvCurrent.setText(mOnSeekDialogCallBack.currentMsg(i));
                    mTvContent.setText(mOnSeekDialogCallBack.contentMsg(i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value at release is usually the one the last onProgressChanged already sent,
                // so the callback may receive it twice.
                int progress = seekBar.getProgress();

                if (mOnSeekDialogCallBack != null) {
                    mOnSeekDialogCallBack.onSeekChange(progress);
                    mTvCurrent.setText(mOnSeekDialogCallBack.currentMsg(progress));
                    mTvContent.setText(mOnSeekDialogCallBack.contentMsg(progress));
                }
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured and passed on through onSureClick; cancel below reports nothing.
                int progress = mSeekBar.getProgress();
                owner.dismiss();
                if (mOnSeekDialogCallBack != null) {
                    mOnSeekDialogCallBack.onSureClick(progress);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.dismiss();
            }
        });
        mSwitchAudioBitrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mOnSeekDialogCallBack != null) {
                    mOnSeekDialogCallBack.onAutoSetBitrate(isChecked);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                this.mTvTitle.setText(title);
            }
            String sure = bundle.getString("sure");
            if (!TextUtils.isEmpty(sure)) {
                this.mTvSure.setText(sure);
            }
            int currentProgress = bundle.getInt("currentProgress");
            int maxProgress = bundle.getInt("maxProgress");
            // Max is set before progress because SeekBar clamps progress to the current max. With
            // the default max of 100, a currentSeek of 150 and maxSeek of 200 would otherwise end
            // at 100. Missing int keys read as 0.
            mSeekBar.setMax(maxProgress);
            mSeekBar.setProgress(currentProgress);
            // A missing key reads as false.
            boolean autoBitrate = bundle.getBoolean("autoBitrate", false);
            mSwitchAudioBitrate.setChecked(autoBitrate);
            if (mOnSeekDialogCallBack != null) {
                // Without a callback, both labels show their layout text until the first change
                // event.
                mTvCurrent.setText(mOnSeekDialogCallBack.currentMsg(currentProgress));
                mTvContent.setText(mOnSeekDialogCallBack.contentMsg(currentProgress));
            }
        }
    }

    /**
     * Shared by every listener. While null, the bar and switch report nothing and the sure button
     * only dismisses.
     */
    private OnSeekDialogCallBack mOnSeekDialogCallBack;

    public void setOnSeekDialogCallBack(OnSeekDialogCallBack mOnSeekDialogCallBack) {
        this.mOnSeekDialogCallBack = mOnSeekDialogCallBack;
    }

}
