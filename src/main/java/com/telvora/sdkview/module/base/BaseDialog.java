/*
 * Base dialog for SDK flows that uses the KsSdkDialogTheme style. onCreate registers the dialog
 * with DialogManager, makes it non-cancelable, then calls setLayout and initData. onStart hides
 * the status bar, turns on hardware acceleration and calls initView, so initView runs on every
 * start and always after the layout exists. Loading is shown on the owning activity through
 * DialogUtil and hidden in onStop.
 */
package com.telvora.sdkview.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.utils.DialogUtil;
import com.telvora.sdkview.R;

public abstract class BaseDialog extends Dialog implements IBaseView {
    /**
     * Owning activity; the loading dialog is attached to it rather than to this dialog.
     */
    protected Activity mActivity;
    /**
     * Arguments for the dialog. The first constructor replaces null with an empty Bundle, so
     * subclasses can read it without a null check.
     */
    protected Bundle mBundle;

    public BaseDialog(Activity activity, Bundle bundle) {
        super(activity, R.style.KsSdkDialogTheme);
        this.mActivity = activity;
        if (bundle != null) {
            this.mBundle = bundle;
        } else {
            this.mBundle = new Bundle();
        }
    }

    public BaseDialog(Activity activity, int arg) {
        super(activity, arg);
    }

    protected BaseDialog(Activity activity, boolean arg, DialogInterface.OnCancelListener arg2) {
        super(activity, arg, arg2);
    }

    /**
     * 限制输入空格
     */
    public InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    /**
     * 用于初始化布局结构
     *
     */
    protected abstract void setLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogManager.addDialog(this);
        // Back presses cannot close the dialog, so subclasses must dismiss it themselves.
        setCancelable(false);
        setLayout();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View mView = getWindow().getDecorView();
        // 隐藏状态栏
        mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Runs after setLayout and again each time the dialog becomes visible.
        initView();
    }

    protected void initData() {

    }

    protected void initView() {

    }

    public void showLoading() {
        DialogUtil.showLoading(mActivity, mActivity.getString(R.string.ks_loading), false);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideLoading(mActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading dialog whenever this dialog stops, so it does not stay over the
        // activity.
        hideLoading();
    }

    @Override
    public void finishRefresh() {
    }

}
