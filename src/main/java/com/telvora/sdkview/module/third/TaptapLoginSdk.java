/*
 * Wraps the TapTap login helper so that a TapTap authorization becomes an SDK account login or a
 * phone binding through ThirdPartyLoginPresenter. init sets up the helper and registers the result
 * callback. login stores the view and starts the TapTap flow, and the callback later packs the
 * returned token into a ThirdPartyLoginBean and passes it to the presenter. bindAccount starts no
 * TapTap flow: it reads the current token and adds a phone number and captcha to the bean. The
 * result callback is registered only by init, and logout does nothing until init has run.
 */
package com.telvora.sdkview.module.third;

import android.app.Activity;

import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.bean.ThirdPartyLoginBean;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.module.presenter.ThirdPartyLoginPresenter;
import com.telvora.sdkview.module.view.IThirdPartyLoginView;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;

/**
 * @Description:Taptap登录、绑定SDK
 */

public class TaptapLoginSdk {

    private Activity mActivity;
    /**
     * Set by login and bindAccount and read when the callback fires, so a later call changes which
     * view gets a pending result.
     */
    private IThirdPartyLoginView mThirdPartyLoginView;
    private ThirdPartyLoginPresenter mThirdPartyLoginPresenter;
    private static volatile TaptapLoginSdk instance;
    private boolean isInit = false;

    public TaptapLoginSdk(Activity mContext) {
        this.mActivity = mContext;
        mThirdPartyLoginPresenter = new ThirdPartyLoginPresenter();
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's Activity is kept;
     * later arguments are ignored.
     */
    public static TaptapLoginSdk getInstance(Activity mContext) {

        if (instance == null) {
            synchronized (TaptapLoginSdk.class) {
                if (instance == null) {
                    instance = new TaptapLoginSdk(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Taptap
     *
     * @param clientId application 在开发者中心的唯一标识 ID
     */
    public void init(String clientId) {
        TapLoginHelper.init(mActivity, clientId);
        // Registers the callback right after the helper is initialized, so results from
        // startTapLogin can reach the presenter.
        setLoginCallback();
        // Marked only after both steps finish; logout checks this flag.
        isInit = true;
    }

    /**
     * 设置taptap登录回调
     */
    private void setLoginCallback() {
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                // 授权成功
                ThirdPartyLoginBean bean = new ThirdPartyLoginBean();
                bean.accessToken = token.access_token;
                // Uses the same type code as bindAccount, so both paths reach the presenter with
                // the same third-party type.
                bean.thirdPartyType = "3";
                bean.ext = token.toJsonString();
                // Uses the view stored by the most recent login or bindAccount call; it is null if
                // neither has been called.
                mThirdPartyLoginPresenter.loginByThirdParty(bean, mThirdPartyLoginView);

            }

            @Override
            public void onLoginCancel() {
                // 授权取消
                KLog.i("taptap onLoginCancel");
            }

            @Override
            public void onLoginError(AccountGlobalError e) {
                //  授权错误
                KLog.i("TapLoginHelper onLoginError errorMsg = " + e.toJsonString());
                // Errors are only logged and shown as a toast; the stored view is not called on
                // error or on cancel.
                ToastUtil.showToast(mActivity, "登录失败");
            }
        });
    }

    /**
     * 登录
     *
     * @param mThirdPartyLoginView
     */
    public void login(IThirdPartyLoginView mThirdPartyLoginView) {
        this.mThirdPartyLoginView = mThirdPartyLoginView;
        TapLoginHelper.startTapLogin(mActivity, "public_profile");
    }

    /**
     * 绑定账号
     *
     * @param mThirdPartyLoginView
     */
    public void bindAccount(String phoneNum, String captcha, IThirdPartyLoginView mThirdPartyLoginView) {
        this.mThirdPartyLoginView = mThirdPartyLoginView;
        // Takes the token from an earlier TapTap authorization instead of starting a new one.
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();  //获取当前的授权信息
        ThirdPartyLoginBean bean = new ThirdPartyLoginBean();
        bean.accessToken = currentAccessToken.access_token;
        bean.thirdPartyType = "3";
        bean.phoneNum = phoneNum;
        bean.captcha = captcha;
        bean.ext = currentAccessToken.toJsonString();
        mThirdPartyLoginPresenter.loginByThirdParty(bean, mThirdPartyLoginView);
    }

    /**
     * 退出登录
     */
    public void logout() {
        if (isInit) {
            TapLoginHelper.logout();
        }
    }

    public boolean isInit() {
        return isInit;
    }
}
