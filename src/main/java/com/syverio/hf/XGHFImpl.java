/*
 * Hooks a hot-update module into the app lifecycle through the XGHFManager singleton: the attach
 * step loads dex code, and the create step requests the remote config only once a nonzero
 * privacy-agreement time is stored. Without consent, a main-thread Handler rechecks every two
 * seconds until that time appears, then makes the request once.
 */
package com.syverio.hf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syverio.client.inner.XGHF;
import com.syverio.hf.utils.HfHelpUtils;
import com.syverio.hf.utils.LogUtils;
import com.syverio.hf.utils.XGHFManager;

/**
 * 支持热更新
 */
public class XGHFImpl implements XGHF {

    /**
     * Wait between consent checks in milliseconds, 2000.
     */
    private static final long DELAY_DURATION = 2 * 1000;
    /**
     * Bound to the main looper, so each recheck runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        XGHFManager.getInstance().loadDex(context);
    }

    @Override
    public void onApplicationCreate(Context context) {
        if (HfHelpUtils.isHadBeenAgree(context)) {
            XGHFManager.getInstance().requestXGHotfixConfig();
        } else {
            delayRequestXGHotfixConfig(context);
        }
    }

    /**
     * 延后调用requestXGHotfixConfig
     */
    private void delayRequestXGHotfixConfig(final Context context) {
        LogUtils.i("没有同意隐私协议，延后调用requestXGHotfixConfig");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HfHelpUtils.isHadBeenAgree(context)) {
                    LogUtils.i("用户最终同意了隐私条款，开始初始化requestXGHotfixConfig");
                    try {
                        // 初始化热更新模块
                        XGHFManager.getInstance().requestXGHotfixConfig();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("requestXGHotfixConfig error, msg = " + e.getMessage());
                    }
                } else {
                    LogUtils.i("用户还没有同意，再次延后调用requestXGHotfixConfig");
                    // Reposts this same Runnable, so polling goes on for as long as no consent is
                    // recorded.
                    mHandler.postDelayed(this, DELAY_DURATION);
                }
            }
        }, DELAY_DURATION);
    }

}
