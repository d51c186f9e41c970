/*
 * Shared presenter that fetches raw account information and hands it to a GetAccountInfoCallback
 * as a string. getAccountInfo runs the model request on the io scheduler and reads the body on the
 * main thread. Read errors and network errors both end in getAccountInfoFail with code 2000.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.callback.GetAccountInfoCallback;
import com.telvora.sdk.module.model.AccountInfoModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class AccountInfoPresenter {

    /**
     * Marked volatile so the double-checked locking in GetInstance never hands a partly
     * constructed instance to another thread.
     */
    private static volatile AccountInfoPresenter instance;

    private AccountInfoModel            accountInfoModel;
    private CompositeDisposable         compositeDisposable;

    public AccountInfoPresenter() {
        accountInfoModel = new AccountInfoModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static AccountInfoPresenter GetInstance() {
        if (instance == null) {
            synchronized (AccountInfoPresenter.class) {
                if (instance == null) {
                    instance = new AccountInfoPresenter();
                }
            }
        }
        return instance;
    }


    public void getAccountInfo(GetAccountInfoCallback callback) {
        Disposable disposable = accountInfoModel.getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body on the main thread, since observeOn
                            // switched threads before this consumer runs. A read failure goes to
                            // the IOException branch, carrying the exception's message.
                            callback.getAccountInfoSuccess(responseBody.string());
                        } catch (IOException e) {
                            callback.getAccountInfoFail(2000, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.getAccountInfoFail(2000, "网络异常");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
