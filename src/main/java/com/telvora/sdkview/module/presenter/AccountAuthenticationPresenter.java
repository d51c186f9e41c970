/*
 * Submits ID-card registration and reports the result to an IAccountAuthenticationView.
 * registerIdCard shows loading, runs the model request on the io scheduler and handles the
 * response on the main thread. After hiding loading it calls onSuccess or onFailure. Subscriptions
 * collect in one CompositeDisposable, which is cleared when the calling activity is destroyed,
 * through an application-level lifecycle callback added by disposeOnDestroy.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telvora.sdk.module.bean.AuthBean;
import com.telvora.sdk.module.model.AccountAuthenticationModel;
import com.telvora.sdk.network.entity.RegisterIdCardResponse;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.IAccountAuthenticationView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccountAuthenticationPresenter {

    private AccountAuthenticationModel mAccountAuthenticationModel;

    private IAccountAuthenticationView mAccountAuthenticationView;

    /**
     * Holds the subscriptions of all requests. It is cleared rather than disposed on activity
     * destroy, so the presenter can still take new requests afterwards.
     */
    private CompositeDisposable        compositeDisposable;

    public AccountAuthenticationPresenter(IAccountAuthenticationView mAccountAuthenticationView) {
        this.mAccountAuthenticationView = mAccountAuthenticationView;
        mAccountAuthenticationModel = new AccountAuthenticationModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void registerIdCard(Activity activity, AuthBean authBean) {
        mAccountAuthenticationView.showLoading();
        Disposable disposable = mAccountAuthenticationModel.registerIdCard(authBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RegisterIdCardResponse>() {
                    @Override
                    public void accept(RegisterIdCardResponse response) {
                        mAccountAuthenticationView.hideLoading();
                        // A response that arrives but reports failure passes the server's own code
                        // and message on. Only stream errors use the fixed code 2000.
                        if (response.isSuccess()) {
                            mAccountAuthenticationView
                                    .onSuccess(response);
                        } else {
                            mAccountAuthenticationView
                                    .onFailure(response.getCode(),
                                            response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any error from the request stream ends here. Loading is hidden before
                        // onFailure so the view is not left blocked.
                        e.printStackTrace();
                        mAccountAuthenticationView.hideLoading();
                        mAccountAuthenticationView
                                .onFailure(2000, activity.getString(R.string.global_network_error));
                    }
                });
        // The lifecycle callback is registered only while the composite is empty: on the first
        // request, and again after a destroy has cleared it. Finished subscriptions stay in the
        // composite until it is cleared, so later calls skip registration. The check must come
        // before add for this to work.
        if (compositeDisposable.size() == 0) {
            disposeOnDestroy(activity);
        }
        compositeDisposable.add(disposable);

    }

    /**
     * Listens on the activity's Application. The callback compares by identity, so destroy events
     * from other activities are ignored.
     */
    private void disposeOnDestroy(final Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityDestroyed(Activity destroyed) {
                        if (destroyed == activity) {
                            // Clearing disposes any pending request so its consumers do not call
                            // into a destroyed view. The callback then unregisters itself so the
                            // Application no longer holds it.
                            compositeDisposable.clear();
                            destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    // The remaining lifecycle events are not needed; empty bodies satisfy the
                    // interface.
                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                });
    }

}
