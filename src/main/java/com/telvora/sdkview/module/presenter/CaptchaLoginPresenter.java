/*
 * Password login with captcha support. The view is passed in on each call rather than stored. Both
 * methods run the model request on the io scheduler and handle the result on the main thread after
 * hiding loading. updateLoginCaptcha fetches a new Base64 captcha. loginByPassword submits the
 * credentials and, on success, applies the login data and fires the ActionCallback before telling
 * the view. All subscriptions go into one CompositeDisposable, and the owner must call onDestroy
 * to stop pending callbacks.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.UpdateCaptchaBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.network.entity.CaptchaBase64Response;
import com.telvora.sdkview.module.view.IPassportCaptchaLoginView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CaptchaLoginPresenter {

    private PassportLoginModel mPassportLoginModel;

    private CompositeDisposable compositeDisposable;

    public CaptchaLoginPresenter() {
        mPassportLoginModel = new PassportLoginModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Clears all pending requests so no consumer calls a view after its screen is gone. The
     * presenter stays usable for new requests.
     */
    public void onDestroy() {
        compositeDisposable.clear();
    }

    public void updateLoginCaptcha(UpdateCaptchaBean updateCaptchaBean,
                                   IPassportCaptchaLoginView mPassportCaptchaLoginView) {
        mPassportCaptchaLoginView.showLoading();
        Disposable disposable = mPassportLoginModel.updateLoginCaptcha(updateCaptchaBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<CaptchaBase64Response>() {
                            @Override
                            public void accept(CaptchaBase64Response response) throws Exception {
                                mPassportCaptchaLoginView.hideLoading();
                                // A successful response passes the Base64 captcha. Otherwise only
                                // the server message goes to updateCaptchaFail, without the code.
                                if (response.isSuccess()) {
                                    mPassportCaptchaLoginView.updateCaptchaSuccess(response.getCaptchaBase64());
                                } else {
                                    mPassportCaptchaLoginView.updateCaptchaFail(response.getMsg());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                mPassportCaptchaLoginView.hideLoading();
                                // A stream error is reported through loginByPasswordFailure, the
                                // same path as a failed login. It uses a KingSoftAccountData built
                                // here with code 2000.
                                KingSoftAccountData accountData = new KingSoftAccountData();
                                accountData.setCode(2000);
                                accountData.setMsg("网络异常");
                                mPassportCaptchaLoginView.loginByPasswordFailure(accountData);
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    public void loginByPassword(PassportLoginBean passportLoginBean,IPassportCaptchaLoginView mPassportCaptchaLoginView) {
        mPassportCaptchaLoginView.showLoading();
        Disposable disposable = mPassportLoginModel.loginByPassword(passportLoginBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<KingSoftAccountData>() {
                            @Override
                            public void accept(KingSoftAccountData accountData) throws Exception {
                                mPassportCaptchaLoginView.hideLoading();
                                // For a response marked as nothing, only loading is hidden and the
                                // view gets no result call.
                                if (accountData.isNothing()){
                                    // 无需处理
                                }else if (accountData.isSuccess()) {
                                    // Login data is applied and ActionCallback receives 2 before
                                    // the view is notified of success.
                                    LoginResult.parseLoginResponse(accountData);
                                    ActionCallback.setCallback(2, null);
                                    // Success reports the passport ID from the response, its
                                    // message and an empty third argument.
                                    mPassportCaptchaLoginView.loginByPasswordSuccess(accountData.getPassportId(), accountData.getMsg(), "");
                                } else {
                                    // On failure the whole account data goes to the view, so it
                                    // can read the code, the message and any other fields.
                                    mPassportCaptchaLoginView.loginByPasswordFailure(accountData);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                mPassportCaptchaLoginView.hideLoading();
                                // Built here with code 2000 so a network error reaches the view in
                                // the same shape as a server failure.
                                KingSoftAccountData accountData = new KingSoftAccountData();
                                accountData.setCode(2000);
                                accountData.setMsg("网络异常");
                                mPassportCaptchaLoginView.loginByPasswordFailure(accountData);
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }
}
