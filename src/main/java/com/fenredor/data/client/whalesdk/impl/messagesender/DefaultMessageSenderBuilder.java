/*
 * Assembles the sender chain that events go through and owns the two database stores it creates.
 * build wraps a plain HTTP sender in signing, then in encryption bound to the batch-push URL, then
 * in a resend layer backed by a resend store. A batch sender with its own store and the batch
 * builder feeds an async sender, while a sync sender wraps the resend layer directly. Both are
 * handed to AttachCommonAttributesSender, which is what build returns. destory closes the stores
 * that build opened, so it belongs after build, once the returned sender is no longer used.
 */
package com.fenredor.data.client.whalesdk.impl.messagesender;

import android.content.Context;

import com.fenredor.data.client.message.IBatchMessageBuilder;
import com.fenredor.data.client.message.IMessageSender;
import com.fenredor.data.client.message.sender.AsyncMessageSender;
import com.fenredor.data.client.message.sender.BatchMessageSender;
import com.fenredor.data.client.message.sender.EncryptHttpMessageSender;
import com.fenredor.data.client.message.sender.ResendableMessageSender;
import com.fenredor.data.client.message.sender.SignHttpMessageSender;
import com.fenredor.data.client.message.sender.SimpleHttpMessageSender;
import com.fenredor.data.client.message.sender.SyncMessageSender;
import com.fenredor.data.client.message.store.DBMessageStore;
import com.fenredor.data.client.message.store.ResendMessageStore;
import com.fenredor.data.client.message.store.SendMessageStore;
import com.fenredor.data.client.utils.Logger;
import com.fenredor.data.client.utils.MD5Util;
import com.fenredor.data.client.whalesdk.IMessageSenderBuilder;
import com.fenredor.data.client.whalesdk.impl.Heartbeat;
import com.fenredor.data.client.whalesdk.impl.WhaleSDK;
import com.fenredor.data.client.whalesdk.impl.WhaleSDKConfig;

public class DefaultMessageSenderBuilder implements IMessageSenderBuilder {
    private static final String WHALESDK_MESSAGE_DB_NAME = "whalesdk_message_db";
    private static final Logger logger = new Logger(DefaultMessageSenderBuilder.class.getName());
    /**
     * Both stores are set only by build and are null until then, which destory checks.
     */
    private DBMessageStore resendableDbMessageStroe = null;
    private DBMessageStore batchSendDbMessageStroe = null;
    private Context context;
    private Heartbeat heartbeat;
    private WhaleSDK whaleSDK;

    public DefaultMessageSenderBuilder(Context context, Heartbeat heartbeat, WhaleSDK whaleSDK) {
        this.context = context;
        this.heartbeat = heartbeat;
        this.whaleSDK = whaleSDK;
    }

    @Override
    public IMessageSender build() {
        // The app id is carried in the query string of the upload URL.
        String urlStr = WhaleSDKConfig.getXGDataUrl() + "/bisdk/batchpush?appId=" + WhaleSDKConfig.getXGAppId();
        // The same derived key is given to both the signing and the encryption layer.
        String appKey = getKey();

        //能重发的消息发送器
        //能加密的发送器
        //能签名的发送器
        IMessageSender simpleHttpMessageSender = new SimpleHttpMessageSender();
        // The chain is built from the inside out: each constructor takes the sender it wraps as
        // its first argument.
        SignHttpMessageSender signHttpMessageSender = new SignHttpMessageSender(simpleHttpMessageSender, appKey);
        signHttpMessageSender.setSign(true);
        EncryptHttpMessageSender encryptHttpMessageSender = new EncryptHttpMessageSender(signHttpMessageSender, urlStr, appKey);
        encryptHttpMessageSender.setEncrypt(true);

        // Both stores open the same database name through different store classes.
        resendableDbMessageStroe = new ResendMessageStore(context, WHALESDK_MESSAGE_DB_NAME);
        ResendableMessageSender resendableMessageSender = new ResendableMessageSender(encryptHttpMessageSender, resendableDbMessageStroe);
        batchSendDbMessageStroe = new SendMessageStore(context, WHALESDK_MESSAGE_DB_NAME);
        BatchMessageSender batchMessageSender = new BatchMessageSender(resendableMessageSender, batchSendDbMessageStroe);
        IBatchMessageBuilder batchMessageBuilder = new BatchMessageBuilder(context,whaleSDK);
        batchMessageSender.setBatchMessageBuilder(batchMessageBuilder);
        // The async path goes through the batch sender and its store before reaching the resend
        // layer.
        AsyncMessageSender asyncMessageSender = new AsyncMessageSender(batchMessageSender);

        // The sync path skips the batch sender but shares the resend sender and the same batch
        // builder.
        SyncMessageSender syncMessageSender = new SyncMessageSender(resendableMessageSender);
        syncMessageSender.setBatchMessageBuilder(batchMessageBuilder);
        return new AttachCommonAttributesSender(syncMessageSender, asyncMessageSender, heartbeat, whaleSDK);
    }

    private String getKey() {
        // The key is the app id followed by a fixed salt string, MD5-hashed and lowercased;
        // changing the salt changes the key that both signing and encryption receive.
        return MD5Util.md5(WhaleSDKConfig.getXGAppId() + "APP_KEY_SALT_PLACEHOLDER").toLowerCase();
    }

    @Override
    public void destory() {
        // Both closes share one try, so an exception from the first skips closing the second.
        try {
            if (resendableDbMessageStroe != null) {
                resendableDbMessageStroe.close();
            }
            if (batchSendDbMessageStroe != null) {
                batchSendDbMessageStroe.close();
            }
        } catch (Exception e) {
            logger.e("error when WhaleSDKForRoles.destory()", e);
        }
    }

}
