/*
 * Logs in with third-party credentials held in a ThirdPartyLoginBean and reports the result to a
 * view. The model call runs on the io scheduler and its result is handled on the main thread,
 * where loading is hidden first. On success the response is parsed through LoginResult and
 * ActionCallback code 2 is set before the view receives the whole account data object.
 * Subscriptions are kept in a CompositeDisposable.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.bean.ThirdPartyLoginBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.ThirdPartyLoginModel;
import com.telvora.sdkview.module.view.IThirdPartyLoginView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ThirdPartyLoginPresenter {

    private ThirdPartyLoginModel thirdPartyLoginModel;
    private CompositeDisposable compositeDisposable;

    public ThirdPartyLoginPresenter() {
        thirdPartyLoginModel = new ThirdPartyLoginModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void loginByThirdParty(ThirdPartyLoginBean bean, final IThirdPartyLoginView thirdPartyLoginView) {
        thirdPartyLoginView.showLoading();
        Disposable disposable = thirdPartyLoginModel.loginByThirdParty(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData data) {
                        thirdPartyLoginView.hideLoading();
                        if (data.isSuccess()) {
                            LoginResult.parseLoginResponse(data);
                            ActionCallback.setCallback(2, null);
                            thirdPartyLoginView.loginByThirdPartySuccess(data);
                        } else {
                            // Unlike the token and SMS flows, a failed third-party login sets no
                            // ActionCallback code, and there is no nothing-check, so every result
                            // reaches one of the two view callbacks.
                            thirdPartyLoginView.loginByThirdPartyFail(data.getCode(), data.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        thirdPartyLoginView.hideLoading();
                        // A thrown error is printed and mapped to the fixed code 2000 with a
                        // network-error message.
                        thirdPartyLoginView.loginByThirdPartyFail(2000, "网络异常");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
