/*
 * Singleton that stands between the SDK and the host's IKSCallback. Each event first does the
 * SDK's own work, such as reporting login and payment results, tracking login state and clearing
 * pending background work on logout, and then forwards to the callback set through setKSCallback.
 * While no callback is set, that work still runs but nothing is forwarded. The payment overrides
 * do not call super, so the wrapper itself never resets PayModel.isPaying; only the forwarded
 * callback's own payment hooks can do that.
 */
package com.telvora.sdk.callback;

import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKEvent;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.KsAsynThreadPool;

import org.json.JSONObject;

public class KSCallbackWrapper extends IKSCallback {
    /**
     * Host callback that receives forwarded events. It may be null, and every forwarding method
     * checks for that.
     */
    private IKSCallback mKSCallback = null;

    private static KSCallbackWrapper instance;
    /**
     * Set on login success and cleared on logout success.
     */
    public boolean isLoginSuccess = false;

    /**
     * Created lazily on first call; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized KSCallbackWrapper getInstance() {
        if (instance == null) {
            instance = new KSCallbackWrapper();
        }
        return instance;
    }

    /**
     * Replaces any earlier callback; final, so subclasses cannot change how it is stored.
     */
    public final void setKSCallback(IKSCallback ksCallback) {
        mKSCallback = ksCallback;
    }

    @Override
    public void onLoginToPassportSuccess(String userInfo) {
        // The flag is set before reporting and forwarding, so the host callback already sees the
        // logged-in state.
        isLoginSuccess = true;
        KSReporter.getInstance().ksLoginSuccess();
        // Sends a login-success event with a fixed id and description to WhaleSDKReporter.
        WhaleSDKReporter.getInstance().trackEvent("xg.login.success", "\u897f\u74dc\u767b\u5f55\u6210\u529f");
        if (mKSCallback != null) {
            mKSCallback.onLoginToPassportSuccess(userInfo);
        }
    }

    @Override
    public void onLoginToPassportCancel() {
        KSReporter.getInstance().ksLoginCancel();
        // The close event's id and description come from the WhaleSDKEvent constant.
        WhaleSDKReporter.getInstance().trackEvent(WhaleSDKEvent.XGLoginCLose.eventId, WhaleSDKEvent.XGLoginCLose.eventDesc);
        if (mKSCallback != null) {
            mKSCallback.onLoginToPassportCancel();
        }
    }

    @Override
    public void onLoginToPassportFail(String errCode, String errMsg) {
        // A failure is reported only through KSReporter; unlike success and cancel, no
        // WhaleSDKReporter event is sent.
        KSReporter.getInstance().ksLoginFail(errCode, errMsg);
        if (mKSCallback != null) {
            mKSCallback.onLoginToPassportFail(errCode, errMsg);
        }
    }

    @Override
    public void onRegisterToPassportSuccess(String UserInfo) {
        // Registration, share and account-change events are forwarded with no SDK-side work.
        if (mKSCallback != null) {
            mKSCallback.onRegisterToPassportSuccess(UserInfo);
        }
    }

    @Override
    public void onRegisterToPassportFail(String errCode, String errMsg) {
        if (mKSCallback != null) {
            mKSCallback.onRegisterToPassportFail(errCode, errMsg);
        }
    }

    @Override
    public void onShareSuccess(String errMsg) {

        if (mKSCallback != null) {
            mKSCallback.onShareSuccess(errMsg);
        }
    }

    @Override
    public void onShareFail(String errCode, String errMsg) {
        if (mKSCallback != null) {
            mKSCallback.onShareFail(errCode, errMsg);
        }
    }

    @Override
    public void onModifyPassportInformationSuccess() {
        if (mKSCallback != null) {
            mKSCallback.onModifyPassportInformationSuccess();
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Login state is cleared before the host is notified.
        isLoginSuccess = false;
        if (mKSCallback != null) {
            mKSCallback.onLogoutSuccess();
        }
        // Runs after the host callback. A null token matches everything, so every pending message
        // and runnable on the shared background handler is dropped.
        KsAsynThreadPool.getInstance().getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * @Description 支付成功
     */
    @Override
    public void onPaySuccess(PayResult payResult) {
        // The result is reported before forwarding, so it is recorded even when no host callback
        // is set; the same holds for fail and cancel.
        KSReporter.getInstance().ksPaySuccess(payResult);
        if (mKSCallback != null) {
            mKSCallback.onPaySuccess(payResult);
        }
    }

    /**
     * @Description 支付失败
     */
    @Override
    public void onPayFail(PayResult payResult) {
        KSReporter.getInstance().ksPayFail(payResult);
        if (mKSCallback != null) {
            mKSCallback.onPayFail(payResult);
        }
    }

    /**
     * @Description 支付取消
     */
    @Override
    public void onPayCancel(PayResult payResult) {
        KSReporter.getInstance().ksPayCancel(payResult);
        if (mKSCallback != null) {
            mKSCallback.onPayCancel(payResult);
        }
    }


    @Override
    public void onNetworkNotConnect() {
        // Network, exit, tracking and log events are forwarded only.
        if (mKSCallback != null) {
            mKSCallback.onNetworkNotConnect();
        }
    }

    @Override
    public void onExit() {
        if (mKSCallback != null) {
            mKSCallback.onExit();
        }
    }

    @Override
    public void trackWhaleSdkEvent(String eventID, String eventInfo, JSONObject json) {
        if (mKSCallback != null) {
            mKSCallback.trackWhaleSdkEvent(eventID, eventInfo, json);
        }
    }

    @Override
    public void trackXGMonitorEvent(String eventID, String event, String extra, JSONObject json) {
        if (mKSCallback != null) {
            mKSCallback.trackXGMonitorEvent(eventID, event, extra, json);
        }
    }

    @Override
    public void onKsLog(int logLevel, String logStr) {
        if (mKSCallback != null) {
            mKSCallback.onKsLog(logLevel, logStr);
        }
    }
}
