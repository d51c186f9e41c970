/*
 * Sends analytics events through KSCallbackWrapper after adding the account uid, the app version
 * name and a fixed login channel to each one. A single instance is created lazily and shared.
 */
package com.telvora.sdk.report;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.utils.AndroidUtil;

import org.json.JSONObject;

public class WhaleSDKReporter{

    /**
     * volatile together with the two null checks in getInstance means only one instance is created
     * even when threads race on first use, and later calls skip the lock.
     */
    private static volatile WhaleSDKReporter instance;

    private final String OPEN_ID = "vopenid";
    private final String CLIENT_VERSION = "clientversion";
    private final String LOGIN_CHANNEL = "loginchannel";

    public static WhaleSDKReporter getInstance() {
        if (null == instance) {
            synchronized (WhaleSDKReporter.class) {
                if (null == instance) {
                    instance = new WhaleSDKReporter();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String eventId, String eventDsc) {
        trackEvent(eventId, eventDsc, null);
    }

    public void trackEvent(String eventId, String eventDsc, JSONObject extra) {
        try {
            // A null extra gets a new object; a non-null one is changed in place, and any caller
            // keys named vopenid, clientversion or loginchannel are overwritten.
            if (extra == null) {
                extra = new JSONObject();
            }
            extra.put(OPEN_ID, KingSoftAccountData.getInstance().getUid());
            extra.put(CLIENT_VERSION, AndroidUtil.getVersionName());
            extra.put(LOGIN_CHANNEL, "ks");
            KSCallbackWrapper.getInstance().trackWhaleSdkEvent(eventId, eventDsc, extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
