/*
 * Turns SDK lifecycle callbacks into monitor events and sends each one through the shared
 * KSCallbackWrapper. The callbacks cover config fetch, init, the login routes, identity checks,
 * phone binding, payment and registration. Every IKSMonitor method funnels into
 * trackXGMonitorEvent, which flattens key and value pairs into a JSONObject, adds the account's
 * passport id and the configured app id, and forwards the result. A begin method stores a
 * wall-clock start time in a per-step field, and the matching result method reports the elapsed
 * milliseconds under the cost key, so the begin must run first for the cost to mean anything.
 * Login results also carry the login type last given to setLoginType, and payment events read the
 * current price from PayRequest; trackWhaleSdkEvent is a separate path that tags a caller's
 * properties with user id, app version and a fixed channel.
 */
package com.telvora.sdk.report;

import android.text.TextUtils;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.StringUtil;

import org.json.JSONObject;

/**
 * Description: 数据报告工具
 */
public class KSReporter implements IKSMonitor {

    private static final String TAG = "KSReporter";
    /**
     * Written once under the class lock in getInstance; volatile so that a thread seeing it
     * non-null also sees a fully built object.
     */
    private static volatile KSReporter instance;

    /**
     * Double-checked locking. The unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static KSReporter getInstance() {
        if (instance == null) {
            synchronized (KSReporter.class) {
                if (instance == null) {
                    instance = new KSReporter();
                }
            }
        }
        return instance;
    }

    /**
     * JSON keys used in the pairs passed to trackXGMonitorEvent; a pair is kept only when both its
     * key and its value are non-empty.
     */
    private static final String XG_TRADE_NO = "tradeno";
    private static final String GAME_TRADE_NO = "gametradeno";
    private static final String KS_TRADE_NO = "kstradeno";
    private static final String TP_3_CHAN = "tp3chan";
    private static final String PAID_AMOUNT = "paidamount";
    private static final String COST_TIME = "cost";
    private static final String CODE = "code";
    private static final String KSAPPID = "ksappid";
    private static final String PASSPORT_ID = "passportid";
    private static final String LOGIN_TYPE = "logintype";
    /**
     * Keys added only by trackWhaleSdkEvent; they are instance fields rather than static but hold
     * fixed strings either way.
     */
    private final String OPEN_ID = "vopenid";
    private final String CLIENT_VERSION = "clientversion";
    private final String LOGIN_CHANNEL = "loginchannel";

    /**
     * Result codes sent as the result argument; the registration and verification methods further
     * down pass the same values as the literals "0", "1" and "2".
     */
    public static final String RESULT_SUCCESS = "0";
    public static final String RESULT_FAILURE = "1";
    public static final String RESULT_CANCELLED = "2";
    public static final String RESULT_UNKNOWN = "3";


    // 支付渠道
    public static final String ALI_PAY = "alipay";
    public static final String WECHAT_PAY = "wechatpay";
    public static final String HUABEI_PAY = "huabei";
    public static final String JD_PAY = "jd";
    public static final String QQ_PAY = "qq";
    public static final String SANDBOX_PAY = "sandbox";

    /**
     * Public, so objects other than the one from getInstance can be built, and each holds its own
     * start times and login type.
     */
    public KSReporter() {
    }

    /**
     * Start times in epoch milliseconds, set by the matching begin method and read by its result
     * methods as now minus start. They start at 0, so a result reported with no earlier begin
     * sends the full current epoch time as its cost. A later begin overwrites the value, so
     * overlapping runs of one step share a single start.
     */
    private long ksAccountLoginBeginTime = 0;
    private long ksAccountLoginValidatePwdBegin = 0;
    private long ksIDAuthBeginTime = 0;
    private long ksLoginByTokenBeginTime = 0;
    private long ksLoginBeginTime = 0;
    private long ksSmsLoginBeginTime = 0;
    private long ksSmsLoginSendSmsBeginTime = 0;
    private long ksSmsLoginVerifySmsBeginTime = 0;

    private long ksGetConfigBeginTime = 0;
    private long ksInitBeginTime = 0;
    private long ksGeetestBeginTime = 0;
    private long ksRegisterBeginTime = 0;
    private long ksWebBindPhoneBeginTime = 0;

