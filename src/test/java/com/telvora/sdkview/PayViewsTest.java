package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.config.KingSoftConfig;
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
import com.telvora.sdkview.module.view.activity.WXPayEntryActivity;
import com.telvora.sdkview.module.view.activity.WeChatWebPayActivity;
import com.telvora.sdkview.module.view.dialog.PayDialog;
import com.telvora.sdkview.module.view.dialog.PayRemindDialog;
import com.telvora.sdkview.module.view.dialog.QrCodePayDialog;
import com.telvora.sdkview.module.view.dialog.SandBoxPayConfirmDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.AccountHost;
import server.StandInServer;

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
        KingSoftConfig.getInstance().enableWeChatSDKPay = false;
    }

    /** A WeChat app is on the phone (not the real one: its signature is a placeholder the WeChat SDK refuses). */
    private void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(activity.getPackageManager()).installPackage(wechat);
    }

    /** Opens the pay screen from KSGameSdk.pay, picks WeChat and confirms; returns once the order is made. */
    private void orderByWeChat() {
        KSGameSdk.getInstance().pay(activity, request());
        Activity pay = launchNext(PayActivity.class);
        pay.findViewById(R.id.rb_wechatPay).performClick();
        pay.findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> PayRequest.getPayRequest().getTradeNo() != null);
        assertEquals("401", AccountHost.order(PayRequest.getPayRequest().getTradeNo()).get("channelId").getAsString());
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

    /** On cloud play, KSGameSdk.pay asks how to pay; WeChat leads to the QR code screen. */
    private Activity weChatQrScreen() {
        KSGameSdk.getInstance().pay(activity, request());
        Activity choice = launchNext(PayQrcodeSelectedActivity.class);
        choice.findViewById(R.id.ks_image_wxpay).performClick();
        choice.findViewById(R.id.btn_next).performClick();
        Activity qr = launchNext(PayQrcodeActivity.class);
        return qr;
    }

    @Test
    public void cloudPlayPaysByQrCodeAndTheOrderIsReportedNotPaid() {
        KSXGConfig.getInstance().setCloudPlay(true);
        Activity qr = weChatQrScreen();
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

    @Test
    public void payRemindConfirmedBeforeTheCountdownEndsOpensThePayScreenOnce() {
        PayRequest.setPayRequest(request());
        new PayRemindDialog(activity, null).show();
        click(waitFor(PayRemindDialog.class), R.id.bt_confirm);
        launchNext(PayActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, nextStarted());
    }

    @Test
    public void payScreenOpenedWithoutARequestReportsCancelWhenClosed() {
        PayRequest.setPayRequest(null);
        Activity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        pay.findViewById(R.id.img_actionbar_close).performClick();
        idle();
        assertEquals(5003, results.get(0).getCode());
    }

    @Test
    public void sandboxAccountOnCloudPlayConfirmsItsQrOrderInTheConfirmDialog() {
        AccountHost.setSandbox(name, true);
        KSXGConfig.getInstance().setCloudPlay(true);
        Activity qr = weChatQrScreen();
        // the server asks a sandbox account to confirm: the QR screen gives way to the confirm dialog
        SandBoxPayConfirmDialog confirm = waitFor(SandBoxPayConfirmDialog.class);
        assertTrue(qr.isFinishing());
        assertEquals(String.format(activity.getString(R.string.text_payaccount_title), name),
                ((TextView) view(confirm, R.id.tv_account)).getText().toString());
        click(confirm, R.id.bt_finish);
        waitUntil(() -> !results.isEmpty());
        assertEquals(0, results.get(0).getCode());
        JsonObject order = AccountHost.order(results.get(0).getKsTradeNo());
        assertTrue(order.get("sandbox").getAsBoolean());
        assertEquals("401", order.get("channelId").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    @Test
    public void payRemindOnCloudPlayOpensThePayScreenWhoseOrderIsAQrCodeAndClosingItCancels() {
        // the reminder sends only emulators to the QR choice: on cloud play the pay screen orders a QR code
        KSXGConfig.getInstance().setCloudPlay(true);
        PayRequest.setPayRequest(request());
        new PayRemindDialog(activity, null).show();
        click(waitFor(PayRemindDialog.class), R.id.bt_confirm);
        Activity pay = launchNext(PayActivity.class);
        pay.findViewById(R.id.bt_confirm).performClick();
        QrCodePayDialog code = waitFor(QrCodePayDialog.class);
        assertEquals("订单号：" + PayRequest.getPayRequest().getOrderId(),
                ((TextView) view(code, R.id.qrcode_order_text)).getText().toString());
        assertNotNull(((ImageView) view(code, R.id.qrcode_image)).getDrawable());
        click(code, R.id.img_actionbar_close);
        assertEquals(5003, results.get(0).getCode());
        assertFalse(code.isShowing());
        JsonObject order = AccountHost.order(results.get(0).getKsTradeNo());
        assertEquals("416", order.get("channelId").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    @Test
    public void weChatPaysOnTheServersWebPageAndComesBackFromTheAppUnpaid() throws Exception {
        installWeChat();
        orderByWeChat();
        Activity web = launchNext(WeChatWebPayActivity.class);
        WebView page = web.findViewById(R.id.ks_pay_web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/passport/pay?tradeNo=" + PayRequest.getPayRequest().getTradeNo()));
        assertEquals(StandInServer.BASE_URL, shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));
        // the page hands over to the WeChat app; the WebView asks its client before following the link
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href='(weixin:[^']+)'").matcher(html);
        assertTrue(html, link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        ShadowActivity.IntentForResult wechat = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(link.group(1), wechat.intent.getDataString());
        // back from WeChat: the order is not known to be paid
        shadowOf(web).receiveResult(wechat.intent, Activity.RESULT_OK, null);
        assertEquals(8000, results.get(0).getCode());
        assertTrue(web.isFinishing());
        assertEquals("unpaid", AccountHost.order(results.get(0).getKsTradeNo()).get("status").getAsString());
    }

    @Test
    public void weChatAppCancelsThePayItWasAskedForAndTheGameHearsOfItUnpaid() {
        // the account server's config turns on the WeChat SDK's own pay
        KingSoftConfig.getInstance().enableWeChatSDKPay = true;
        installWeChat();
        orderByWeChat();
        String tradeNo = PayRequest.getPayRequest().getTradeNo();
        // the WeChat app (its SDK sent it nothing here) answers the app's WXPayEntryActivity with the
        // user's cancel, through its SDK
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.prepayId = "wx" + AccountHost.order(tradeNo).get("orderId").getAsString();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = activity.getPackageName();
        answer.targetClassName = activity.getPackageName() + ".wxapi.WXPayEntryActivity";
        answer.bundle = new Bundle();
        cancelled.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        answer.content = "weixin://sendresp?appid=wx-standin";
        assertTrue(MMessageActV2.send(activity.getApplication(), answer));
        Intent sent = nextStarted();
        ResolveInfo entry = activity.getPackageManager().resolveActivity(sent, 0);
        assertEquals(WXPayEntryActivity.class.getName(), entry.activityInfo.targetActivity);
        Activity handler = Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, results.get(0).getCode());
        assertEquals(tradeNo, results.get(0).getKsTradeNo());
        assertTrue(handler.isFinishing());
        assertEquals("unpaid", AccountHost.order(tradeNo).get("status").getAsString());
    }

    private class PayRecorder extends IgnoringCallback {
        @Override public void onPaySuccess(PayResult result) { results.add(result); }
        @Override public void onPayFail(PayResult result) { results.add(result); }
        @Override public void onPayCancel(PayResult result) { results.add(result); }
    }
}
