package com.syverio;

import static com.syverio.ChannelTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenredor.jx3cloud.LoginTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.impl.XGChannelImpl;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.report.WhaleSDKReporter;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReportHost;
import server.StandInServer;

/**
 * Events of the account SDK reach the analytics client through the channel, which stores them,
 * sends them in batches with the common attributes, and keeps a refused batch to send again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEventsTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        // the channel's onCreate registers this callback with the account SDK
        KSCallbackWrapper.getInstance().setKSCallback(XGChannelImpl.globCallback);
    }

    private static JsonObject sent(String eventLabel) {
        for (JsonObject batch : ReportHost.batches()) {
            for (JsonElement event : batch.getAsJsonArray("content")) {
                JsonObject message = event.getAsJsonObject();
                if (eventLabel.equals(message.has("eventLabel") ? message.get("eventLabel").getAsString() : null)) {
                    JsonObject found = message.deepCopy();
                    found.add("head", batch.get("head"));
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void releaseServer() {
        StandInServer.release();
    }

    @Test
    public void eventsAfterTheLoginCarryTheAccount() throws Exception {
        String uid = "6" + (System.nanoTime() % 1000000);
        LoginTest.loggedIn(uid);
        WhaleSDKReporter.getInstance().trackEvent("xg.test.account", "account");
        assertTrue(await(() -> sent("xg.test.account") != null));
        assertEquals(uid + "__EXP_.7", sent("xg.test.account").get("accountId").getAsString());
    }

    @Test
    public void reportedEventsAreBatchedWithTheCommonAttributesAndAFailedBatchIsSentAgain() {
        SYVERIO.getInstance().addCommonAttribute("XgChannelId", "jinshan-test");
        WhaleSDKReporter.getInstance().trackEvent("xg.test.first", "first");
        assertTrue(await(() -> sent("xg.test.first") != null));
        JsonObject first = sent("xg.test.first");
        assertEquals("first", first.get("eventSubType").getAsString());
        assertEquals("ks", first.getAsJsonObject("extraData").get("loginchannel").getAsString());
        assertTrue(first.has("msgId") && first.has("msgSeq"));
        JsonObject head = first.getAsJsonObject("head");
        assertEquals("jinshan-test", head.get("XgChannelId").getAsString());
        assertEquals("1024", head.get("appId").getAsString());

        // the endpoint refuses: the batch is kept, and sent again after the next one gets through
        ReportHost.setRefusing(true);
        WhaleSDKReporter.getInstance().trackEvent("xg.test.refused", "refused");
        try {
            Thread.sleep(6500);
        } catch (InterruptedException ignored) {
        }
        assertEquals(null, sent("xg.test.refused"));
        ReportHost.setRefusing(false);
        WhaleSDKReporter.getInstance().trackEvent("xg.test.after", "after");
        assertTrue(await(() -> sent("xg.test.after") != null && sent("xg.test.refused") != null));
    }
}
