/*
 * Drives SMS-captcha login: one flow asks the model to send a captcha to a phone number, and the
 * other logs in with the captcha held in a PassportLoginBean. Both flows show loading on the given
 * view, run the model call on the io scheduler, switch to the main thread for results and hide
 * loading before anything else. A successful login parses the response through LoginResult and
 * records an ActionCallback code before notifying the view. Failures record a different code. All
 * subscriptions are kept in one CompositeDisposable.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.SmsPassportLoginModel;
import com.telvora.sdk.network.entity.GetCaptchaResponse;
import com.telvora.sdkview.module.view.ISmsPassportLoginView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SmsPassportLoginPresenter {

    private SmsPassportLoginModel mPassportLoginModel;
    private CompositeDisposable compositeDisposable;

    public SmsPassportLoginPresenter() {
        mPassportLoginModel = new SmsPassportLoginModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    public void getSmsLoginCaptcha(String phoneNumber, ISmsPassportLoginView view) {
        getSmsLoginCaptcha(phoneNumber, null, view);
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNumber
     */
    public void getSmsLoginCaptcha(String phoneNumber, String validateCode, final ISmsPassportLoginView smsPassportLoginView) {
        smsPassportLoginView.showLoading();
        Disposable disposable = mPassportLoginModel.sendSmsCaptcha(phoneNumber, validateCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetCaptchaResponse>() {
                    @Override
                    public void accept(GetCaptchaResponse response) {
                        smsPassportLoginView.hideLoading();
                        if (response.isSuccess()) {
                            // On success the view receives the response's fuzzy mobile rather than
                            // the phoneNumber argument.
                            smsPassportLoginView.getCaptchaSuccess(response.getFuzzyMobile());
                        } else {
                            // 605: several accounts match, the user has to pick a mobile number
                            if (response.getCode() == 605) {
                                smsPassportLoginView.chooseFuzzyMobile(response.getFuzzyMobileList());
                            } else {
                                // Other failure codes also hand the view the redirect bind-phone
                                // URL from the response; the thrown-error path below passes an
                                // empty URL with the fixed code 2000.
                                smsPassportLoginView.getCaptchaFail(response.getCode(), response.getMsg(), response.getRedirectBindPhoneUrl());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        smsPassportLoginView.hideLoading();
                        smsPassportLoginView.getCaptchaFail(2000, "网络异常", "");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 验证码登录
     *
     * @param bean
     */
    public void loginBySms(PassportLoginBean bean, final ISmsPassportLoginView smsPassportLoginView) {
        smsPassportLoginView.showLoading();
        Disposable disposable = mPassportLoginModel.loginBySmsCaptcha(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData data) {
                        smsPassportLoginView.hideLoading();
                        // A result flagged as nothing ends the callback right after loading is
                        // hidden, so neither the view nor ActionCallback hears about it.
                        if (data.isNothing()) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // Login data is parsed first; then code 15 is recorded and the view
                            // gets the passport id, in that order.
                            LoginResult.parseLoginResponse(data);
                            ActionCallback.setCallback(15, null);
                            smsPassportLoginView.smsCaptchaLoginSuccess(data.getPassportId());
                        } else {
                            ActionCallback.setCallback(14, null);
                            // The failure carries the data's register token alongside its code and
                            // message.
                            smsPassportLoginView.smsCaptchaLoginFail(data.getCode(), data.getMsg(), data.getRegisterToken());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        smsPassportLoginView.hideLoading();
                        // A thrown error records the same code 14 as a server-side failure, then
                        // reports the fixed code 2000 with an empty register token.
                        ActionCallback.setCallback(14, null);
                        smsPassportLoginView.smsCaptchaLoginFail(2000, "网络异常", "");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
