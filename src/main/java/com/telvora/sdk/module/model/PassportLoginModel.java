/*
 * Builds the requests for account-and-password login and captcha refresh, and fetches the
 * signed-in user's profile. The first two only assemble a RequestParams body and return the
 * service Observable unsubscribed, so nothing is sent until the caller subscribes. getUserInfo
 * subscribes itself: it reads the passport id from the shared account singleton, runs the call on
 * the IO scheduler and reports to the callback on the Android main thread. Login needs the
 * configured public key, because the password is sent only in RSA-encrypted form.
 */
package com.telvora.sdk.module.model;

import android.content.Context;
import android.util.Base64;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.UpdateCaptchaBean;
import com.telvora.sdk.module.bean.UserInfo;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.UserInfoCallback;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.CaptchaBase64Response;
import com.telvora.sdk.utils.RSAUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 用户名和密码登录
 *
 */
public class PassportLoginModel {

    public Observable<KingSoftAccountData> loginByPassword(PassportLoginBean kingSoftAccountBean) {
        String password = kingSoftAccountBean.getPwd();
        // The password is RSA-encrypted with the configured public key and Base64 encoded with
        // NO_WRAP, so the value has no line breaks. Any exception here, including a null password
        // making getBytes throw, turns the login into an error Observable and no request is built.
        String encodePassword = null;
        try {
            byte[] buffer = RSAUtil.encryptByPublicKey(password.getBytes(), KingSoftConfig.getInstance().publickey);
            encodePassword = new String(Base64.encode(buffer, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("passportId", kingSoftAccountBean.account);
        requestParams.put("password2", encodePassword);
        // captcha is sent only when the bean has one, so an attempt without a captcha leaves the
        // key out entirely.
        if(kingSoftAccountBean.getCaptcha() != null){
            requestParams.put("captcha", kingSoftAccountBean.captcha);
        }
        // The shared extra value is attached only when set; several other login and register
        // requests make the same check.
        if (KingSoftConfig.getExtra() != null) {
            requestParams.put("extra", KingSoftConfig.getExtra());
        }
        RequestBody body = requestParams.getRequestBody("login");
        return RetrofitManager.getInstance().getServiceApi().loginByPassword(body);
    }

    /**
     * 修改登录验证码获取
     */
    public Observable<CaptchaBase64Response> updateLoginCaptcha(UpdateCaptchaBean updateCaptchaBean){
        RequestParams requestParams = new RequestParams();
        requestParams.put("passportId", updateCaptchaBean.getPassportId());
        requestParams.put("width", updateCaptchaBean.getWidth());
        requestParams.put("height", updateCaptchaBean.getHeight());
        // ts holds the current time in milliseconds, so two requests for the same account and size
        // still differ.
        requestParams.put("ts", System.currentTimeMillis());
        RequestBody body = requestParams.getRequestBody("updateCaptcha");
        return RetrofitManager.getInstance().getServiceApi().updateCaptcha(body);
    }

    public static void getUserInfo(Context context, UserInfoCallback callback) {
        RequestParams requestParams = new RequestParams();
        // The passport id comes from the shared account singleton, so that account must already be
        // filled in before this call means anything.
        requestParams.put("passportId", KingSoftAccountData.getInstance().getPassportId());
        RequestBody body = requestParams.getRequestBody("reapAccountInfo");
        Disposable disposable = RetrofitManager.getInstance().getServiceApi().getUserInfo(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) {
                        // A reply that parses but reports isSuccess false and a request that
                        // errors both end in onGetUserInfoFailed, with no detail passed on.
                        if (userInfo.isSuccess()) {
                            callback.onGetUserInfoSucc(userInfo);
                        } else {
                            callback.onGetUserInfoFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onGetUserInfoFailed();
                    }
                });
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }
}
