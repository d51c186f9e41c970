/*
 * Base presenter holding a view and a main-thread Handler. On destroy it drops the view, so
 * isLived turns false, and removes every pending Handler callback. TAG becomes the concrete
 * subclass's simple name.
 */
package com.fenredor.jx3cloud.audio;

import android.os.Handler;
import android.os.Looper;

public abstract class BasePresenter<T extends BaseView> extends SimpleLifeCycle {
    protected String TAG = BasePresenter.class.getSimpleName();
    protected T mView;
    protected Handler mHandler;

    public BasePresenter(T view) {
        mView = view;
        TAG = getClass().getSimpleName();
        // Runs inside the constructor, before subclass fields are initialised and before mHandler
        // exists.
        initHttpService();
        mHandler = new Handler(Looper.getMainLooper());
    }

    protected abstract void initHttpService();

    public void destroy() {
        mView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    protected boolean isLived() {
        return mView != null;
    }
}
