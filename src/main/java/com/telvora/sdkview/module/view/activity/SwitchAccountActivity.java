/*
 * Shows a short welcome screen after login with the current account and a five-second countdown,
 * then reports completion through ActionCallback and closes itself. initViews binds views and
 * click handlers, initData saves account data, reports a new account and builds the welcome text,
 * and choiceView starts the timers that the main-thread Handler drives. A root tap, the timer's
 * end, or a config that hides the screen all go through sendCallback, whose isSendCallback flag
 * lets the callback fire at most once per instance. Tapping the switch-account text instead opens
 * the user center dialog and leaves without that callback.
 */
package com.telvora.sdkview.module.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.bean.SwitchOtherAccount;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.ConfuseAccountUtils;
import com.telvora.sdk.utils.DouyinUtils;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseActivity;
import com.telvora.sdkview.module.view.dialog.UserCenterDialog;

import org.json.JSONObject;

public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;
    View rootView;
    TextView ks_account_text, ks_switch_account_text, ks_tv_count_down;
    private String welcome;
    String account;

    private static final int MESSAGE_FINISH = 1;
    private static final int MESSAGE_COUNT_DOWN = 2;

    /**
     * Seconds left on the visible counter; set to 5 in choiceView and lowered by one per
     * MESSAGE_COUNT_DOWN.
     */
    private int countDown;
    /**
     * Guards sendCallback so repeated triggers (timer, root tap) neither call ActionCallback twice
     * nor schedule a second finish.
     */
    private boolean isSendCallback = false;
    /**
     * Runs on the main looper so handler code may touch views; onDestroy removes every pending
     * message and runnable.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_COUNT_DOWN:
                    // A tick queued before destruction would otherwise write to a view of a
                    // destroyed activity.
                    if (isDestroyed()) {
                        return;
                    }
                    // Trace: starting at 5, the ticks at 1 s through 5 s show 4, 3, 2, 1, 0; the
                    // tick queued at 0 finds countDown 0 and stops the chain.
                    if (countDown >= 1) {
                        countDown--;
                        ks_tv_count_down.setText(String.format("%s秒", countDown));
                        this.sendEmptyMessageDelayed(MESSAGE_COUNT_DOWN, 1000);
                    }
                    break;
                // Posted 5 s after choiceView, so the screen closes about when the counter reaches
                // 0 unless a tap came first.
                case MESSAGE_FINISH:
                    KLog.i("SwitchAccountActivity received finish message");
                    sendCallback();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Stretches the window to fill the screen and pins it to the top centre, applying the change
     * through updateViewLayout on the attached decor view.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将该布局放在状态栏下方
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_switch_account);
        ButterKnife.bind(this);

        ks_switch_account_text.setOnClickListener(this);
        rootView.setOnClickListener(this);

        mActivity = this;
    }

    /**
     * Relies on initViews having run first, because mActivity and ks_account_text are set there
     * and used here.
     */
    @Override
    protected void initData() {

        // On API 28 and later lets the content extend into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        KingSoftAccountData.getInstance().saveAccountData();
        reportToDouyin();

        // Reset before the early return below, so a true value left by an earlier switch is not
        // seen during this screen.
        SwitchOtherAccount.setIsSwitchOtherAccount(false);

        // When the config hides this screen, the callback fires at once and sendCallback finishes
        // the activity 100 ms later; no welcome text is built.
        if (!KSXGConfig.getInstance().isShowSwitchAccountActivity()) {
            KLog.i("Hide SwitchAccountActivity");
            sendCallback();
            return;
        }

        account = KingSoftAccountData.getInstance().getFuzzyPassportId();
        // Account type 3 without the guest marker in the id gets the guest format with the id
        // unchanged; every other case shows the id passed through
        // ConfuseAccountUtils.encryptPassportId.
        if (KingSoftAccountData.getInstance().getAccountType() == 3
                && !account.contains(mActivity.getString(R.string.ks_guest_marker))) {
            welcome = String.format(getString(R.string.ks_welcome_guest_format), account);
        } else {
            welcome = String.format(getString(R.string.ks_welcome_format), ConfuseAccountUtils.encryptPassportId(account));
        }

        // Ids longer than 16 characters get the text view fixed at 130 dp, converted to pixels for
        // this screen's density.
        if (account.length() > 16) {
            ks_account_text.setWidth(AndroidUtil.dp2px(this, 130.0F));
        }

        ks_account_text.setText(welcome);
    }

    /**
     * 上报抖音
     */
    private void reportToDouyin() {
        // Any failure, including JSON or reporting errors, is swallowed, so initData goes on even
        // if the report throws.
        try {
            if (KingSoftAccountData.getInstance().isNewAccount()) {
                String uid = KingSoftAccountData.getInstance().getUid();
                KLog.i(String.format("The current %s account is a new user", uid));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", uid);
                DouyinUtils.event("onAccountRegister", jsonObject);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Starts both timers together: a tick every second for the counter and one finish message at 5
     * s.
     */
    @Override
    protected void choiceView() {

        countDown = 5;
        mHandler.sendEmptyMessageDelayed(MESSAGE_COUNT_DOWN, 1000);
        mHandler.sendEmptyMessageDelayed(MESSAGE_FINISH, 5000);
    }


    /**
     * Back is consumed, so the screen leaves only through a tap, the timer or the hidden-screen
     * path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //不响应返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // Switching takes a separate exit: no ActionCallback is sent, the flag marks a switch in
        // progress, and the dialog is shown on the SDK's game activity because this one finishes
        // right away.
        if (v.getId() == R.id.ks_switch_account_text) {
            // Same guest test as in initData; here the account field itself is rewritten with the
            // guest account format before it is passed to the dialog.
            if (KingSoftAccountData.getInstance().getAccountType() == 3
                    && !account.contains(getString(R.string.ks_guest_marker))) {
                account = String.format(getString(R.string.ks_guest_account_format), account);
            }
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            new UserCenterDialog(KSGameSdk.getInstance().getActivity(), bundle).show();

            SwitchOtherAccount.setIsSwitchOtherAccount(true);
            finish();
        }
        if (v.getId() == R.id.ks_root) {
            KLog.i("SwitchAccountActivity Root view onClick");
            sendCallback();
        }
    }

    /**
     * Sends the callback once, then closes the activity after 100 ms on the main handler.
     */
    void sendCallback() {
        if (isSendCallback) {
            return;
        }
        KLog.i("SwitchAccountActivity sendCallback");
        ActionCallback.sendCallback();
        isSendCallback = true;
        mHandler.postDelayed(() -> {
            KLog.i("SwitchAccountActivity SendCallback finish activity");
            finish();
        }, 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Passing null clears every pending tick, the finish message and the delayed finish runnable,
     * so none runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }


    private boolean isScreenLandscape() {

        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
