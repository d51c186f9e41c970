/*
 * Runs the two network steps of binding a phone number: requesting an SMS captcha and submitting
 * the binding. Each runs on the io scheduler, and its result reaches IPhoneBindingView on the main
 * thread. Both steps hide the loading indicator on every outcome and turn a stream error into code
 * 2000 with the generic network-error text. On a successful bind, the shared KingSoftAccountData
 * is updated before the view is told.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;

import com.telvora.sdk.module.bean.PhoneBindingBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.model.PhoneBindingModel;
import com.telvora.sdk.network.entity.BindPhoneResponse;
import com.telvora.sdk.network.entity.GetCaptchaResponse;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.IPhoneBindingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneBindingPresenter {

    /**
     * Public, so callers can replace the model or view after construction.
     */
    public PhoneBindingModel mPhoneBindingModel;
    public IPhoneBindingView mPhoneBindingView;

    private CompositeDisposable compositeDisposable;

    public PhoneBindingPresenter(IPhoneBindingView presentView) {
        this.mPhoneBindingView = presentView;
        this.mPhoneBindingModel = new PhoneBindingModel();
        // Holds every subscription started by the two requests.
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取验证码
     */
    public void doSendMsg(final Activity activity, PhoneBindingBean phoneBindingBean) {
        // The activity is used only to look up the error string when the request fails.
        mPhoneBindingView.showLoading();
        Disposable disposable = mPhoneBindingModel.onSendSms(phoneBindingBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetCaptchaResponse>() {
                    @Override
                    public void accept(GetCaptchaResponse response) {
                        mPhoneBindingView.hideLoading();
                        if (response.isSuccess()) {
                            // On success the server's code and message are passed through
                            // unchanged.
                            mPhoneBindingView.sendSmsCaptchaSuccess(response.getCode(),response.getMsg());
                        } else {
                            mPhoneBindingView.sendSmsCaptchaFailure(response.getCode(),
                                    response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mPhoneBindingView.hideLoading();
                        // Stream errors use the fixed code 2000, not a server code.
                        mPhoneBindingView.sendSmsCaptchaFailure(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void doPhoneBinding(final Activity activity, PhoneBindingBean phoneBindingBean) {
        mPhoneBindingView.showLoading();
        Disposable disposable = mPhoneBindingModel.onPhoneBinding(phoneBindingBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BindPhoneResponse>() {
                    @Override
                    public void accept(BindPhoneResponse response) {
                        mPhoneBindingView.hideLoading();
                        if (response.isSuccess()) {
                            //把绑定的手机号保存下来
                            KingSoftAccountData.getInstance().setFuzzyMobile(response.getFuzzyMobile());
                            // The account singleton is updated before bindPhoneSuccess, so the
                            // view already sees the new fuzzy mobile and the bind flag when its
                            // callback runs.
                            KingSoftAccountData.getInstance().setHasBindedPhone(true);

                            mPhoneBindingView.bindPhoneSuccess(response.getCode(),response.getMsg());
                        } else {
                            mPhoneBindingView.bindPhoneFailure(response.getCode(),
                                    response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mPhoneBindingView.hideLoading();
                        // Same mapping as the captcha step: any stream error becomes code 2000
                        // with the network-error string.
                        mPhoneBindingView.bindPhoneFailure(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }
}
