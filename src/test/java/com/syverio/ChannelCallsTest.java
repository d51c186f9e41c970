package com.syverio;

import static com.syverio.ChannelTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.core.service.SearchOrderService;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.hf.utils.HfSharePreferenceUtils;
import com.syverio.hf.utils.XGConfigInfo;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.service.CountDownService;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.dialog.ActivationCodeDialog;
import com.telvora.sdkview.module.view.dialog.LoginFailTipsDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.ChannelHost;
import server.ReportHost;
import server.StandInServer;

/** The game's calls into the channel from the app's start, and the answers through its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCallsTest {
    private final List<String> userEvents = new ArrayList<>();
    private final List<String> generic = new ArrayList<>();
    private Activity activity;

    private final UserCallBack userCallBack = new UserCallBack() {
        @Override
        public void onInitSuccess(int code, String msg, String extra) {
            userEvents.add("init " + code);
        }

        @Override
        public void onInitFail(int code, String msg, String extra) {
            userEvents.add("initFail " + code);
        }

        @Override
        public void onLoginSuccess(int code, String authInfo) {
            userEvents.add("login " + code + " " + authInfo);
        }

        @Override
        public void onLoginFail(int code, String msg, String channelCode) {
            userEvents.add("loginFail " + code);
        }

        @Override
        public void onLoginCancel(int code, String msg) {
            userEvents.add("loginCancel " + code);
        }

        @Override
        public void onLogoutFinish(int code, String msg) {
            userEvents.add("logout " + code);
        }
    };

    private final XGGenericCallBack genericCallBack = (code, customInfo, msg) -> generic.add(code + "|" + customInfo + "|" + msg);

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the host binds the account SDK's countdown service for real
        Application app = activity.getApplication();
        CountDownService service = Robolectric.setupService(CountDownService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CountDownService.class),
                service.onBind(new Intent(app, CountDownService.class)));
        SYVERIO.getInstance().onCreate(activity, userCallBack);
    }

    @After
    public void releaseServer() {
        StandInServer.release();
    }

    @Test
    public void initLoginAndTheSessionTheChannelServerAccepts() throws Exception {
        assertEquals("init " + XGErrorCode.SUCCESS, userEvents.get(0));

        // the account SDK reports a passport login: it reaches the game with the auth info
        KingSoftAccountData.getInstance().setUid("88001__EXP_.7");
        KingSoftAccountData.getInstance().setToken("token-88001");
        KSCallbackWrapper.getInstance().onLoginToPassportSuccess("{}");
        String login = userEvents.get(userEvents.size() - 1);
        assertTrue(login, login.startsWith("login 0 "));
        String authInfo = login.substring("login 0 ".length());
        JsonObject auth = ChannelHost.readAuthInfo(authInfo);
        assertEquals("88001", auth.get("ouid").getAsString());

        // the game's server checks it with verify-session (the by-name method)
        String params = new JSONObject().put("authInfo", authInfo).toString();
        assertEquals("success", SYVERIO.getInstance().callMethod("verifySession", params, genericCallBack, "vs"));
        assertTrue(await(() -> !generic.isEmpty()));
        String[] answer = generic.get(0).split("\\|", 3);
        assertEquals("0", answer[0]);
        JSONObject data = new JSONObject(answer[2]).getJSONObject("data");
        assertEquals("88001__EXP_.7", data.getString("uid"));
        assertTrue(data.has("userState"));

        // a tampered auth info is refused
        generic.clear();
        String forged = new JSONObject().put("authInfo", authInfo.substring(0, authInfo.length() - 4) + "AAAA").toString();
        SYVERIO.getInstance().callMethod("verifySession", forged, genericCallBack, "vs");
        assertTrue(await(() -> !generic.isEmpty()));
        assertTrue(generic.get(0), generic.get(0).startsWith("9999|vs|"));
    }

    @Test
    public void payCreatesAnUnpaidOrderAndACancelFromThePaySdkCancelsIt() {
        List<String> payEvents = new ArrayList<>();
        PayInfo payInfo = new PayInfo();
        payInfo.setUid("jinshan__88002");
        payInfo.setProductId("coin60");
        payInfo.setProductName("60 coins");
        payInfo.setPayAmount(600);
        payInfo.setCurrencyName("CNY");
        payInfo.setGameTradeNo("G-1");
        XGChannelImpl.globCallback.setChannelPayCallback(null);
        SYVERIO.getInstance().pay(activity, payInfo, payCallBack(payEvents));
        // the order is made, and the channel's pay callback is set for it
        assertTrue(await(() -> XGChannelImpl.globCallback.getPayCallback() != null));
        KSCallbackWrapper.getInstance().onPayCancel(new com.telvora.sdk.callback.bean.PayResult().setCode(6001).setMsg("cancel"));
        assertEquals(1, payEvents.size());
        String[] cancel = payEvents.get(0).split(" ");
        assertEquals("2100", cancel[1]);
        assertEquals("6001", cancel[3]);
        JsonObject order = ChannelHost.order(cancel[2]);
        assertEquals("coin60", order.get("productId").getAsString());
        assertTrue(await(() -> "3".equals(ChannelHost.order(cancel[2]).get("status").getAsString())));
        // both steps were traced to the data server
        assertTrue(await(() -> ReportHost.traces().stream().filter(t -> cancel[2].equals(t.getAsJsonObject("params").has("tradeNo")
                ? t.getAsJsonObject("params").get("tradeNo").getAsString() : null)).count() == 2));
    }

    @Test
    public void anUnknownPayResultIsLookedUpAgainAtTheNextStart() {
        List<String> payEvents = new ArrayList<>();
        PayInfo payInfo = new PayInfo();
        payInfo.setUid("jinshan__88004");
        payInfo.setProductId("coin30");
        payInfo.setPayAmount(300);
        payInfo.setGameTradeNo("G-2");
        XGChannelImpl.globCallback.setChannelPayCallback(null);
        SYVERIO.getInstance().pay(activity, payInfo, payCallBack(payEvents));
        assertTrue(await(() -> XGChannelImpl.globCallback.getPayCallback() != null));
        KSCallbackWrapper.getInstance().onPayFail(new com.telvora.sdk.callback.bean.PayResult().setCode(8000).setMsg("waiting"));
        String[] others = payEvents.get(0).split(" ");
        assertEquals("others", others[0]);
        assertEquals("2090", others[1]);
        String tradeNo = others[2];
        assertEquals("1", ChannelHost.order(tradeNo).get("status").getAsString());

        // still unpaid at the next start: it stays kept
        SearchOrderService.startSearchOrder(activity);
        ChannelHost.setPaid(tradeNo);
        SearchOrderService.startSearchOrder(activity);
        assertTrue(await(() -> ReportHost.traces().stream().anyMatch(t -> "xgSearchOrder".equals(t.get("eventName").getAsString())
                && tradeNo.equals(t.getAsJsonObject("params").get("tradeNo").getAsString()))));
        assertTrue(await(() -> !HfSharePreferenceUtils.getInstance(activity).getStringValue("xg_search_order_pay_info").contains(tradeNo)));
    }

    private static PayCallBack payCallBack(List<String> payEvents) {
        return new PayCallBack() {
            @Override
            public void onPaySuccess(PayInfo info, PayResult result) {
                payEvents.add("success");
            }

            @Override
            public void onPayFail(PayInfo info, PayResult result) {
                payEvents.add("fail " + result.getCode());
            }

            @Override
            public void onPayCancel(PayInfo info, PayResult result) {
                payEvents.add("cancel " + result.getCode() + " " + result.getXgTradeNo() + " " + result.getChannelCode());
            }

            @Override
            public void onPayOthers(PayInfo info, PayResult result) {
                payEvents.add("others " + result.getCode() + " " + result.getXgTradeNo());
            }

            @Override
            public void onPayProgress(PayInfo info, PayResult result) {
                payEvents.add("progress");
            }
        };
    }

    @Test
    public void methodsByNameAndLogout() {
        assertEquals(XGConfigInfo.getXGDeviceId(), SYVERIO.getInstance().callMethod("getXGDeviceId", null, genericCallBack, "d"));
        assertEquals("200|d|" + XGConfigInfo.getXGDeviceId(), generic.get(0));
        assertEquals("android", SYVERIO.getInstance().callMethod("getAndroidIosPlatform", null, genericCallBack, "p"));
        // named as supported, but the channel has no such method
        assertNull(SYVERIO.getInstance().callMethod("oneCartoonPay", null, genericCallBack, "o"));
        assertTrue(generic.get(2).startsWith(XGErrorCode.METHOD_NOT_SUPPORTED + "|o|"));
        assertNull(SYVERIO.getInstance().callMethod("getAccountInfo", null, genericCallBack, "x"));

        SYVERIO.getInstance().logout(activity, "false");
        assertEquals("logout 0", userEvents.get(userEvents.size() - 1));
        assertNotNull(SYVERIO.getInstance().getGameActivity());
    }

    /** Activation by code (KSGameSdk.queryActivationStatus, with the login's auth info): asked for, refused, accepted. */
    @Test
    public void activationCodeIsAskedForRefusedThenAccepted() {
        KingSoftAccountData.getInstance().setUid("88002__EXP_.7");
        KingSoftAccountData.getInstance().setToken("token-88002");
        KSCallbackWrapper.getInstance().onLoginToPassportSuccess("{}");
        String authInfo = userEvents.get(userEvents.size() - 1).substring("login 0 ".length());

        KSGameSdk.getInstance().queryActivationStatus("88002", authInfo);
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ActivationCodeDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.et_activationCode)).setText("WRONG-1");
        codeDialog.findViewById(R.id.bt_confirm).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof LoginFailTipsDialog));
        assertEquals("activation code invalid",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ks_msg)).getText().toString());

        ChannelHost.addActivationCode("CODE-88002");
        ((EditText) codeDialog.findViewById(R.id.et_activationCode)).setText("CODE-88002");
        codeDialog.findViewById(R.id.bt_confirm).performClick();
        assertTrue(await(() -> !codeDialog.isShowing()));
    }
}
