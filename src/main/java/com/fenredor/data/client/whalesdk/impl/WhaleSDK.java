package com.fenredor.data.client.whalesdk.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.utils.Logger;
import com.fenredor.data.client.whalesdk.EventInfo;
import com.fenredor.data.client.whalesdk.FunCodeInfo;
import com.fenredor.data.client.whalesdk.IMessageSenderBuilder;
import com.fenredor.data.client.whalesdk.IWhaleSDK;
import com.fenredor.data.client.whalesdk.ItemConsumeInfo;
import com.fenredor.data.client.whalesdk.ItemGainInfo;
import com.fenredor.data.client.whalesdk.MissionInfo;
import com.fenredor.data.client.whalesdk.PayInfo;
import com.fenredor.data.client.whalesdk.PayResult;
import com.fenredor.data.client.whalesdk.PushInfo;
import com.fenredor.data.client.whalesdk.RoleInfo;
import com.fenredor.data.client.whalesdk.VirtualCurrencyConsumeInfo;
import com.fenredor.data.client.whalesdk.VirtualCurrencyGainInfo;
import com.fenredor.data.client.whalesdk.VirtualCurrencyInfo;
import com.fenredor.data.client.whalesdk.impl.enviroment.WhaleSdkEnvironmentManager;
import com.fenredor.data.client.whalesdk.impl.messagesender.DefaultMessageSenderBuilder;
import com.fenredor.data.client.whalesdk.impl.ping.PingResultInfo;
import com.fenredor.data.client.whalesdk.impl.ping.PingUtil;
import com.fenredor.data.client.whalesdk.impl.utils.PreferenceUtil;
import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The analytics client. init reads sdk_config.properties and builds the sending chain
 * (DefaultMessageSenderBuilder): every event becomes a JSON message {"eventName", its fields},
 * gets the common fields (time, sequence, account, session), is stored, and goes out in batches
 * with the head (app, device, common attributes) to {XgDataUrl}/bisdk/batchpush; batches that
 * fail are kept and sent again. Sync events skip the store and go out at once.
 */
public class WhaleSDK implements IWhaleSDK {
    private static final Logger logger = new Logger(WhaleSDK.class.getName());
    private static final String VERSION = "1.0.0";
    private static final WhaleSDK INSTANCE = new WhaleSDK();

    private Context context;
    private final Heartbeat heartbeat = new Heartbeat();
    private IMessageSenderBuilder senderBuilder;
    private volatile IMessageSender sender;
    private volatile String accountId;
    private volatile String authToken;
    private volatile RoleInfo role;
    private volatile Boolean pendingAgreePrivacyAgreement;

    public static WhaleSDK getInstance() {
        return INSTANCE;
    }

    // ---- set-up ----

    @Override
    public void init(Context context) {
        init(context, null, null);
    }

    @Override
    public synchronized void init(Context context, String appId, String channel) {
        if (sender != null) {
            return;
        }
        this.context = context.getApplicationContext();
        Boolean pendingAgree = pendingAgreePrivacyAgreement;
        if (pendingAgree != null) {
            PreferenceUtil.write(this.context, PreferenceUtil.FILE_WHALE_SDK, PreferenceUtil.KEY_APP_AGREE_PRIVACY_AGREEMENT, pendingAgree.booleanValue());
            pendingAgreePrivacyAgreement = null;
        }
        WhaleSDKConfig.loadFromConfig(this.context, appId, channel);
        WhaleSdkEnvironmentManager.getInstance().init(this.context);
        senderBuilder = new DefaultMessageSenderBuilder(this.context, heartbeat, this);
        sender = senderBuilder.build();
    }

    @Override
    public synchronized void destroy() {
        if (senderBuilder != null) {
            senderBuilder.destory();
        }
        sender = null;
        senderBuilder = null;
    }

    @Override
    public void setAllowSend(Context context, boolean allow) {
        WhaleSDKRemoteConfig.getInstance().setAllowSend(allow);
    }

