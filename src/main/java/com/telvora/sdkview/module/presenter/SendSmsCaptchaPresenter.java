/*
 * Requests an SMS captcha for a mobile number through the model and reports the outcome to a view.
 * sendSmsCaptcha shows loading, runs the model's request on the io scheduler and handles the
 * result on the main thread. There, loading is hidden before either the success or the failure
 * callback runs. Every subscription goes into one shared CompositeDisposable, so clear cancels all
 * requests that are still pending.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;

import com.telvora.sdk.module.model.SendSmsCaptchaModel;
import com.telvora.sdk.network.entity.GetCaptchaResponse;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.ISendSmsCaptchaView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SendSmsCaptchaPresenter {

    private SendSmsCaptchaModel sendSmsCaptchaModel;
    private CompositeDisposable compositeDisposable;

    public SendSmsCaptchaPresenter() {
        sendSmsCaptchaModel = new SendSmsCaptchaModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The activity is used only to read the localized network error string when the request
     * throws.
     */
    public void sendSmsCaptcha(final Activity activity, String mobile, final ISendSmsCaptchaView smsCaptchaView) {
        smsCaptchaView.showLoading();
        Disposable disposable = sendSmsCaptchaModel.sendSmsCaptcha(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetCaptchaResponse>() {
                    @Override
                    public void accept(GetCaptchaResponse response) {
                        smsCaptchaView.hideLoading();
                        // A response that arrives but is not a success passes the server's own
                        // code and message through; only a thrown error maps to the fixed code
                        // 2000.
                        if (response.isSuccess()) {
                            smsCaptchaView.sendSmsCaptchaSuccess();
                        } else {
                            smsCaptchaView.sendSmsCaptchaFailure(response.getCode(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        smsCaptchaView.hideLoading();
                        smsCaptchaView.sendSmsCaptchaFailure(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels any running request so no view callback runs after the screen is gone. Call this
     * when the screen is destroyed; the presenter can still send new requests afterwards.
     */
    public void clear() {
        compositeDisposable.clear();
    }
}
