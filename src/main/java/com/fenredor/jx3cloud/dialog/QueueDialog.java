/*
 * Shows a node name, an estimated wait worked out from a queue position, and one cancel button.
 * While open it may keep the host activity's screen on. When its view is destroyed it clears that
 * flag and, unless the user cancelled, may vibrate; both behaviours depend on settings read
 * through SharedPreferencesUtil. mCancelled links the cancel click to that teardown, and
 * setQueueNum refreshes the estimate while the dialog is open.
 */
package com.fenredor.jx3cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;
import com.eldanex.appui.dialog.base.BaseDialogFragment;
import com.eldanex.appui.dialog.callback.OnDialogClick;

/**
 *
 * 排队提示
 */

public class QueueDialog extends BaseDialogFragment {
    private TextView mTvNodeName;
    private TextView mTvQueueInfo;
    private TextView mTvCancel;
    /**
     * Set only by the cancel button, so onDestroyView can tell a user cancel from any other
     * teardown and skip the vibration.
     */
    private boolean mCancelled;

    // 按排队位次估算等待时间
    private String getQueueInfoText(long seatNo) {
        // The estimate assumes 10 people per slot and 5 minutes per slot, plus one extra slot of
        // waiting.
        int backendSlotPersonNum = 10;
        int backendIntervalMinutes = 5;

        // The cast applies to the ceil result before the multiply. seatNo 23 gives ceil(2.3)=3 and
        // 3*5+5=20, so "20分钟"; 110 gives exactly 60 and is still shown, while 111 gives 65 and
        // becomes ">60分钟".
        int min = (int) Math.ceil(seatNo / (double) backendSlotPersonNum) * backendIntervalMinutes + backendIntervalMinutes;
        if (min > 60) {
            return ">60分钟";
        }

        // Position 0 would compute 5 minutes but is shown as "<5分钟". Negative positions pass
        // through: -5 gives ceil(-0.5)=0 and "5分钟", and -15 gives "0分钟".
        if (seatNo == 0) {
            return "<5分钟";
        }

        return String.format("%d分钟", min);
    }

    public static final QueueDialog newInstance(String nodeName, long seatNo, long queueSize,OnDialogClick<String> onDialogClick){
        QueueDialog dialog = new QueueDialog();
        Bundle bundle = new Bundle();
        bundle.putString("nodeName", nodeName);
        bundle.putLong("seatNo", seatNo);
        bundle.putLong("queueSize", queueSize);
        // initData reads seatNo from these arguments for the first estimate.
        dialog.setArguments(bundle);
        dialog.setOnDialogClick(onDialogClick);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.queue_dialog;
    }

    @Override
    protected void initView() {
        mTvNodeName = (TextView) mRootView.findViewById(R.id.tv_node_name);
        mTvQueueInfo = (TextView) mRootView.findViewById(R.id.tv_queue_info);
        mTvCancel = (TextView) mRootView.findViewById(R.id.tv_cancel);

        // The keep-screen-on flag goes on the host activity's window, not the dialog's, so it
        // outlives the dialog unless onDestroyView clears it.
        Boolean isKeepScreenOn = Boolean.valueOf(SharedPreferencesUtil.getBoolean(getActivity().getApplication(), "SETTING_QUEUE_KEEP_SCREEN_ON"));
        if (isKeepScreenOn) {
            // 设置常亮
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            String nodeName = bundle.getString("nodeName");
            if(!TextUtils.isEmpty(nodeName)){
                mTvNodeName.setText(nodeName);
            }

            long seatNo = bundle.getLong("seatNo");
            bundle.getLong("queueSize");
            mTvQueueInfo.setText(getQueueInfoText(seatNo));
        }
    }

    protected void initListener() {
        final QueueDialog dialog = this;
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the flag is already true when onDestroyView reads it.
                mCancelled = true;
                dialog.dismiss();
                if(null != mOnDialogClick){
                    mOnDialogClick.onCancelClick();
                }
            }
        });
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(getTheme(), R.style.dialogTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared even when the setting was off; clearing a flag that was never added has no
        // effect.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This setting is read at teardown rather than when the dialog opened, so a change made
        // while queueing takes effect.
        Boolean isVibrator = Boolean.valueOf(SharedPreferencesUtil.getBoolean(getActivity().getApplication(), "SETTING_QUEUE_SUCCESS_VIBRATOR"));
        // Vibrates for 1000 ms when the view is torn down with the setting on, except after
        // cancel or during a configuration change.
        if (isVibrator && !mCancelled && !getActivity().isChangingConfigurations()) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Must be called after initView, because mTvQueueInfo is used without a null check. The text
     * is set by a posted Runnable, so it reaches the view on its UI thread whichever thread calls.
     * The new position is not written to the arguments.
     */
    public QueueDialog setQueueNum(final long seatNo, final long queueSize){
        Log.d("setQueueNum", "seatNo: "  + seatNo + "   queueSize:" + queueSize);
        mTvQueueInfo.post(seatNo>=0 ? new Runnable() {
            @Override
            public void run() {
                mTvQueueInfo.setText(getQueueInfoText(seatNo));
            }
        } : new Runnable() {
            @Override
            public void run() {
                mTvQueueInfo.setText(getQueueInfoText(seatNo));
            }
        });
        return this;
    }
}
