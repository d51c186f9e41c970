/*
 * Drives the password-change screen: it asks the server to send a reset SMS for a bean carrying a
 * passport id or a token, then submits the new password, reporting each outcome to the view given
 * at construction. Both requests run on the RxJava io scheduler and deliver results on the Android
 * main thread, so every view callback happens on the UI thread. Each request shows the loading
 * indicator before subscribing and hides it first in every result branch. Both requests add their
 * subscriptions to one CompositeDisposable owned by the presenter.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.ChangePasswordModel;
import com.telvora.sdk.network.entity.SendForgotPwdSmsResponse;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.IChangePasswordView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ChangePasswordPresenter {

    /**
     * Receives the loading toggles and every result; it is assigned only in the constructor.
     */
    private IChangePasswordView iChangePasswordView;
    private ChangePasswordModel changePasswordModel;
    private CompositeDisposable compositeDisposable;

    public ChangePasswordPresenter(IChangePasswordView iChangePasswordView) {
        this.iChangePasswordView = iChangePasswordView;
        changePasswordModel = new ChangePasswordModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void sendForgetPasswordSms(final Activity activity, final ForgetpwdBean forgetpwdBean) {
        // A null activity or bean makes the call a silent no-op, with no loading indicator and no
        // view callback.
        if (activity == null || forgetpwdBean == null) {
            return;
        }
        // The keyboard is hidden before validation, so it also closes when the empty-id check
        // below fails.
        AndroidUtil.hideKeyBoard(activity);
        //判断通行证id和token是否都为空
        if (TextUtils.isEmpty(forgetpwdBean.getPassportId()) && (forgetpwdBean.getToken() == null || forgetpwdBean.getToken().isEmpty())){
            // Reached only when both the passport id and the token are empty; a bean with either
            // one set goes on to the request. The failure is reported locally with code 0 and no
            // request is made.
            iChangePasswordView.sendForgetPasswordSmsFail(0, activity.getString(R.string.ks_passport_id_empty));
            return;
        }

        iChangePasswordView.showLoading();
        // The bean itself is sent to the model, and the same instance is filled from the response
        // on success.
        Disposable disposable = changePasswordModel.sendForgetPwdSms(forgetpwdBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendForgotPwdSmsResponse>() {
                    @Override
                    public void accept(SendForgotPwdSmsResponse forgotPwdSmsResponse) {
                        iChangePasswordView.hideLoading();
                        if (forgotPwdSmsResponse.isSuccess()) {
                            //发送成功
                            forgetpwdBean.setEmail("");//先清空后赋值
                            forgetpwdBean.setPhoneNumber("");//先清空后赋值

                            // Email and phone are taken directly from the response fields,
                            // whatever those hold.
                            forgetpwdBean.setEmail(forgotPwdSmsResponse.email);
                            forgetpwdBean.setPhoneNumber(forgotPwdSmsResponse.phone);
                            // The display text prefers emailDisplay and uses phoneDisplay only
                            // when emailDisplay is null. For example, emailDisplay null with
                            // phoneDisplay set gives phoneDisplay, while an empty emailDisplay ""
                            // still wins and gives "".
                            forgetpwdBean.setPassportDisplay(forgotPwdSmsResponse.emailDisplay == null?forgotPwdSmsResponse.phoneDisplay : forgotPwdSmsResponse.emailDisplay);
                            // The caller's own bean, now filled in, is handed back along with the
                            // server code.
                            iChangePasswordView.sendForgetPasswordSmsSuccess(forgotPwdSmsResponse.getCode(), forgetpwdBean);
                        } else {
                            // The server code and message reach the view unchanged.
                            iChangePasswordView.sendForgetPasswordSmsFail(forgotPwdSmsResponse.getCode(), forgotPwdSmsResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        iChangePasswordView.hideLoading();
                        // Any thrown error is reported as code 2000 with the network-error string
                        // resource, whatever its cause.
                        iChangePasswordView.sendForgetPasswordSmsFail(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * change password block
     */
    public void changePassword(final Activity activity, ForgetpwdBean forgetpwdBean) {
        // Unlike sendForgetPasswordSms there is no null guard, keyboard handling or local
        // validation here. The activity is read only in the error branch, to build the message.
        iChangePasswordView.showLoading();
        Disposable disposable = changePasswordModel.changePassword(forgetpwdBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData accountData) {
                        iChangePasswordView.hideLoading();
                        if (accountData.isSuccess()) {
                            // On success the order is: parse the response into login state, fire
                            // ActionCallback with 18, then tell the view.
                            LoginResult.parseLoginResponse(accountData);
                            ActionCallback.setCallback(18, null);
                            iChangePasswordView.resetPasswordSuccess(accountData.getCode(), accountData.getMsg());
                        } else {
                            // A server-side failure fires no ActionCallback; only the view hears
                            // of it.
                            iChangePasswordView.resetPasswordFail(accountData.getCode(), accountData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        iChangePasswordView.hideLoading();
                        // As in the SMS request, any error maps to code 2000 and the network-error
                        // string.
                        iChangePasswordView.resetPasswordFail(2000, activity.getString(R.string.global_network_error));
                    }
                });
        compositeDisposable.add(disposable);
    }
}
