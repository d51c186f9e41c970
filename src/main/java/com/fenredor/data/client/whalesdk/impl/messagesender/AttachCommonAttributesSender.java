/*
 * Adds common fields to each outgoing JSON event and then routes it to one of two downstream
 * senders. send first checks the remote config's allow-send flag and parses the message.
 * putCommonAttributes then adds an id, timestamps, a sequence number, and account and session
 * fields. The re-serialized JSON goes to the sync sender when sendType is "sync", otherwise to the
 * async sender. The date formatter and sequence counter are static, so every instance shares them.
 */
package com.fenredor.data.client.whalesdk.impl.messagesender;

import android.text.TextUtils;

import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.utils.Logger;
import com.fenredor.data.client.whalesdk.impl.Heartbeat;
import com.fenredor.data.client.whalesdk.impl.WhaleSDK;
import com.fenredor.data.client.whalesdk.impl.WhaleSDKRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为发送的消息补充一些必要的信息，如时间，序列ID，msgId等
 */
public class AttachCommonAttributesSender implements IMessageSender {
    private static final Logger logger = new Logger(AttachCommonAttributesSender.class.getName());

    private IMessageSender syncMessageSender = null;
    private IMessageSender asyncMessageSender = null;
    private Heartbeat heartbeat = null;
    private WhaleSDK whaleSDK = null;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Static, so msgSeq keeps increasing across all instances in the process; incrementAndGet
     * makes the first value 1.
     */
    private static AtomicLong seqNo = new AtomicLong();

    private static final String TIME_TYPE_SERVICE = "bt_time_type_service";
    private static final String TIME_TYPE_DEVICE = "bt_time_type_device";

    public AttachCommonAttributesSender(IMessageSender syncMessageSender, IMessageSender asyncMessageSender, Heartbeat heartbeat, WhaleSDK whaleSDK) {
        this.syncMessageSender = syncMessageSender;
        this.asyncMessageSender = asyncMessageSender;
        this.heartbeat = heartbeat;
        this.whaleSDK = whaleSDK;
    }

    @Override
    public void send(String message) {
        // A disallowed message is dropped here, not queued or stored.
        if (!WhaleSDKRemoteConfig.getInstance().isAllowSend()) {
            logger.w("send: isAllowSend is false");
            return;
        }

        JSONObject info = null;
        try {
            info = new JSONObject(message);

            putCommonAttributes(info);

        } catch (JSONException e) {
            logger.e("Error when build JSONObject with param:" + message + ", exception.message:" + e.getMessage());
            info = null;
        }
        // putCommonAttributes catches its own JSONException, so info is null only when the message
        // itself failed to parse as a JSON object.
        if (info == null) {
            return;
        }
        // Any sendType other than exactly "sync", including a missing one, goes to the async
        // sender; the sendType field stays in the forwarded JSON.
        if ("sync".equals(info.optString("sendType", ""))) {
            syncMessageSender.send(info.toString());
        } else {
            asyncMessageSender.send(info.toString());
        }

    }

    /**
     * 在事件里补充一些必要字段
     */
    private void putCommonAttributes(JSONObject info) {
        try {
            // put overwrites, so a msgId already in the message is replaced by a fresh random one.
            info.put("msgId", UUID.randomUUID().toString());
            //timestamp由上层系统传过来
            if (!info.has("timestamp")) {
                // A caller-supplied timestamp is kept; otherwise device local time is formatted
                // under a lock, because SimpleDateFormat is not thread-safe.
                String timestamp;
                synchronized (DATE_FORMAT) {
                    timestamp = DATE_FORMAT.format(new Date());
                }
                info.put("timestamp", timestamp);
            }
            // btCreateTimeStamp is a millisecond value sent as a string; btTimeType tells the
            // receiver whether it came from the remote config's calculated time or the device
            // clock.
            if (WhaleSDKRemoteConfig.getInstance().isRemoteConfigSuccess()) {
                info.put("btCreateTimeStamp", WhaleSDKRemoteConfig.getInstance().getCalculateTime() + "");
                info.put("btTimeType", TIME_TYPE_SERVICE);
            } else {
                info.put("btCreateTimeStamp", System.currentTimeMillis() + "");
                info.put("btTimeType", TIME_TYPE_DEVICE);
            }
            info.put("msgSeq", seqNo.incrementAndGet());
            //用户已经登陆了，吧accountId带上
            String accountId = whaleSDK.getAccountId();
            // The auth token is added only together with a non-empty accountId.
            if (!TextUtils.isEmpty(accountId)) {
                info.put("accountId", accountId);
                info.put("xgAuthToken", whaleSDK.getAuthToken());
            }
            //心跳激活后的onlineSessionId才带上
            String sessionId = heartbeat.getSessionId();
            // onlineSessionId is omitted while the heartbeat has no session id.
            if (!TextUtils.isEmpty(sessionId)) {
                info.put("onlineSessionId", sessionId);
            }
        } catch (JSONException e) {
            // Fields put before the failure stay, and send still forwards the message.
            logger.e("Error when putCommonAttributes, exception.message:" + e.getMessage());
        }
    }
}
