/*
 * Queries and redeems activation codes for an IActivationView through XGService.
 * requestActivationStatus sends the uid and auth info without a loading indicator.
 * exchangeActivationCode adds a code and shows loading while it runs. Both run on the io
 * scheduler, deliver on the main thread and end in the same view methods. These are
 * ActivationSuccess, or ActivationFail with the server code and message, or ActivationFail with
 * code 2000 on a stream error.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.bean.ExchangeActivationCodeBean;
import com.telvora.sdk.module.bean.RequestActivationStatusBean;
import com.telvora.sdk.module.model.XGService;
import com.telvora.sdk.network.entity.ExchangeActivationCodeResponse;
import com.telvora.sdk.network.entity.RequestActivationStatusResponse;
import com.telvora.sdkview.module.view.IActivationView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ActivationPresenter {

    private IActivationView  activationView;

    private XGService activationModel;

    /**
     * Holds the subscriptions from both methods.
     */
    private CompositeDisposable compositeDisposable;

    public ActivationPresenter (IActivationView activationView){
        this.activationView = activationView;
        activationModel = new XGService();
        compositeDisposable = new CompositeDisposable();
    }

    public void requestActivationStatus(String uid,String authInfo){
        RequestActivationStatusBean requestActivationStatusBean = new RequestActivationStatusBean();
        requestActivationStatusBean.setAuthInfo(authInfo);
        requestActivationStatusBean.setUid(uid);
        Disposable disposable = activationModel.requestActivationStatus(requestActivationStatusBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestActivationStatusResponse>() {
                    @Override
                    public void accept(RequestActivationStatusResponse requestActivationStatusResponse) {
                        // A successful status response reaches the same ActivationSuccess as a
                        // successful code exchange, with no argument to tell them apart.
                        if(requestActivationStatusResponse.isSuccess()){
                            activationView.ActivationSuccess();
                        }else{
                            activationView.ActivationFail(requestActivationStatusResponse.getCode(),requestActivationStatusResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No loading was shown for the status query, so only the failure is
                        // reported here.
                        activationView.ActivationFail(2000,"网络异常");
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void exchangeActivationCode(String uid,String authInfo,String activationCode){
        activationView.showLoading();
        ExchangeActivationCodeBean exchangeActivationCodeBean = new ExchangeActivationCodeBean();
        exchangeActivationCodeBean.setUid(uid);
        exchangeActivationCodeBean.setAuthInfo(authInfo);
        exchangeActivationCodeBean.setActivationCode(activationCode);
        Disposable disposable = activationModel.exchangeActivationCode(exchangeActivationCodeBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExchangeActivationCodeResponse>() {
                    @Override
                    public void accept(ExchangeActivationCodeResponse exchangeActivationCodeResponse) {
                        // Loading is hidden first on every path, matching the showLoading at the
                        // start of this method.
                        activationView.hideLoading();
                        if(exchangeActivationCodeResponse.isSuccess()){
                            activationView.ActivationSuccess();
                        }else{
                            activationView.ActivationFail(exchangeActivationCodeResponse.getCode(),exchangeActivationCodeResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        activationView.hideLoading();
                        // Loading is hidden before the failure is reported, so a network error
                        // does not leave the view blocked.
                        activationView.ActivationFail(2000,"网络异常");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
