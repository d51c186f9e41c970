/*
 * Shows a countdown dialog that logs the game out and exits when the user confirms or when the
 * countdown reaches zero. initView labels the button with delayTime and starts a main-looper
 * Handler that posts COUNT_DOWN every 1000 ms; each tick decrements delayTime and relabels the
 * button. At zero, or on onClickConfirm, the same steps run: gameLogout,
 * DialogManager.closeAllWindows, then the onExit callback.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.Presenter.GameLoginLogoutPresenter;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;

public class AntiAddictionExitDialog extends BaseDialog {


    Button bt_confirm;
    /**
     * Starts at 5, so with 1000 ms steps the button reads 5, 4, 3, 2, 1, 0 and the exit runs about
     * five seconds after initView.
     */
    int delayTime=5;
    private static final int COUNT_DOWN = 1;

    private Handler handler;

    public AntiAddictionExitDialog(Activity Activity, Bundle Bundle) {
        super(Activity, Bundle);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_passport_anti_addiction_dialog);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        KLog.i("AntiAddictionExitDialog.initView");
        bt_confirm.setText(String.format("我知道了(%s秒)",delayTime));
        setHandler();
    }

    private void setHandler() {
        // Bound to the activity's main looper, so handleMessage can update bt_confirm.
        handler = new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == COUNT_DOWN) {
                    delayTime--;
                    bt_confirm.setText(String.format("我知道了(%s秒)",delayTime));
                    // Re-posts only while time remains; the tick that reaches 0 shows 0 and then
                    // exits.
                    if (delayTime > 0) {
                        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    } else {
                        GameLoginLogoutPresenter.GetInstance().gameLogout();
                        DialogManager.closeAllWindows();
                        KSCallbackWrapper.getInstance().onExit();
                    }
                }
            }
        };

        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    public void onClickConfirm() {
        // Pending ticks are removed first, so a later tick cannot repeat the logout and onExit.
        handler.removeMessages(COUNT_DOWN);
        GameLoginLogoutPresenter.GetInstance().gameLogout();
        DialogManager.closeAllWindows();
        KSCallbackWrapper.getInstance().onExit();
    }
}
