/*
 * Performs one-click login with a uuid and reports to a view passed with each call. The request
 * runs on the io scheduler, and results arrive on the main thread after the loading indicator is
 * hidden. Success parses the login response, fires ActionCallback with 21 and notifies the view; a
 * server failure fires ActionCallback with 22 before notifying. A thrown error only notifies the
 * view, with code 2000 and a fixed message.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.OneClickLoginModel;
import com.telvora.sdkview.module.view.IOneClickLoginView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Description:一键登录Presenter
 */

public class OneClickLoginPresenter {

    private OneClickLoginModel oneClickLoginModel;
    private CompositeDisposable compositeDisposable;

    public OneClickLoginPresenter() {
        oneClickLoginModel = new OneClickLoginModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 一键登录
     * do one click login
     */
    public void loginByOneClick(final String uuid, final IOneClickLoginView oneClickLoginView) {
        oneClickLoginView.showLoading();
        // The uuid goes to the model unchanged; it is not checked for null or empty here.
        Disposable disposable = oneClickLoginModel.loginByOneClick(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData accountData) {
                        oneClickLoginView.hideLoading();
                        if (accountData.isSuccess()) {
                            //一键登录成功回调
                            LoginResult.parseLoginResponse(accountData);
                            // This fires after the response is parsed and before the view hears of
                            // success.
                            ActionCallback.setCallback(21, null);
                            oneClickLoginView.oneClickLoginSuccess();
                        } else {
                            //一键登录失败回调
                            ActionCallback.setCallback(22, null);
                            // The server code and message are passed through; the view gets no
                            // other data from the response.
                            oneClickLoginView.oneClickLoginFail(accountData.getCode(),accountData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        oneClickLoginView.hideLoading();
                        throwable.printStackTrace();
                        // Unlike the server-failure branch, no ActionCallback fires here, and the
                        // message is a fixed literal rather than a string resource.
                        oneClickLoginView.oneClickLoginFail(2000,"网络异常");
                    }
                });
        compositeDisposable.add(disposable);
    }

}
