/*
 * Keeps a single pending callback in static state, as an int type in mCallbackType and a string
 * map in CALLBACK_DATA, and turns it into a notification for the SDK's listeners. Callers record
 * the type and its data with setCallback, then call sendCallback. sendCallback dispatches on the
 * type to KSCallbackWrapper, to the anti-addiction login check, or to a player-state request, and
 * then resets the pending state. If sendCallback runs without a prior setCallback, or after a
 * reset, it does nothing. The class also stores three listener references in static fields, with
 * plain getters and setters.
 */
package com.telvora.sdk.module.dataresult;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.module.Presenter.GameLoginLogoutPresenter;
import com.telvora.sdk.module.Presenter.GetPlayerStatePresenter;
import com.telvora.sdk.network.httpclient.Http;
import com.telvora.sdk.utils.AntiAddictionUtils;

import java.util.HashMap;
import java.util.Set;

public class ActionCallback {
    private static final String TAG = "ActionCallback";

    /**
     * sendCallback switches on these values, so each must stay distinct. They run 0 to 22, then
     * sit in the 100 range, plus 1006 and 1009. None of them equals -1, which is kept to mean that
     * nothing is pending.
     */
    public static final int CALLBACK_QUICK_LOGIN_SUCCESS = 0;
    public static final int CALLBACK_QUICK_LOGIN_FAIL = 1;
    public static final int CALLBACK_ACCOUNT_LOGIN_SUCCESS = 2;
    public static final int CALLBACK_LOGIN_FAIL = 3;
    public static final int CALLBACK_LOGOUT_SUCCESS = 4;
    public static final int CALLBACK_PAY_SUCCESS = 5;
    public static final int CALLBACK_PAY_FAIL = 6;
    public static final int CALLBACK_MODIFY_INFORMATION_SUCCESS = 7;
    public static final int CALLBACK_REGIST_SUCCESS = 8;
    public static final int CALLBACK_REGIST_FAIL = 9;
    public static final int CALLBACK_AUTO_LOGIN_SUCCESS = 10;
    public static final int CALLBACK_AUTO_LOGIN_FAIL = 11;
    public static final int CALLBACK_BINDING_SUCCESS = 12;
    public static final int CALLBACK_BINDING_FAILURE = 13;
    public static final int CALLBACK_SMS_LOGIN_FAILURE = 14;
    public static final int CALLBACK_SMS_LOGIN_SUCCESS = 15;
    public static final int CALLBACK_BIND_PHONE_SUCCESS = 16;
    public static final int CALLBACK_BIND_PHONE_FAILURE = 17;
    public static final int CALLBACK_RESET_PWD_SUCCESS = 18;
    public static final int CALLBACK_RESET_PWD_FAILURE = 19;
    public static final int CALLBACK_LOGIN_CANCEL = 20;
    public static final int CALLBACK_ONE_CLICK_LOGIN_SUCCESS = 21;
    public static final int CALLBACK_ONE_CLICK_LOGIN_FAILURE = 22;
    public static final int CALLBACK_CHOICE_BINDING_TOAST_CLOSE = 107;
    public static final int CALLBACK_CHOICE_BINDING_PAY_TOAST_CLOSE = 108;

    public static final int CALLBACK_ACCOUNT_AUTHENTICATION_CANCEL = 109;
    public static final int CALLBACK_ACCOUNT_AUTHENTICATION_SUCCESS = 110;
    public static final int CALLBACK_ACCOUNT_REGISTER_AUTHENTICATION_CANCEL = 111;
    public static final int CALLBACK_ACCOUNT_REGISTER_AUTHENTICATION_SUCCESS = 112;

    public static final int CALLBACK_CHOICE_BINDING_CLOSE = 1006;
    public static final int CALLBACK_CHOICE_BINDING_PAY_CLOSE = 1009;

    // 当前网络不可用
    public static final int  CALLBACK_NETWORK_NOT_CONNECT = 100;

    /**
     * These are the map keys sendCallback reads from CALLBACK_DATA. Any other key stored by
     * setCallback is copied but never read.
     */
    public static final String CALLBACK_CODE = "code";
    public static final String CALLBACK_EXTRA = "extra";
    public static final String CALLBACK_ORDER_IDS = "orderIds";
    public static final String CALLBACK_TRADE_NOS = "tradeNos";

    // 人脸检测结果
    public static final int CALLBACK_ACCOUNT_FACE_DETECTED_SUCCESS = 150;
    public static final int CALLBACK_ACCOUNT_FACE_DETECTED_FAIL = 151;
    public static final int CALLBACK_ACTIVATION_FAIL = 152;
    public static final int CALLBACK_ACTIVATION_CANCEL = 153;

    /**
     * The map is null until the first setCallback or clearCallBack. It is public, so other code
     * can read or change the pending data directly.
     */
    public static HashMap<String , String> CALLBACK_DATA;
    /**
     * A value of -1 means no callback is pending. sendCallback returns at once on it and sets it
     * back after each dispatch.
     */
    private static int mCallbackType = -1;

