/*
 * Logs in by token without any argument from the caller: the model builds the request, and the
 * result goes to an ITokenLoginView. The begin event is reported before the request is built, the
 * call runs on the io scheduler, and results come back on the main thread with loading hidden
 * first. Success parses the response through LoginResult and sets ActionCallback code 10; a server
 * failure sets code 11 instead.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.TokenLoginModel;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdkview.module.view.ITokenLoginView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TokenLoginPresenter {
    private TokenLoginModel tokenLoginModel;
    private CompositeDisposable compositeDisposable;

    public TokenLoginPresenter() {
        tokenLoginModel = new TokenLoginModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void loginByToken(final ITokenLoginView tokenLoginView) {
        tokenLoginView.showLoading();
        // The begin report fires once per call, before subscription, so it is sent even when the
        // request later fails.
        KSReporter.getInstance().ksLoginByTokenBegin();
        Disposable disposable = tokenLoginModel.loginByToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData data) throws Exception {
                        tokenLoginView.hideLoading();
                        // A nothing result returns quietly after hiding loading, so neither
                        // callback code is set and the view gets no result.
                        if (data.isNothing()) {
                            return;
                        }
                        if (data.isSuccess()) {
                            LoginResult.parseLoginResponse(data);
                            ActionCallback.setCallback(10, null);
                            tokenLoginView.autoLoginSuccess();
                        } else {
                            ActionCallback.setCallback(11, null);
                            tokenLoginView.autoLoginFail(data.getCode(), data.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error reports code 2000 to the view but sets no ActionCallback
                        // code, unlike the server-failure branch, which sets 11.
                        tokenLoginView.hideLoading();
                        throwable.printStackTrace();
                        tokenLoginView.autoLoginFail(2000, "网络异常");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
