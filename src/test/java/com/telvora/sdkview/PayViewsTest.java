package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvora.sdk.callback.IKSCallback;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.PayActivity;
import com.telvora.sdkview.module.view.activity.PayQrcodeActivity;
import com.telvora.sdkview.module.view.activity.PayQrcodeSelectedActivity;
import com.telvora.sdkview.module.view.activity.SandBoxPaySuccessActivity;
import com.telvora.sdkview.module.view.dialog.PayDialog;
import com.telvora.sdkview.module.view.dialog.PayRemindDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AccountHost;

/** KSGameSdk.pay as the channel calls it, through the pay screens; nothing gets paid here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayViewsTest extends ViewsTestBase {
    private final List<PayResult> results = new ArrayList<>();
    private String name;

    @Before
    public void logIn() {
        name = newName("buyer");
        LoginDialogTest.register(name, "buyer-pass1");
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("buyer-pass1");
        LoginResult.parseLoginResponse(new PassportLoginModel().loginByPassword(bean).blockingFirst());
        KSCallbackWrapper.getInstance().setKSCallback(new PayRecorder());
    }

    @After
    public void backToPhone() {
        KSXGConfig.getInstance().setCloudPlay(false);
    }

    private PayRequest request() {
        PayRequest request = new PayRequest();
        request.setProductId("coin60");
        request.setProductName("60 coins");
        request.setProductDec("a bag of coins");
        request.setPrice(6);
        request.setAmount(1);
        request.setGameTradeNo(newName("G"));
        request.setXgTradeNo(newName("XG"));
        // the account server finds the payer by its passport id
        request.setPassportId(KingSoftAccountData.getInstance().getPassportId());
        return request;
    }

    @Test
    public void payActivityCreatesAnAlipayOrderThatStaysUnpaidWithoutTheApp() {
        KSGameSdk.getInstance().pay(activity, request());
        Activity pay = launchNext(PayActivity.class);
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_aliPay)).isChecked());
        assertTrue(((TextView) pay.findViewById(R.id.tv_productPrice)).getText().toString().contains("\u00a5"));
        pay.findViewById(R.id.bt_confirm).performClick();
        // the order is made; without the Alipay app nothing is paid
        String missing = activity.getString(R.string.ks_alipay_not_installed);
        waitUntil(() -> missing.equals(toast()));
        assertEquals("unpaid", AccountHost.order(PayRequest.getPayRequest().getTradeNo()).get("status").getAsString());
    }

    @Test
    public void sandboxAccountConfirmsItsOrderOnTheSuccessPage() {
        AccountHost.setSandbox(name, true);
        KSGameSdk.getInstance().pay(activity, request());
        Activity pay = launchNext(PayActivity.class);
        pay.findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> pay.isFinishing());
        Activity success = launchNext(SandBoxPaySuccessActivity.class);
        assertEquals(String.format(success.getString(R.string.ks_pay_price_format), "6"),
                ((TextView) success.findViewById(R.id.tv_productPrice)).getText().toString());
        success.findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> !results.isEmpty());
        assertEquals(0, results.get(0).getCode());
        assertTrue(AccountHost.order(results.get(0).getKsTradeNo()).get("sandbox").getAsBoolean());
    }

    @Test
    public void cloudPlayPaysByQrCodeAndTheOrderIsReportedNotPaid() {
        KSXGConfig.getInstance().setCloudPlay(true);
        KSGameSdk.getInstance().pay(activity, request());
        Activity choice = launchNext(PayQrcodeSelectedActivity.class);
        choice.findViewById(R.id.ks_image_wxpay).performClick();
        choice.findViewById(R.id.btn_next).performClick();
        Activity qr = launchNext(PayQrcodeActivity.class);
        waitUntil(() -> qr.findViewById(R.id.rl_content).getVisibility() == android.view.View.VISIBLE);
        String tips = ((TextView) qr.findViewById(R.id.tv_app_tips)).getText().toString();
        assertTrue(tips, tips.contains("微信"));
        qr.findViewById(R.id.btn_finish).performClick();
        waitUntil(() -> !results.isEmpty());
        assertEquals(8000, results.get(0).getCode());
    }

    @Test
    public void payDialogOrdersByAlipayAtOnceThenByWeChatAndItsCloseReportsTheOrderUnpaid() {
        PayRequest asked = request();
        KSGameSdk.getInstance().pay(activity, asked);
        // nothing in the SDK opens the pay dialog: open it as the pay screen's caller would, over
        // the request KSGameSdk.pay stored
        new PayDialog(KSGameSdk.getInstance().getActivity(), null).show();
        PayDialog dialog = waitFor(PayDialog.class);
        assertTrue(((TextView) view(dialog, R.id.tv_price)).getText().toString().contains("\u00a5"));
        String missing = activity.getString(R.string.ks_alipay_not_installed);
        waitUntil(() -> missing.equals(toast()));
        String aliOrder = PayRequest.getPayRequest().getTradeNo();
        click(dialog, R.id.ks_image_wxpay);
        waitUntil(() -> !aliOrder.equals(PayRequest.getPayRequest().getTradeNo()));
        assertEquals("401", AccountHost.order(PayRequest.getPayRequest().getTradeNo()).get("channelId").getAsString());
        assertEquals(1f, view(dialog, R.id.ks_image_wxpay).getAlpha(), 0);
        assertEquals(0.3f, view(dialog, R.id.ks_image_alipay).getAlpha(), 0.001);
        click(dialog, R.id.rightImageView);
        assertEquals(8000, results.get(0).getCode());
        assertEquals(asked.getGameTradeNo(), results.get(0).getGameTradeNo());
        assertEquals("unpaid", AccountHost.order(aliOrder).get("status").getAsString());
    }

    @Test
    public void payRemindOpensThePayScreenByItselfAfterFiveSeconds() {
        PayRequest.setPayRequest(request());
        new PayRemindDialog(activity, null).show();
        PayRemindDialog remind = waitFor(PayRemindDialog.class);
        assertEquals("我知道了(5)", ((TextView) view(remind, R.id.bt_confirm)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("我知道了(1)", ((TextView) view(remind, R.id.bt_confirm)).getText().toString());
        assertEquals(null, nextStarted());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launchNext(PayActivity.class);
    }

    private class PayRecorder extends IKSCallback {
        @Override public void onLoginToPassportSuccess(String userInfo) { }
        @Override public void onLoginToPassportFail(String code, String msg) { }
        @Override public void onLoginToPassportCancel() { }
        @Override public void onRegisterToPassportSuccess(String userInfo) { }
        @Override public void onRegisterToPassportFail(String code, String msg) { }
        @Override public void onShareSuccess(String msg) { }
        @Override public void onShareFail(String code, String msg) { }
        @Override public void onModifyPassportInformationSuccess() { }
        @Override public void onLogoutSuccess() { }
        @Override protected void onKsLog(int level, String log) { }
        @Override public void onExit() { }
        @Override public void trackWhaleSdkEvent(String id, String info, JSONObject json) { }
        @Override public void trackXGMonitorEvent(String id, String event, String extra, JSONObject json) { }
        @Override public void onPaySuccess(PayResult result) { results.add(result); }
        @Override public void onPayFail(PayResult result) { results.add(result); }
        @Override public void onPayCancel(PayResult result) { results.add(result); }
    }
}
