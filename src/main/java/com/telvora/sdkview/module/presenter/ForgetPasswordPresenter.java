/*
 * Requests the forgot-password SMS and reports to the view given at construction. The bean must
 * hold a passport id or a token; otherwise a local failure is reported and no request is made. On
 * success the same bean is filled with the email, phone and display text from the response and
 * handed back to the view, so later steps can reuse it. The request runs on the io scheduler and
 * reports on the main thread.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdk.module.model.ChangePasswordModel;
import com.telvora.sdk.network.entity.SendForgotPwdSmsResponse;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.IForgetPasswordView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Description:忘记密码相关页面Presenter
 */
public class ForgetPasswordPresenter {

    private IForgetPasswordView iForgetPasswordView;
    private ChangePasswordModel changePasswordModel;
    private CompositeDisposable compositeDisposable;

    public ForgetPasswordPresenter(IForgetPasswordView iForgetPasswordView) {
        this.iForgetPasswordView = iForgetPasswordView;
        changePasswordModel = new ChangePasswordModel();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Description: 获取认证码Api
     */
    public void sendForgetPasswordSms(final Activity activity, final ForgetpwdBean forgetpwdBean) {
        // A null activity or bean returns silently, with no loading indicator and no callback.
        if (activity == null || forgetpwdBean == null) {
            return;
        }
        // The keyboard closes before validation, so it closes even when validation fails.
        AndroidUtil.hideKeyBoard(activity);
        //判断通行证id和token是否都为空
        if (TextUtils.isEmpty(forgetpwdBean.getPassportId()) && (forgetpwdBean.getToken() == null || forgetpwdBean.getToken().isEmpty())) {
            // Reached only when both the passport id and the token are empty. The failure uses
            // code 0 and a string resource, and no request is made.
            iForgetPasswordView.sendForgetPasswordSmsFail(0, activity.getString(R.string.ks_passport_id_empty));
            return;
        }

        // Loading is shown just before subscribing; each result branch hides it first.
        iForgetPasswordView.showLoading();
        Disposable disposable = changePasswordModel.sendForgetPwdSms(forgetpwdBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendForgotPwdSmsResponse>() {
                    @Override
                    public void accept(SendForgotPwdSmsResponse forgotPwdSmsResponse) {
                        iForgetPasswordView.hideLoading();
                        if (forgotPwdSmsResponse.isSuccess()) {
                            //发送成功
                            forgetpwdBean.setEmail(forgotPwdSmsResponse.email);
                            forgetpwdBean.setPhoneNumber(forgotPwdSmsResponse.phone);
                            // emailDisplay is used unless it is null, in which case phoneDisplay
                            // is used. An empty emailDisplay "" is kept as "".
                            forgetpwdBean.setPassportDisplay(forgotPwdSmsResponse.emailDisplay == null ? forgotPwdSmsResponse.phoneDisplay : forgotPwdSmsResponse.emailDisplay);
                            // The caller's bean instance goes back to the view along with the
                            // server code.
                            iForgetPasswordView.sendForgetPasswordSmsSuccess(forgotPwdSmsResponse.getCode(), forgetpwdBean);
                        } else {
                            iForgetPasswordView.sendForgetPasswordSmsFail(forgotPwdSmsResponse.getCode(), forgotPwdSmsResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error is printed, then reported as code 2000 with the network-error
                        // string.
                        throwable.printStackTrace();
                        iForgetPasswordView.hideLoading();
                        iForgetPasswordView.sendForgetPasswordSmsFail(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }
}