    private static OneCartoonPayCallback.QueryOneCartoonCallback queryOneCartoonCallback;
    private static OneCartoonPayCallback.CreateOneCartoonOrderCallback createOneCartoonOrderCallback;
    private static AuthenticationCallback authenticationCallback;

    /**
     * Creates the map if it is still null, so later callers always find one. Resetting the type to
     * -1 makes any sendCallback before the next setCallback a no-op.
     */
    public static void clearCallBack(){
        if (CALLBACK_DATA == null) {
            CALLBACK_DATA = new HashMap<>();
        }
        mCallbackType = -1;
        CALLBACK_DATA.clear();
    }

    public static void setCallback(int type){
        setCallback(type, null);
    }


    /**
     * Replaces whatever was pending. The map is cleared first, so keys from an earlier call cannot
     * leak into this one. Entries are copied into the shared map rather than the caller's map
     * being kept, so later changes to the caller's map do not affect the pending data. With null
     * data the map stays empty.
     */
    public static void setCallback(int type, HashMap<String , String> data){
        if (CALLBACK_DATA == null) {
            CALLBACK_DATA = new HashMap<>();
        }
        CALLBACK_DATA.clear();
        mCallbackType = type;

        if (data != null) {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                CALLBACK_DATA.put(key , data.get(key));
            }
        }
    }


    /**
     * Each of the four fields reads as "" when its key is absent. After the switch, the type and
     * map are always reset on normal return.
     */
    public static void sendCallback(){
        if (CALLBACK_DATA == null || mCallbackType == -1) {
            return;
        }

        // The containsKey check only covers a missing key. A key stored with a null value still
        // yields null here, not "".
        String code = CALLBACK_DATA.containsKey(CALLBACK_CODE) ? CALLBACK_DATA.get(CALLBACK_CODE): "";
        String extra = CALLBACK_DATA.containsKey(CALLBACK_EXTRA) ? CALLBACK_DATA.get(CALLBACK_EXTRA): "";
        String orderIds = CALLBACK_DATA.containsKey(CALLBACK_ORDER_IDS) ? CALLBACK_DATA.get(CALLBACK_ORDER_IDS):"";
        String tradeNos = CALLBACK_DATA.containsKey(CALLBACK_TRADE_NOS) ? CALLBACK_DATA.get(CALLBACK_TRADE_NOS):"";

        switch (mCallbackType) {
            case CALLBACK_QUICK_LOGIN_SUCCESS:
            case CALLBACK_ACCOUNT_LOGIN_SUCCESS:
            case CALLBACK_AUTO_LOGIN_SUCCESS:
            case CALLBACK_BINDING_SUCCESS:
            case CALLBACK_ONE_CLICK_LOGIN_SUCCESS:
            case CALLBACK_SMS_LOGIN_SUCCESS:
            case CALLBACK_RESET_PWD_SUCCESS:
            case CALLBACK_ACCOUNT_REGISTER_AUTHENTICATION_SUCCESS:
                // These success types do not notify KSCallbackWrapper directly. They hand the code
                // to the anti-addiction check, which decides what happens next.
                AntiAddictionUtils.getInstance().CheckCanLoginOrNot(code);
                break;
            case CALLBACK_REGIST_FAIL:
                KSCallbackWrapper.getInstance().onRegisterToPassportFail(code ,extra);
                break;
            // Auto-login failure ends in the same listener call as the general login failures
            // below.
            case CALLBACK_AUTO_LOGIN_FAIL:
                KSCallbackWrapper.getInstance().onLoginToPassportFail(code ,extra);
                break;
            case CALLBACK_QUICK_LOGIN_FAIL:
            case CALLBACK_LOGIN_FAIL:
            case CALLBACK_ONE_CLICK_LOGIN_FAILURE:
            case CALLBACK_SMS_LOGIN_FAILURE:
                KSCallbackWrapper.getInstance().onLoginToPassportFail(code ,extra);
                break;
            // Closing the binding dialog during login is reported the same way as an explicit
            // login cancel.
            case CALLBACK_LOGIN_CANCEL:
            case CALLBACK_ACCOUNT_REGISTER_AUTHENTICATION_CANCEL:
            case CALLBACK_CHOICE_BINDING_CLOSE:
            case CALLBACK_CHOICE_BINDING_TOAST_CLOSE:
                KSCallbackWrapper.getInstance().onLoginToPassportCancel();
                break;
            case CALLBACK_LOGOUT_SUCCESS:
                // The game-side logout runs before the listener is told that logout succeeded.
                GameLoginLogoutPresenter.GetInstance().gameLogout();
                KSCallbackWrapper.getInstance().onLogoutSuccess();
                break;
            case CALLBACK_PAY_SUCCESS:
                // The code must be a decimal integer string, for example "0". If it is "" because
                // no code was stored, parseInt throws NumberFormatException and the reset at the
                // end of the method is not reached. tradeNos goes into the KsTradeNo field and
                // orderIds into the XgTradeNo field.
                PayResult paySuccess = new PayResult()
                        .setCode(Integer.parseInt(code))
                        .setKsTradeNo(tradeNos)
                        .setXgTradeNo(orderIds)
                        .setExt(extra);
                KSCallbackWrapper.getInstance().onPaySuccess(paySuccess);
                break;
            case CALLBACK_PAY_FAIL:
                PayResult payFail = new PayResult()
                        .setCode(Integer.parseInt(code))
                        .setKsTradeNo(tradeNos)
                        .setXgTradeNo(orderIds)
                        .setExt(extra);
                KSCallbackWrapper.getInstance().onPayFail(payFail);
                break;
            case CALLBACK_NETWORK_NOT_CONNECT:
                KSCallbackWrapper.getInstance().onNetworkNotConnect();
                break;
            case CALLBACK_MODIFY_INFORMATION_SUCCESS:
                KSCallbackWrapper.getInstance().onModifyPassportInformationSuccess();
                break;
            case CALLBACK_REGIST_SUCCESS:
                KSCallbackWrapper.getInstance().onRegisterToPassportSuccess(code);
                break;
            case CALLBACK_ACCOUNT_FACE_DETECTED_FAIL:
            case CALLBACK_ACCOUNT_FACE_DETECTED_SUCCESS:

                // code is a local, so clearing CALLBACK_DATA at the end of this method, before the
                // listener runs, does not change it. Success and failure both clear the face-detect
                // URL and continue the login check, so a failed state request never stops login.
                GetPlayerStatePresenter getPlayerStatePresenter = GetPlayerStatePresenter.getInstance();
                getPlayerStatePresenter.getPlayerState(new Http.RequestListener() {
                    @Override
                    public void onSuccess(String data) {
                        KingSoftAccountData.getInstance().setFaceDetectUrl("");
                        AntiAddictionUtils.getInstance().CheckCanLoginOrNot(code);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        KingSoftAccountData.getInstance().setFaceDetectUrl("");
                        AntiAddictionUtils.getInstance().CheckCanLoginOrNot(code);
                    }
                });
                break;
            case CALLBACK_ACCOUNT_AUTHENTICATION_SUCCESS:
            case CALLBACK_ACCOUNT_AUTHENTICATION_CANCEL:

                // Works like the face-detect branch, but passes true as the first argument to
                // CheckCanLoginOrNot. Success and cancel go down the same path.
                GetPlayerStatePresenter getPlayerStatePresenter1 = GetPlayerStatePresenter.getInstance();
                getPlayerStatePresenter1.getPlayerState(new Http.RequestListener() {
                    @Override
                    public void onSuccess(String data) {
                        KingSoftAccountData.getInstance().setFaceDetectUrl("");
                        AntiAddictionUtils.getInstance().CheckCanLoginOrNot(true, code);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        KingSoftAccountData.getInstance().setFaceDetectUrl("");
                        AntiAddictionUtils.getInstance().CheckCanLoginOrNot(true, code);
                    }
                });
                break;

            // Closing the binding dialog during payment is reported as a pay failure with the
            // fixed code 6001. Any code in the data is ignored, so no parseInt happens on this
            // path.
            case CALLBACK_CHOICE_BINDING_PAY_CLOSE:
            case CALLBACK_CHOICE_BINDING_PAY_TOAST_CLOSE:
                PayResult payClosed = new PayResult()
                        .setCode(6001)
                        .setKsTradeNo(tradeNos)
                        .setXgTradeNo(orderIds)
                        .setExt(extra);
                KSCallbackWrapper.getInstance().onPayFail(payClosed);
                break;

            // The types 13, 16, 17, 19, 152 and 153 have no case, so they produce no notification
            // and only get the reset below.
            default:
                break;
        }

        // The reset stops a later sendCallback from dispatching the same callback a second time.
        mCallbackType = -1;
        CALLBACK_DATA.clear();
    }

    /**
     * The three listener references below are static and null until set. Each setter replaces the
     * previous listener, and each getter returns whatever was last stored.
     */
    public static void setQueryOneCartoonCallBack(OneCartoonPayCallback.QueryOneCartoonCallback queryOneCartoonCallBack) {
        queryOneCartoonCallback = queryOneCartoonCallBack;
    }

    public static OneCartoonPayCallback.QueryOneCartoonCallback getQueryOneCartoonCallBack() {
        return queryOneCartoonCallback;
    }

    public static void setCreateOneCartoonOrderCallback(OneCartoonPayCallback.CreateOneCartoonOrderCallback callback) {
        createOneCartoonOrderCallback = callback;
    }

    public static OneCartoonPayCallback.CreateOneCartoonOrderCallback getCreateOneCartoonOrderCallback() {
        return createOneCartoonOrderCallback;
    }

    public static AuthenticationCallback getAuthenticationCallback() {
        return ActionCallback.authenticationCallback;
    }

    public static void setAuthenticationCallback(AuthenticationCallback callback) {
        ActionCallback.authenticationCallback = callback;
    }
}
