/*
 * Submits an account registration through RegisterModel on the io scheduler and reports the result
 * to an IRegisterAccountAuthView on the main thread. The subscription is kept in a
 * CompositeDisposable.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;

import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.IRegisterAccountAuthView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RegisterPresenter {

    private RegisterModel mIRegisterModel;


    private CompositeDisposable compositeDisposable;
    public RegisterPresenter(){
        mIRegisterModel = new RegisterModel();

        compositeDisposable=new CompositeDisposable();
    }

    public void doRegister(final Activity activity, RegisterBean registerBean, final IRegisterAccountAuthView registerView) {
        // Loading is shown before the request and hidden first in both the result handler and the
        // error handler.
        registerView.showLoading();

        Disposable disposable = mIRegisterModel.doRegister(registerBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData resultData) {
                        registerView.hideLoading();
                        // On success the returned account data is passed to
                        // LoginResult.parseLoginResponse before registerSuccess, so the view is
                        // notified only after that call returns.
                        if (resultData.isSuccess()) {
                            //保存登录数据
                            LoginResult.parseLoginResponse(resultData);
                            registerView.registerSuccess();
                        } else {
                            // A server-side failure forwards the response's own code and message.
                            registerView.registerFail(resultData.getCode(), resultData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        registerView.hideLoading();
                        // Any stream error becomes code 2000 with the network-error text looked up
                        // through the activity.
                        registerView.registerFail(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }
}