    private long ksRegisterAccountIDAuthBeginTime = 0;
    private long ksRegisterAccountBeginTime = 0;
    private long ksRegisterAccountSendSmsBeginTime = 0;
    private long ksRegisterAccountValidateBeginTime = 0;
    private long ksRegisterAccountVerifySmsBeginTime = 0;

    private long ksRegisterPhoneIDAuthBeginTime = 0;
    private long ksRegisterPhoneBeginTime = 0;
    private long ksRegisterPhoneSendSmsBeginTime = 0;
    private long ksRegisterPhoneValidatePwdBeginTime = 0;
    private long ksRegisterPhoneValidateBeginTime = 0;
    private long ksRegisterPhoneVerifySmsBeginTime = 0;

    /**
     * Reported with every ksLoginResult event; stays CONFIG until setLoginType is called and keeps
     * the last type set across later logins.
     */
    private KSReportLoginType currentLoginType = KSReportLoginType.CONFIG;

    /**
     * Plain assignment with no locking; the value is read later by the login result methods.
     */
    public void setLoginType(KSReportLoginType type) {
        currentLoginType = type;
    }

    /**
     * Adds the user id, the app version name and the fixed channel "ks" to the given properties,
     * then forwards them. The caller's own JSONObject is filled in place, and null gets a fresh
     * object. Any exception is printed and swallowed, so the call never throws.
     */
    public void trackWhaleSdkEvent(String eventName, String result, JSONObject properties) {
        try {
            if (properties == null) {
                properties = new JSONObject();
            }
            properties.put(OPEN_ID, KingSoftAccountData.getInstance().getUid());
            properties.put(CLIENT_VERSION, AndroidUtil.getVersionName());
            properties.put(LOGIN_CHANNEL, "ks");
            // result is passed through as given; only the properties object is enriched.
            KSCallbackWrapper.getInstance().trackWhaleSdkEvent(eventName, result, properties);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sends the event with no result, no message and no extra pairs.
     */
    public void trackXGMonitorEvent(String eventName) {
        trackXGMonitorEvent(eventName, null);
    }

    public void trackXGMonitorEvent(String eventName, String result) {
        // Passing null here selects the varargs overload with null as msg and an empty properties
        // array, not a null one.
        trackXGMonitorEvent(eventName, result, null);
    }

    /**
     * Builds the event payload from properties read as key, value, key, value. Example: ("code",
     * "5", "cost", "120") gives {"code":"5","cost":"120"}. A pair whose key or value is null or
     * empty is left out, fewer than two entries add nothing, and a repeated key keeps its last
     * value.
     */
    public void trackXGMonitorEvent(String eventName, String result, String msg, String... properties) {
        try {
            JSONObject json = new JSONObject();
            if (properties != null && properties.length >= 2) {
                for (int i = 0; i < properties.length; i += 2) {
                    String key = properties[i];
                    String value = properties[i + 1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        json.put(key, value);
                    }
                }
            }
            // Passport id and app id are put after the caller's pairs, so they replace any pair
            // using the same keys, and each is skipped when empty.
            if (StringUtil.isNotEmpty(KingSoftAccountData.getInstance().getPassportId())) {
                json.put(PASSPORT_ID, KingSoftAccountData.getInstance().getPassportId());
            }
            if (StringUtil.isNotEmpty(KingSoftConfig.getAppId())) {
                json.put(KSAPPID, KingSoftConfig.getAppId());
            }
            // result and msg go through unchanged, even when null; only the JSON pairs are
            // filtered.
            KSCallbackWrapper.getInstance().trackXGMonitorEvent(eventName, result, msg, json);
        } catch (Throwable t) {
            // Anything thrown while building or sending is logged at info level and dropped, so a
            // reporting failure never reaches the SDK flow that called it.
            KLog.i("trackXGMonitorEvent error:" + t.getMessage());
        }
    }

//region GETCONFIG
    @Override
    public void ksLaunch() {
        // Marker event with no start time, so nothing measures time from launch.
        trackXGMonitorEvent("ksLaunch");
    }

    @Override
    public void ksInitBegin() {
        trackXGMonitorEvent("ksInitBegin");
        // The clock starts after the begin event is handed off, so the cost of sending it is not
        // counted in ksInitResult.
        ksInitBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksGetConfigBegin() {
        trackXGMonitorEvent("ksGetConfigBegin");
        ksGetConfigBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksGetConfigSuccess() {
        // Elapsed time from ksGetConfigBegin: a start at 1000 and a now of 1450 give cost "450".
        trackXGMonitorEvent("ksGetConfigResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksGetConfigBeginTime));
    }

    @Override
     public void ksGetConfigFail(int code, String msg) {
        // Failure adds the numeric code as a string under the code key, ahead of the cost; a null
        // or empty msg is still passed as the message argument.
        trackXGMonitorEvent("ksGetConfigResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksGetConfigBeginTime));
    }

    @Override
    public void ksInitSuccess() {
        trackXGMonitorEvent("ksInitResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksInitBeginTime));
    }

    @Override
    public void ksInitFail(int code, String msg) {
        // Same shape as the config failure, but timed from ksInitBegin.
        trackXGMonitorEvent("ksInitResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksInitBeginTime));
    }
//endregion

//region LOGIN
    @Override
    public void ksLoginBegin() {
        trackXGMonitorEvent("ksLoginBegin");
        // Start of the overall login; the three ksLoginResult methods measure from here, whichever
        // login route ran.
        ksLoginBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksLoginByTokenBegin() {
        trackXGMonitorEvent("ksLoginByTokenBegin");
        // Token login has its own start, so its result is timed separately from the overall login.
        ksLoginByTokenBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksOpenLoginPage() {
        trackXGMonitorEvent("ksOpenLoginPage");
    }

    @Override
    public void ksSmsLoginBegin() {
        trackXGMonitorEvent("ksSmsLoginBegin");
        // Start of the whole SMS login; the send and verify steps inside it keep their own start
        // fields.
        ksSmsLoginBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksRequestLoginSmsBegin() {
        // Method and event names differ here: a request for the login code reports as
        // ksSmsLoginSendSmsBegin.
        trackXGMonitorEvent("ksSmsLoginSendSmsBegin");
        ksSmsLoginSendSmsBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksRequestLoginSmsSuccess() {
        // Timed from ksRequestLoginSmsBegin, and each call to that begin restarts the clock.
        trackXGMonitorEvent("ksSmsLoginSendSmsResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksSmsLoginSendSmsBeginTime));
    }

    @Override
    public void ksRequestLoginSmsFail(int code, String msg) {
        trackXGMonitorEvent("ksSmsLoginSendSmsResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksSmsLoginSendSmsBeginTime));
    }

    @Override
    public void ksVerifyLoginSmsBegin() {
        // Verify-step event names also follow the SmsLogin prefix rather than the method name.
        trackXGMonitorEvent("ksSmsLoginVerifySmsBegin");
        ksSmsLoginVerifySmsBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksVerifyLoginSmsSuccess() {
        trackXGMonitorEvent("ksSmsLoginVerifySmsResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksSmsLoginVerifySmsBeginTime));
    }

    @Override
    public void ksVerifyLoginSmsFail(int code, String msg) {
        trackXGMonitorEvent("ksSmsLoginVerifySmsResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksSmsLoginVerifySmsBeginTime));
    }

    @Override
    public void ksSmsLoginSuccess() {
        // Success, failure and cancel of the SMS login all report as ksSmsLoginResult and are told
        // apart by result code 0, 1 or 2.
        trackXGMonitorEvent("ksSmsLoginResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksSmsLoginBeginTime));
    }

    @Override
    public void ksSmsLoginFail(int code, String msg) {
        trackXGMonitorEvent("ksSmsLoginResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksSmsLoginBeginTime));
    }

    @Override
    public void ksSmsLoginCancel() {
        // Cancel still reports elapsed time, measured from ksSmsLoginBegin.
        trackXGMonitorEvent("ksSmsLoginResult", RESULT_CANCELLED, "Cancel",COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksSmsLoginBeginTime));
    }

    @Override
    public void ksAccountLoginBegin() {
        trackXGMonitorEvent("ksAccountLoginBegin");
        // Account login has its own start, separate from the overall login timer set by
        // ksLoginBegin.
        ksAccountLoginBeginTime = System.currentTimeMillis();
    }

    @Override
    public void ksVerifyAccountPwsBegin() {
        trackXGMonitorEvent("ksAccountLoginValidatePwdBegin");
        // Pws methods report under ValidatePwd event names; the start field for this step has no
        // Time suffix.
        ksAccountLoginValidatePwdBegin = System.currentTimeMillis();
    }

    @Override
    public void ksVerifyAccountPwsSuccess() {
        trackXGMonitorEvent("ksAccountLoginValidatePwdResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksAccountLoginValidatePwdBegin));
    }

    @Override
    public void ksVerifyAccountPwsFail(int code, String msg) {
        trackXGMonitorEvent("ksAccountLoginValidatePwdResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksAccountLoginValidatePwdBegin));
    }

    @Override
    public void ksAccountLoginSuccess() {
        trackXGMonitorEvent("ksAccountLoginResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksAccountLoginBeginTime));
    }

    @Override
    public void ksAccountLoginFail(int code, String msg) {
        trackXGMonitorEvent("ksAccountLoginResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksAccountLoginBeginTime));
    }

    @Override
    public void ksAccountLoginCancel() {
        // Cancel uses the same event and start time as success and failure, only with result 2.
        trackXGMonitorEvent("ksAccountLoginResult", RESULT_CANCELLED, "Cancel", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksAccountLoginBeginTime));
    }

    @Override
    public void ksForgotPwdBegin() {
        // Forgot-password events record no start time, so none of their results include a cost.
        trackXGMonitorEvent("ksForgotPwdBegin");
    }

    @Override
    public void ksForgotPwdSendSmsBegin() {
        trackXGMonitorEvent("ksForgotPwdSendSmsBegin");
    }

    @Override
    public void ksForgotPwdSendSmsSuccess() {
        trackXGMonitorEvent("ksForgotPwdSendSmsResult", RESULT_SUCCESS);
    }

    @Override
    public void ksForgotPwdSendSmsFail(int code, String msg) {
        // Failure pairs carry only the code; with no timing there is no cost entry.
        trackXGMonitorEvent("ksForgotPwdSendSmsResult", RESULT_FAILURE,msg, CODE, String.valueOf(code));
    }

    @Override
    public void ksForgotPwdSendSmsCancel() {
        // Cancel sends result 2 with a null message and no pairs besides the passport id and app
        // id.
        trackXGMonitorEvent("ksForgotPwdSendSmsResult", RESULT_CANCELLED);
    }

    @Override
    public void ksForgotPwdVerifySmsPswBegin() {
        trackXGMonitorEvent("ksForgotPwdVerifySmsPwdBegin");
    }

    @Override
    public void ksForgotPwdVerifySmsPswSuccess() {
        trackXGMonitorEvent("ksForgotPwdVerifySmsPwdResult", RESULT_SUCCESS);
    }

    @Override
    public void ksForgotPwdVerifySmsPswFail(int code, String msg) {
        trackXGMonitorEvent("ksForgotPwdVerifySmsPwdResult", RESULT_FAILURE,msg, CODE, String.valueOf(code));
    }

    @Override
    public void ksForgotPwdVerifySmsPswCancel() {
        trackXGMonitorEvent("ksForgotPwdVerifySmsPwdResult", RESULT_CANCELLED);
    }

    @Override
    public void ksLoginByTokenSuccess() {
        // Timed from ksLoginByTokenBegin, independent of the overall login timer.
        trackXGMonitorEvent("ksLoginByTokenResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksLoginByTokenBeginTime));
    }

    @Override
    public void ksLoginByTokenFail(int code, String msg) {
        trackXGMonitorEvent("ksLoginByTokenResult", RESULT_FAILURE, msg,CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksLoginByTokenBeginTime));
    }

    @Override
    public void ksForgotPwdSuccess() {
        trackXGMonitorEvent("ksForgotPwdResult", RESULT_SUCCESS);
    }

    @Override
    public void ksForgotPwdFail(int code, String msg) {
        trackXGMonitorEvent("ksForgotPwdResult", RESULT_FAILURE, msg, CODE, String.valueOf(code));
    }

    @Override
    public void ksForgotPwdCancel() {
        trackXGMonitorEvent("ksForgotPwdResult", RESULT_CANCELLED);
    }

    @Override
    public void ksLoginSuccess() {
        // The login type is read from currentLoginType when the result is sent, not when login
        // began.
        trackXGMonitorEvent("ksLoginResult", RESULT_SUCCESS, "用户登录成功", LOGIN_TYPE, currentLoginType.toString(), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksLoginBeginTime));
    }

    @Override
    public void ksLoginFail(String code, String msg) {
        // Here the code arrives as a string and is used as is; a null or empty code drops the code
        // pair.
        trackXGMonitorEvent("ksLoginResult", RESULT_FAILURE, msg, CODE, code,LOGIN_TYPE, currentLoginType.toString(), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksLoginBeginTime));
    }
    @Override
    public void ksLoginCancel() {
        trackXGMonitorEvent("ksLoginResult", RESULT_CANCELLED, "用户取消登录", LOGIN_TYPE, currentLoginType.toString(), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksLoginBeginTime));
    }
//endregion

//region IDAuth
    @Override
    public void ksIDAuthBegin() {
        trackXGMonitorEvent("ksIDAuthBegin");
        // The start is kept only for success and failure; cancel below reports no cost.
        ksIDAuthBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksOpenIDAuthPage() {
        trackXGMonitorEvent("ksOpenIDAuthPage");
    }
    @Override
    public void ksIDAuthSuccess() {
        trackXGMonitorEvent("ksIDAuthResult", RESULT_SUCCESS, "Success", COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksIDAuthBeginTime));
    }
    @Override
    public void ksIDAuthFail(int code, String msg) {
        trackXGMonitorEvent("ksIDAuthResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), COST_TIME,
                String.valueOf(System.currentTimeMillis() - ksIDAuthBeginTime));
    }
    @Override
    public void ksIDAuthCancel() {
        // Unlike success and failure, cancel sends no message and no cost.
        trackXGMonitorEvent("ksIDAuthResult", RESULT_CANCELLED);
    }

    @Override
    public void ksBindPhoneBegin() {
        // Phone binding in this region records no start time; the web flow further down is the
        // timed one.
        trackXGMonitorEvent("ksBindPhoneBegin");
    }
    @Override
    public void ksBindPhoneSuccess() {
        trackXGMonitorEvent("ksBindPhoneResult", RESULT_SUCCESS);
    }
    @Override
    public void ksBindPhoneFail(int code, String msg) {
        trackXGMonitorEvent("ksBindPhoneResult", RESULT_FAILURE, msg, CODE, String.valueOf(code));
    }
    @Override
    public void ksBindPhoneCancel() {
        trackXGMonitorEvent("ksBindPhoneResult", RESULT_CANCELLED);
    }
//endregion

//region PAY
    @Override
    public void ksOpenSelectPayPage() {
        trackXGMonitorEvent("ksOpenSelectPayPage");
    }

    @Override
    public void ksPayCreateOrderBegin(String gameTradeNo, String tradeNo) {
        // Begin events send a null result and message. The amount is the current PayRequest price
        // turned into a string with String.valueOf, and a null trade number is dropped from the
        // JSON.
        trackXGMonitorEvent("ksPayCreateOrderBegin", null, null, GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, tradeNo, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksPayCreateOrderSuccess(String gameTradeNo, String tradeNo, String ksTadeNo) {
        // Success adds the third trade number, taken from the ksTadeNo parameter, under kstradeno.
        trackXGMonitorEvent("ksPayCreateOrderResult", RESULT_SUCCESS, "创建订单成功", GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, tradeNo, KS_TRADE_NO, ksTadeNo, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksPayCreateOrderFail(int code, String msg, String gameTradeNo, String tradeNo) {
        trackXGMonitorEvent("ksPayCreateOrderResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, tradeNo, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksThirdPayBegin(String thirdPayChannel, String gameTradeNo, String ksTadeNo, String ksTradeNo) {
        // The third-party calls take two similar parameters: ksTadeNo fills the tradeno key and
        // ksTradeNo fills kstradeno. Begin names the channel under tp3chan but sends no amount.
        trackXGMonitorEvent("ksPayThirdPayBegin", null, null, GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, ksTadeNo, KS_TRADE_NO, ksTradeNo, TP_3_CHAN, thirdPayChannel);
    }

    @Override
    public void ksThirdPaySuccess(String thirdPayChannel, String gameTradeNo, String ksTadeNo, String ksTradeNo) {
        // Success sends the amount but, unlike the other third-party results, no tp3chan pair.
        trackXGMonitorEvent("ksPayThirdPayResult", RESULT_SUCCESS, "用户支付成功", GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, ksTadeNo, KS_TRADE_NO, ksTradeNo, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksThirdPayFail(int code, String msg, String thirdPayChannel, String gameTradeNo, String ksTadeNo, String ksTradeNo) {
        // Failure carries every field: the code, the three trade numbers, the channel and the
        // amount.
        trackXGMonitorEvent("ksPayThirdPayResult", RESULT_FAILURE, msg, CODE, String.valueOf(code), GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, ksTadeNo, KS_TRADE_NO, ksTradeNo, TP_3_CHAN, thirdPayChannel, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksThirdPayUnknown(String thirdPayChannel, String gameTradeNo, String ksTadeNo, String ksTradeNo) {
        // Result code 3 marks a payment whose outcome is not known.
        trackXGMonitorEvent("ksPayThirdPayResult", RESULT_UNKNOWN, "支付状态未知", GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, ksTadeNo, KS_TRADE_NO, ksTradeNo, TP_3_CHAN, thirdPayChannel, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksThirdPayCancel(String thirdPayChannel, String gameTradeNo, String ksTadeNo, String ksTradeNo) {
        trackXGMonitorEvent("ksPayThirdPayResult", RESULT_CANCELLED, "用户取消支付", GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, ksTadeNo, KS_TRADE_NO, ksTradeNo, TP_3_CHAN, thirdPayChannel, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksPayBegin(String gameTradeNo, String ksTradeNo) {
        trackXGMonitorEvent("ksPayBegin", null, null, GAME_TRADE_NO, gameTradeNo, XG_TRADE_NO, ksTradeNo, PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksPaySuccess(PayResult result) {
        // Trade numbers come from the PayResult, while the amount still comes from PayRequest
        // rather than from the result.
        trackXGMonitorEvent("ksPayResult", RESULT_SUCCESS, "用户支付成功", GAME_TRADE_NO, result.getGameTradeNo(), XG_TRADE_NO, result.getXgTradeNo(), KS_TRADE_NO, result.getKsTradeNo(), PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksPayFail(PayResult result) {
        // Both the message and the numeric code are taken from the PayResult.
        trackXGMonitorEvent("ksPayResult", RESULT_FAILURE, result.getMsg(), CODE, String.valueOf(result.getCode()), GAME_TRADE_NO, result.getGameTradeNo(), XG_TRADE_NO, result.getXgTradeNo(), KS_TRADE_NO, result.getKsTradeNo(), PAID_AMOUNT, String.valueOf(PayRequest.getPayRequest().getPrice()));
    }

    @Override
    public void ksPayCancel(PayResult result) {
        // When PayRequest holds no request, the amount becomes null and the pair loop drops it, so
        // the cancel is still sent with its other pairs.
        trackXGMonitorEvent("ksPayResult", RESULT_CANCELLED, "用户取消支付", GAME_TRADE_NO, result.getGameTradeNo(), XG_TRADE_NO, result.getXgTradeNo(), KS_TRADE_NO, result.getKsTradeNo(), PAID_AMOUNT, PayRequest.getPayRequest() == null ? null : String.valueOf(PayRequest.getPayRequest().getPrice()));
    }
//endregion

//region 后台
    @Override
    public void ksGeetestBegin(String type) {
        // Begin sends result "0" and an empty message, and records the given type under the
        // logintype key.
        trackXGMonitorEvent("ksGeetestBegin", "0","", LOGIN_TYPE, type);
        ksGeetestBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksGeetestResultSuccess() {
        // Cost is measured from ksGeetestBegin; success and failure differ only in result and
        // message.
        trackXGMonitorEvent("ksGeetestResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksGeetestBeginTime));
    }
    @Override
    public void ksGeetestResultFail() {
        trackXGMonitorEvent("ksGeetestResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksGeetestBeginTime));
    }

    @Override
    public void ksRegisterBegin() {
        trackXGMonitorEvent("ksRegisterBegin");
        ksRegisterBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterResultSuccess() {
        // Registration results use literal codes matching RESULT_SUCCESS and RESULT_FAILURE, with
        // fixed messages and a cost.
        trackXGMonitorEvent("ksRegisterResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterBeginTime));
    }
    @Override
    public void ksRegisterResultFail() {
        trackXGMonitorEvent("ksRegisterResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterBeginTime));
    }

    @Override
    public void ksWebBindPhoneBegin() {
        trackXGMonitorEvent("ksWebBindPhoneBegin");
        ksWebBindPhoneBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksWebBindPhoneResultSuccess() {
        trackXGMonitorEvent("ksWebBindPhoneResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksWebBindPhoneBeginTime));
    }
    @Override
    public void ksWebBindPhoneResultCancel() {
        // Web phone binding reports success or cancel, result 0 or 2, both timed from
        // ksWebBindPhoneBegin.
        trackXGMonitorEvent("ksWebBindPhoneResult", "2","Cancel", COST_TIME, String.valueOf(System.currentTimeMillis() - ksWebBindPhoneBeginTime));
    }

    @Override
    public void ksRegisterAccountIDAuthBegin() {
        trackXGMonitorEvent("ksRegisterAccountIDAuthBegin");
        ksRegisterAccountIDAuthBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterAccountIDAuthResultSuccess() {
        trackXGMonitorEvent("ksRegisterAccountIDAuthResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountIDAuthBeginTime));
    }
    @Override
    public void ksRegisterAccountIDAuthResultFail() {
        trackXGMonitorEvent("ksRegisterAccountIDAuthResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountIDAuthBeginTime));
    }

    @Override
    public void ksRegisterAccountBegin() {
        trackXGMonitorEvent("ksRegisterAccountBegin");
        // Each account registration step pairs a begin that stores its own start with result
        // methods that read only that start.
        ksRegisterAccountBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterAccountResultSuccess() {
        trackXGMonitorEvent("ksRegisterAccountResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountBeginTime));
    }
    @Override
    public void ksRegisterAccountResultFail() {
        trackXGMonitorEvent("ksRegisterAccountResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountBeginTime));
    }

    @Override
    public void ksRegisterAccountSendSmsBegin() {
        trackXGMonitorEvent("ksRegisterAccountSendSmsBegin");
        ksRegisterAccountSendSmsBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterAccountSendSmsResultSuccess() {
        trackXGMonitorEvent("ksRegisterAccountSendSmsResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountSendSmsBeginTime));
    }
    @Override
    public void ksRegisterAccountSendSmsResultFail() {
        // Routed through getInstance(), so the event goes out via the shared instance while the
        // elapsed time is read from this object's start field; on the shared instance the two are
        // the same.
        getInstance().trackXGMonitorEvent("ksRegisterAccountSendSmsResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountSendSmsBeginTime));
    }

    @Override
    public void ksRegisterAccountValidateBegin() {
        trackXGMonitorEvent("ksRegisterAccountValidateBegin");
        ksRegisterAccountValidateBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterAccountValidateResultSuccess() {
        getInstance().trackXGMonitorEvent("ksRegisterAccountValidateResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountValidateBeginTime));
    }
    @Override
    public void ksRegisterAccountValidateResultFail() {
        trackXGMonitorEvent("ksRegisterAccountValidateResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountValidateBeginTime));
    }

    @Override
    public void ksRegisterAccountVerifySmsBegin() {
        trackXGMonitorEvent("ksRegisterAccountVerifySmsBegin");
        ksRegisterAccountVerifySmsBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterAccountVerifySmsResultSuccess() {
        getInstance().trackXGMonitorEvent("ksRegisterAccountVerifySmsResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountVerifySmsBeginTime));
    }
    @Override
    public void ksRegisterAccountVerifySmsResultFail() {
        getInstance().trackXGMonitorEvent("ksRegisterAccountVerifySmsResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterAccountVerifySmsBeginTime));
    }

    @Override
    public void ksRegisterPhoneIDAuthBegin() {
        trackXGMonitorEvent("ksRegisterPhoneIDAuthBegin");
        // Phone registration follows the same pattern with its own start fields, separate from the
        // account registration timers.
        ksRegisterPhoneIDAuthBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterPhoneIDAuthResultSuccess() {
        getInstance().trackXGMonitorEvent("ksRegisterPhoneIDAuthResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneIDAuthBeginTime));
    }
    @Override
    public void ksRegisterPhoneIDAuthResultFail() {
        trackXGMonitorEvent("ksRegisterPhoneIDAuthResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneIDAuthBeginTime));
    }

    @Override
    public void ksRegisterPhoneBegin() {
        trackXGMonitorEvent("ksRegisterPhoneBegin");
        ksRegisterPhoneBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterPhoneResultSuccess() {
        getInstance().trackXGMonitorEvent("ksRegisterPhoneResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneBeginTime));
    }
    @Override
    public void ksRegisterPhoneResultFail() {
        getInstance().trackXGMonitorEvent("ksRegisterPhoneResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneBeginTime));
    }

    @Override
    public void ksRegisterPhoneSendSmsBegin() {
        trackXGMonitorEvent("ksRegisterPhoneSendSmsBegin");
        ksRegisterPhoneSendSmsBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterPhoneSendSmsResultSuccess() {
        trackXGMonitorEvent("ksRegisterPhoneSendSmsResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneSendSmsBeginTime));
    }
    @Override
    public void ksRegisterPhoneSendSmsResultFail() {
        trackXGMonitorEvent("ksRegisterPhoneSendSmsResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneSendSmsBeginTime));
    }

    @Override
    public void ksRegisterPhoneValidatePwdBegin() {
        trackXGMonitorEvent("ksRegisterPhoneValidatePwdBegin");
        // Password validation and plain validation in phone registration keep separate start
        // fields, so their costs never overwrite each other.
        ksRegisterPhoneValidatePwdBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterPhoneValidatePwdResultSuccess() {
        trackXGMonitorEvent("ksRegisterPhoneValidatePwdResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneValidatePwdBeginTime));
    }
    @Override
    public void ksRegisterPhoneValidatePwdResultFail() {
        trackXGMonitorEvent("ksRegisterPhoneValidatePwdResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneValidatePwdBeginTime));
    }

    @Override
    public void ksRegisterPhoneValidateBegin() {
        trackXGMonitorEvent("ksRegisterPhoneValidateBegin");
        ksRegisterPhoneValidateBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterPhoneValidateResultSuccess() {
        trackXGMonitorEvent("ksRegisterPhoneValidateResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneValidateBeginTime));
    }
    @Override
    public void ksRegisterPhoneValidateResultFail() {
        trackXGMonitorEvent("ksRegisterPhoneValidateResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneValidateBeginTime));
    }

    @Override
    public void ksRegisterPhoneVerifySmsBegin() {
        trackXGMonitorEvent("ksRegisterPhoneVerifySmsBegin");
        ksRegisterPhoneVerifySmsBeginTime = System.currentTimeMillis();
    }
    @Override
    public void ksRegisterPhoneVerifySmsResultSuccess() {
        // Cost is measured from ksRegisterPhoneVerifySmsBegin; as with every result in this
        // region, a missing begin yields the full epoch time.
        trackXGMonitorEvent("ksRegisterPhoneVerifySmsResult", "0","Success", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneVerifySmsBeginTime));
    }
    @Override
    public void ksRegisterPhoneVerifySmsResultFail() {
        trackXGMonitorEvent("ksRegisterPhoneVerifySmsResult", "1","Fail", COST_TIME, String.valueOf(System.currentTimeMillis() - ksRegisterPhoneVerifySmsBeginTime));
    }
//endregion
}
