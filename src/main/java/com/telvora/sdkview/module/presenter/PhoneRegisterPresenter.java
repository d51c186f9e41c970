/*
 * Handles phone registration against RegisterModel. doRegisterSendMsg first runs checkPassport on
 * the phone and password, and only if that succeeds chains into sendRegisterMsg to send the SMS
 * captcha. verifyCaptcha checks the entered code and returns a token, while verifyPassportIdAndPWd
 * runs the same checkPassport call alone for a different view. Views are passed with each call
 * rather than stored, and the first two steps send KSReporter begin, success and fail events
 * around their requests.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;

import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdk.network.entity.BaseResponse;
import com.telvora.sdk.network.entity.VerifyCaptchaResponse;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.ICheckPassportView;
import com.telvora.sdkview.module.view.IPhoneRegisterView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneRegisterPresenter {

    private RegisterModel mIRegisterModel;
    /**
     * Shared by all requests started from this presenter.
     */
    private CompositeDisposable compositeDisposable;

    public PhoneRegisterPresenter() {
        mIRegisterModel = new RegisterModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void doRegisterSendMsg(final Activity activity, final PhoneRegisterBean registerBean, final IPhoneRegisterView mIPhoneRegisterView) {
        // Loading stays visible across the chained request; it is hidden here only on failure, and
        // otherwise in sendRegisterMsg's handlers.
        mIPhoneRegisterView.showLoading();

        //判断该手机号是否满足注册条件
        KSReporter.getInstance().ksRegisterPhoneValidateBegin();
        Disposable disposable = mIRegisterModel.checkPassport(registerBean.getPhone(), registerBean.getPassword()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        if (response.isSuccess()) {
                            // sendRegisterMsg sends its begin report synchronously before this
                            // success report, so the events arrive in the order validate-begin,
                            // send-sms-begin, validate-success.
                            sendRegisterMsg(activity,registerBean, mIPhoneRegisterView);
                            KSReporter.getInstance().ksRegisterPhoneValidateResultSuccess();
                        } else {
                            // The chain stops here, so loading must be hidden in this handler.
                            mIPhoneRegisterView.hideLoading();
                            mIPhoneRegisterView.getRegisterPhoneSmsCaptchaFail(response.getCode(), response.getMsg());
                            KSReporter.getInstance().ksRegisterPhoneValidateResultFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        mIPhoneRegisterView.hideLoading();
                        // Network or stream errors use code 2000 and count as a failed validation.
                        mIPhoneRegisterView.getRegisterPhoneSmsCaptchaFail(2000, activity.getString(R.string.global_network_error));
                        KSReporter.getInstance().ksRegisterPhoneValidateResultFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Reached only after checkPassport succeeds, and it inherits the loading indicator that step
     * showed.
     */
    private void sendRegisterMsg(final Activity activity,final PhoneRegisterBean registerBean, final IPhoneRegisterView mIPhoneRegisterView) {

        KSReporter.getInstance().ksRegisterPhoneSendSmsBegin();
        Disposable disposable = mIRegisterModel.reSendMsg(registerBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        mIPhoneRegisterView.hideLoading();
                        if (response.isSuccess()) {
                            // Hands the original bean back rather than the message, so the view
                            // keeps the phone and password for the next step.
                            mIPhoneRegisterView.getRegisterPhoneSmsCaptchaSuccess(response.getCode(),registerBean);
                            KSReporter.getInstance().ksRegisterPhoneSendSmsResultSuccess();
                        } else {
                            mIPhoneRegisterView.getRegisterPhoneSmsCaptchaFail(response.getCode(),
                                    response.getMsg());

                            KSReporter.getInstance().ksRegisterPhoneSendSmsResultFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        mIPhoneRegisterView.hideLoading();
                        mIPhoneRegisterView.getRegisterPhoneSmsCaptchaFail(2000, activity.getString(R.string.global_network_error));

                        KSReporter.getInstance().ksRegisterPhoneSendSmsResultFail();
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * 验证验证码
     */
    public void verifyCaptcha(final Activity activity, PhoneRegisterBean bean, final IPhoneRegisterView mIPhoneRegisterView) {
        mIPhoneRegisterView.showLoading();
        // Only the phone and the captcha are sent; the password in the bean is ignored here.
        Disposable disposable = mIRegisterModel.verifyCaptcha(bean.getPhone(), bean.getCaptcha()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyCaptchaResponse>() {
                    @Override
                    public void accept(VerifyCaptchaResponse response) {
                        mIPhoneRegisterView.hideLoading();
                        if (response.isSuccess()) {
                            // On success the view receives the response token instead of the code
                            // and message.
                            mIPhoneRegisterView.verifyCaptchaSuccess(response.getToken());
                        } else {
                            mIPhoneRegisterView.verifyCaptchaFail(response.getCode(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        mIPhoneRegisterView.hideLoading();
                        mIPhoneRegisterView.verifyCaptchaFail(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Same checkPassport request as the first registration step, but no SMS is sent and no report
     * events are emitted.
     */
    public void verifyPassportIdAndPWd(final Activity activity, final PhoneRegisterBean phoneRegisterBean,
                                       final ICheckPassportView checkPassportView) {
        checkPassportView.showLoading();
        Disposable disposable = mIRegisterModel.checkPassport(phoneRegisterBean.getPhone(), phoneRegisterBean.getPassword())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        checkPassportView.hideLoading();
                        if(response.isSuccess()) {
                            // On success the phone and password that were checked are echoed back
                            // to the view.
                            checkPassportView.verifyPassportIdAndPWdSuccess(phoneRegisterBean.getPhone(), phoneRegisterBean.getPassword());
                        } else {
                            checkPassportView.verifyPassportIdAndPWdFailure(response.getCode(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        checkPassportView.hideLoading();
                        // Stream errors become code 2000 with the generic network-error string.
                        checkPassportView.verifyPassportIdAndPWdFailure(2000, activity.getString(R.string.global_network_error));
                    }
                });

        compositeDisposable.add(disposable);
    }
}