    @Override
    public void setAgreePrivacyAgreement(boolean agree) {
        if (context != null) {
            PreferenceUtil.write(context, PreferenceUtil.FILE_WHALE_SDK, PreferenceUtil.KEY_APP_AGREE_PRIVACY_AGREEMENT, agree);
        } else {
            pendingAgreePrivacyAgreement = agree;
        }
    }

    @Override
    public boolean hasAgreePrivacyAgreement() {
        if (context == null) {
            return Boolean.TRUE.equals(pendingAgreePrivacyAgreement);
        }
        return PreferenceUtil.get(context, PreferenceUtil.FILE_WHALE_SDK, PreferenceUtil.KEY_APP_AGREE_PRIVACY_AGREEMENT, false);
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void addCommonAttribute(String key, String value) {
        WhaleSdkEnvironmentManager.getInstance().addCommonAttribute(key, value);
    }

    @Override
    public void removeCommonAttribute(String key) {
        WhaleSdkEnvironmentManager.getInstance().removeCommonAttribute(key);
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public RoleInfo getRole() {
        return role;
    }

    @Override
    public String getAuthToken() {
        return authToken;
    }

    @Override
    public String getUnionId() {
        if (context == null) {
            return null;
        }
        String unionId = PreferenceUtil.get(context, PreferenceUtil.FILE_WHALE_SDK, PreferenceUtil.KEY_UNION_ID);
        if (TextUtils.isEmpty(unionId)) {
            unionId = UUID.randomUUID().toString();
            PreferenceUtil.write(context, PreferenceUtil.FILE_WHALE_SDK, PreferenceUtil.KEY_UNION_ID, unionId);
        }
        return unionId;
    }

    @Override
    public String deviceParams() {
        return WhaleSdkEnvironmentManager.getInstance().getHeader().toString();
    }

    @Override
    public void ping(final String host) {
        new Thread(() -> {
            PingResultInfo result = new PingResultInfo(host);
            PingUtil.ping(result);
            track("ping", fields("host", host, "delay", result.getDelay(), "lostPackage", result.getLostPackage()));
        }, "whalesdk-ping").start();
    }

    // ---- start, scan, init ----

    @Override
    public void onScanStart() {
        track("scanStart", null);
    }

    @Override
    public void onScanResultFail(String errCode, String additionalMsg) {
        track("scanResultFail", fields("errCode", errCode, "additionalMsg", additionalMsg));
    }

    @Override
    public void onScanResultSuccess(String pbContext) {
        track("scanResultSuccess", fields("pbContext", pbContext));
    }

    @Override
    public void onInitStart() {
        track("initStart", null);
    }

    @Override
    public void onInitSuccess(int resultCode, String resultMessage, String extra) {
        track("initSuccess", result(resultCode, resultMessage, extra));
    }

    @Override
    public void onInitFail(int resultCode, String resultMessage, String extra) {
        track("initFail", result(resultCode, resultMessage, extra));
    }

    @Override
    public void onPause(Activity activity) {
        track("pause", null);
    }

    @Override
    public void onResume(Activity activity) {
        track("resume", null);
    }

    // ---- account ----

    @Override
    public void login(Activity context, String loginType) {
        track("login", fields("loginType", loginType));
    }

    @Override
    public void logout(Activity context, String channel) {
        track("logout", fields("channel", channel));
    }

    @Override
    public void onLoginSuccess(int resultCode, String resultMessage) {
        track("loginSuccess", result(resultCode, resultMessage, null));
    }

    @Override
    public void onLoginFail(int resultCode, String resultMessage, String extra) {
        track("loginFail", result(resultCode, resultMessage, extra));
    }

    @Override
    public void onLoginCancel(int resultCode, String resultMessage) {
        track("loginCancel", result(resultCode, resultMessage, null));
    }

    @Override
    public void onLogoutFinish(int resultCode, String resultMessage) {
        track("logoutFinish", result(resultCode, resultMessage, null));
    }

    @Override
    public void onAccountLogin(String serverName) {
        onAccountLogin(serverName, null);
    }

    @Override
    public void onAccountLogin(String serverName, String typeOfServer) {
        heartbeat.start();
        track("accountLogin", fields("serverName", serverName, "typeOfServer", typeOfServer));
    }

    /** The channel's login: later events carry its account and token, until onAccountLogout. */
    public void setAccount(String accountId, String authToken) {
        this.accountId = accountId;
        this.authToken = authToken;
    }

    @Override
    public void onAccountLogout() {
        track("accountLogout", null);
        heartbeat.stop();
        accountId = null;
        authToken = null;
    }

    @Override
    public void onAccountRegister(String accountName, Map accountExtraMap) {
        JSONObject fields = fields("accountName", accountName);
        if (accountExtraMap != null) {
            put(fields, "accountExtra", new JSONObject(accountExtraMap));
        }
        track("accountRegister", fields);
    }

    @Override
    public void onGameLoadResource() {
        track("gameLoadResource", null);
    }

    @Override
    public void onNewUserMission() {
        track("newUserMission", null);
    }

    @Override
    public void onGameLoadConfig() {
        track("gameLoadConfig", null);
    }

    @Override
    public void onPublicFunCodeUse(FunCodeInfo funCodeInfo) {
        track("publicFunCodeUse", json(funCodeInfo));
    }

    @Override
    public void onPrivateFunCodeUse(FunCodeInfo funCodeInfo) {
        track("privateFunCodeUse", json(funCodeInfo));
    }

    @Override
    public void onCloseAnnouncement() {
        track("closeAnnouncement", null);
    }

    @Override
    public void onOpenAnnouncement() {
        track("openAnnouncement", null);
    }

    // ---- role ----

    @Override
    public void onRoleLogin(RoleInfo roleInfo) {
        role = roleInfo;
        track("roleLogin", json(roleInfo));
    }

    @Override
    public void onRoleLevelUp(String roleLevel) {
        if (role != null) {
            role.setRoleLevel(roleLevel);
        }
        track("roleLevelUp", fields("roleLevel", roleLevel));
    }

    @Override
    public void onRoleLogout() {
        track("roleLogout", json(role));
        role = null;
    }

    @Override
    public void onRoleRegister(RoleInfo roleInfo) {
        track("roleRegister", json(roleInfo));
    }

    // ---- pay ----

    @Override
    public void onPay(Activity activity, PayInfo payInfo, String roleName) {
        JSONObject fields = json(payInfo);
        put(fields, "roleName", roleName);
        track("pay", fields);
    }

    @Override
    public void onPayProgress(PayInfo payInfo, PayResult sdkPayResult) {
        track("payProgress", pay(payInfo, sdkPayResult));
    }

    @Override
    public void onPayCancel(PayInfo payInfo, PayResult sdkPayResult) {
        track("payCancel", pay(payInfo, sdkPayResult));
    }

    @Override
    public void onPayFail(PayInfo payInfo, PayResult sdkPayResult) {
        track("payFail", pay(payInfo, sdkPayResult));
    }

    @Override
    public void onPayFinish(PayInfo payInfo) {
        track("payFinish", json(payInfo));
    }

    @Override
    public void onPayOthers(PayInfo payInfo, PayResult sdkPayResult) {
        track("payOthers", pay(payInfo, sdkPayResult));
    }

    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult sdkPayResult) {
        track("paySuccess", pay(payInfo, sdkPayResult));
    }

    @Override
    public void onBtSelectProduct(String productId) {
        track("btSelectProduct", fields("productId", productId));
    }

    @Override
    public void onBtGameCreateOrderResult(String orderId, String productId, String price, String currency, String orderCreateResult) {
        track("btGameCreateOrderResult", fields("orderId", orderId, "productId", productId, "price", price,
                "currency", currency, "orderCreateResult", orderCreateResult));
    }

    @Override
    public void onBtGameXgPay(String orderId) {
        track("btGameXgPay", fields("orderId", orderId));
    }

    @Override
    public void onBtPayOrderCancel(String productId, String orderId) {
        track("btPayOrderCancel", fields("productId", productId, "orderId", orderId));
    }

    @Override
    public void onBtPayFail(String productId, String orderId) {
        track("btPayFail", fields("productId", productId, "orderId", orderId));
    }

    @Override
    public void onBtPayOther(String productId, String orderId) {
        track("btPayOther", fields("productId", productId, "orderId", orderId));
    }

    // ---- items, currency, missions, pushes ----

    @Override
    public void onPushMessage(PushInfo pushInfo) {
        track("pushMessage", json(pushInfo));
    }

    @Override
    public void onItemGain(ItemGainInfo itemGainInfo) {
        track("itemGain", json(itemGainInfo));
    }

    @Override
    public void onItemConsume(ItemConsumeInfo itemConsumeInfo) {
        track("itemConsume", json(itemConsumeInfo));
    }

    @Override
    public void onVirtualCurrencyConsume(VirtualCurrencyConsumeInfo virtualCurrencyConsumeInfo) {
        track("virtualCurrencyConsume", json(virtualCurrencyConsumeInfo));
    }

    @Override
    public void onVirtualCurrencyGain(VirtualCurrencyGainInfo virtualCurrencyGainInfo) {
        track("virtualCurrencyGain", json(virtualCurrencyGainInfo));
    }

    @Override
    public void onVirtualCurrencyGainForPurchased(VirtualCurrencyInfo virtualCurrencyInfo) {
        track("virtualCurrencyGainForPurchased", json(virtualCurrencyInfo));
    }

    @Override
    public void onMissionBegin(MissionInfo missionInfo) {
        track("missionBegin", json(missionInfo));
    }

    @Override
    public void onMissionSuccess(MissionInfo missionInfo) {
        track("missionSuccess", json(missionInfo));
    }

    @Override
    public void onMissionFail(MissionInfo missionInfo) {
        track("missionFail", json(missionInfo));
    }

    // ---- custom events ----

    @Override
    public void onEvent(String eventLabel, String msg) {
        onEvent(eventLabel, msg, 0, null);
    }

    @Override
    public void onEventSync(String eventLabel, String msg) {
        onEventSync(eventLabel, msg, null);
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        track("event", json(eventInfo));
    }

    @Override
    public void onEventSync(EventInfo eventInfo) {
        JSONObject fields = json(eventInfo);
        put(fields, "sendType", "sync");
        track("event", fields);
    }

    @Override
    public void onEvent(String eventLabel, String eventSubType, int eventValue, JSONObject extraData) {
        JSONObject fields = fields("eventLabel", eventLabel, "eventSubType", eventSubType);
        put(fields, "eventValue", eventValue);
        put(fields, "extraData", extraData);
        track("event", fields);
    }

    @Override
    public void onEventSync(String eventLabel, String msg, JSONObject extraData) {
        JSONObject fields = fields("eventLabel", eventLabel, "eventSubType", msg, "sendType", "sync");
        put(fields, "extraData", extraData);
        track("event", fields);
    }

    // ---- helpers ----

    private void track(String eventName, JSONObject fields) {
        IMessageSender current = sender;
        if (current == null) {
            logger.w("not initialised, event dropped: " + eventName);
            return;
        }
        JSONObject message = fields == null ? new JSONObject() : fields;
        put(message, "eventName", eventName);
        try {
            current.send(message.toString());
        } catch (RuntimeException e) {
            logger.e("event " + eventName + " not sent", e);
        }
    }

    private static JSONObject json(Object info) {
        if (info == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new Gson().toJson(info));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONObject pay(PayInfo payInfo, PayResult result) {
        JSONObject fields = json(payInfo);
        if (result != null) {
            put(fields, "resultCode", result.getCode());
            put(fields, "resultMsg", result.getMsg());
        }
        return fields;
    }

    private static JSONObject result(int code, String message, String extra) {
        JSONObject fields = fields("resultMessage", message, "extra", extra);
        put(fields, "resultCode", code);
        return fields;
    }

    private static JSONObject fields(String... keyValues) {
        JSONObject fields = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(fields, keyValues[i], keyValues[i + 1]);
        }
        return fields;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
