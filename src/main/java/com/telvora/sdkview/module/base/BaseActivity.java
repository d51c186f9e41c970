/*
 * Base activity for the SDK screens. onCreate calls initViews and then initData, and onResume
 * calls the choiceView hook each time the activity resumes. Subclasses must implement initViews;
 * the other hooks do nothing by default. Lifecycle steps are logged under the concrete subclass
 * name, and any loading dialog still showing is hidden in onDestroy.
 */
package com.telvora.sdkview.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.WindowManager;

import com.telvora.sdk.utils.DialogUtil;
import com.telvora.sdkview.R;

public abstract class BaseActivity extends Activity implements IBaseView {

    /**
     * 限制输入空格
     */
    public InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" "))
                return "";
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Log.i(getClass().getSimpleName(), "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(getClass().getSimpleName(), "onResume");
        choiceView();
    }

    /**
     * 根据Bundle中存储的数据，提取相应的数据
     */
    protected String getBundle(String sInputString) {
        // getExtras returns null when the launching intent carried no extras, and then an empty
        // string is returned. A bundle without the key still yields null from getString.
        Bundle oBundle = getIntent().getExtras();
        if (oBundle != null) {
            return oBundle.getString(sInputString);
        }
        return "";
    }

    protected void choiceView() {
    }

    /**
     * 初始化控件参数
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    public void showLoading() {
        DialogUtil.showLoading(this, getString(R.string.ks_loading), false);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideLoading(this);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(getClass().getSimpleName(), "onDestroy");
        // Hides the loading dialog so it does not outlive the activity that showed it.
        hideLoading();
    }
}
