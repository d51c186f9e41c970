/*
 * Fetches the SDK configuration and reports the outcome to an Http.RequestListener, with no view
 * or loading indicator. The request runs on the io scheduler, and the listener is called on the
 * main thread.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.model.ConfigModel;
import com.telvora.sdk.network.entity.ConfigResponse;
import com.telvora.sdk.network.httpclient.Http;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Description:auth config module
 */

public class ConfigPresenter {

    private ConfigModel configModel;
    private CompositeDisposable compositeDisposable;

    public ConfigPresenter() {
        configModel = new ConfigModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取config 数据
     *
     * @param requestListener requestListener
     */
    public void getConfig(final Http.RequestListener requestListener) {
        // Each call starts a new request and adds its subscription to the shared
        // CompositeDisposable.
        Disposable disposable = configModel.getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigResponse>() {
                    @Override
                    public void accept(ConfigResponse configResponse) throws Exception {
                        if (configResponse.isSuccess()) {
                            // The config is stored in the static holder before onSuccess runs. The
                            // listener receives only the server message, not the config itself.
                            KingSoftConfig.setConfig(configResponse.config);
                            requestListener.onSuccess(configResponse.getMsg());
                        } else {
                            // On a server failure only the code reaches the listener; the message
                            // is dropped.
                            requestListener.onFailure(configResponse.getCode());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any error is reported as code 2000 after its stack trace is printed.
                        requestListener.onFailure(2000);
                    }
                });
        compositeDisposable.add(disposable);
    }
}
