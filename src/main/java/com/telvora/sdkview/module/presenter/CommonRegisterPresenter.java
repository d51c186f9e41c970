/*
 * Runs the registration checks: validating a passport id and password pair, resending an SMS
 * captcha, and verifying a captcha. It holds no view field; each method takes the view it reports
 * to, so one presenter instance can serve several screens. Every call shows loading, runs the
 * RegisterModel request on the io scheduler, observes on the main thread, and hides loading in
 * both result branches before reporting success or a code and message. All subscriptions are added
 * to one CompositeDisposable.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;

import com.telvora.sdk.module.bean.CommonRegisterBean;
import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdk.network.entity.BaseResponse;
import com.telvora.sdk.network.entity.VerifyCaptchaResponse;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.ICheckPassportView;
import com.telvora.sdkview.module.view.ISendSmsCaptchaView;
import com.telvora.sdkview.module.view.IVerifyCaptchaView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CommonRegisterPresenter {

    private RegisterModel mIRegisterModel;
    private CompositeDisposable compositeDisposable;

    public CommonRegisterPresenter(){
        mIRegisterModel = new RegisterModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * 检测密码form校验是否通过
     *form verify pass
     */
    public void verifyPassportIdAndPWd(final Activity activity, final CommonRegisterBean phoneRegisterBean, final ICheckPassportView iCheckPassportView){
        // Loading is shown before the request, and both branches below hide it first.
        iCheckPassportView.showLoading();
        // The bean is read twice: id and password are sent to checkPassport here and read again
        // from the same bean on success. Any change made to the bean in between therefore reaches
        // the success callback.
        Disposable disposable = mIRegisterModel.checkPassport(phoneRegisterBean.getPassportId(),phoneRegisterBean.getPassword())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        iCheckPassportView.hideLoading();
                        // Success hands back the bean's id and password rather than anything from
                        // the response. The response contributes only its success flag, or its
                        // code and message on failure.
                        if(baseResponse.isSuccess()){
                            //验证通过可以注册
                            iCheckPassportView.verifyPassportIdAndPWdSuccess(phoneRegisterBean.getPassportId(),phoneRegisterBean.getPassword());
                        }else {
                            //验证失败
                            iCheckPassportView.verifyPassportIdAndPWdFailure(baseResponse.getCode(),baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        iCheckPassportView.hideLoading();
                        // Any thrown error becomes code 2000 with the network-error string
                        // resource.
                        iCheckPassportView.verifyPassportIdAndPWdFailure(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Description:重新发送验证码
     */
    public void sendMsg(final Activity activity,String phoneNumber, String passportId,final ISendSmsCaptchaView iSendSmsCaptchaView){
        //发送验证码
        iSendSmsCaptchaView.showLoading();
        // A new bean carries only the phone number and passport id into reSendMsg; nothing else in
        // it is set here.
        PhoneRegisterBean phoneRegisterBean = new PhoneRegisterBean();
        phoneRegisterBean.setPhone(phoneNumber);
        phoneRegisterBean.setPassportId(passportId);
        Disposable disposable = mIRegisterModel.reSendMsg(phoneRegisterBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        iSendSmsCaptchaView.hideLoading();
                        if (baseResponse.isSuccess()) {
                            // Success carries no data; the view only learns that the request
                            // succeeded.
                            iSendSmsCaptchaView.sendSmsCaptchaSuccess();
                        } else {
                            // The server's code and message are passed through unchanged.
                            iSendSmsCaptchaView.sendSmsCaptchaFailure(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        iSendSmsCaptchaView.hideLoading();
                        // Errors map to code 2000 and the network-error string, as in the other
                        // methods.
                        iSendSmsCaptchaView.sendSmsCaptchaFailure(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Description:验证验证码
     */
    public void verifyCaptcha(final Activity activity,String phone, String captcha, final IVerifyCaptchaView iVerifyCaptchaView){
        iVerifyCaptchaView.showLoading();
        // Phone and captcha go to the model exactly as given, with no local check for empty
        // values.
        Disposable disposable = mIRegisterModel.verifyCaptcha(phone, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyCaptchaResponse>() {
                    @Override
                    public void accept(VerifyCaptchaResponse verifyCaptchaResponse) {
                        iVerifyCaptchaView.hideLoading();
                        if (verifyCaptchaResponse.isSuccess()) {
                            // The response token is the only value handed to the view on success.
                            iVerifyCaptchaView.verifyCaptchaSuccess(verifyCaptchaResponse.getToken());
                        } else {
                            iVerifyCaptchaView.verifyCaptchaFail(verifyCaptchaResponse.getCode(), verifyCaptchaResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error is printed before the view is told. The reported code is 2000
                        // whatever the error was.
                        throwable.printStackTrace();
                        iVerifyCaptchaView.hideLoading();
                        iVerifyCaptchaView.verifyCaptchaFail(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }
}
