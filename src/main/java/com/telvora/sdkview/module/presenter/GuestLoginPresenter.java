/*
 * Logs in as a guest and reports to a view passed with each call. On success it saves the stored
 * unique id under the key "identifier" through FileUtil, parses the login response, fires
 * ActionCallback with 0, and tells the view. On a server failure it fires ActionCallback with 1
 * and passes the response's base64 captcha string to the view. A thrown error reaches the view but
 * fires no ActionCallback.
 */
package com.telvora.sdkview.module.presenter;

import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.GuestLoginModel;
import com.telvora.sdk.utils.FileUtil;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdkview.module.view.IGuestLoginView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestLoginPresenter {

    private GuestLoginModel guestLoginModel;
    private CompositeDisposable compositeDisposable;

    public GuestLoginPresenter() {
        guestLoginModel = new GuestLoginModel();
        compositeDisposable = new CompositeDisposable();
    }

    public void guestLogin(final IGuestLoginView guestLoginView) {
        guestLoginView.showLoading();
        // Loading is shown before subscribing and hidden first in both result branches.
        Disposable disposable = guestLoginModel.guestLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KingSoftAccountData>() {
                    @Override
                    public void accept(KingSoftAccountData accountData) throws Throwable {
                        guestLoginView.hideLoading();
                        if (accountData.isSuccess()) {
                            //登录成功
                            try {
                                // A JSONException while building this object is only printed;
                                // login still goes on to parse the response and report success.
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("identifier", SdkPreference.getUniqueId());
                                FileUtil.save(jsonObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Login state is parsed before the ActionCallback and the view
                            // callback run.
                            LoginResult.parseLoginResponse(accountData);
                            ActionCallback.setCallback(0, null);
                            // The third argument is empty on success; on failure the same position
                            // carries the captcha string.
                            guestLoginView.guestLoginSuccess(accountData.getPassportId(), accountData.getMsg(), "");
                        } else {
                            //游客登录失败
                            ActionCallback.setCallback(1, null);
                            // The server code, message and base64 captcha string go to the view as
                            // they are.
                            guestLoginView.guestLoginFailure(accountData.getCode(), accountData.getMsg(), accountData.getCaptchaBase64());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        guestLoginView.hideLoading();
                        //网络异常，仍然回调游客登录失败
                        throwable.printStackTrace();
                        // The message is a fixed literal, not a string resource, and the captcha
                        // argument is empty.
                        guestLoginView.guestLoginFailure(2000, "网络异常", "");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
