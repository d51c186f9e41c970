package com.telvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.model.PayModel;
import com.telvora.sdk.module.pay.AliPayCall;
import com.telvora.sdk.module.pay.JingdongPayCallActivity;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.module.pay.QQPayCall;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;
import com.telvora.sdk.network.entity.WeChatExtraBean;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AccountHost;

/** Orders as PayPresenter makes them, and the pay channels it hands them to: all stay unpaid here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayJobsTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();
    private Activity activity;
    private String name;
    private PayRequest request;

    @Before
    public void logInAndAskToPay() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        name = AccountServerRule.newName("buyer");
        server.register(name, "buyer-pass1");
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("buyer-pass1");
        LoginResult.parseLoginResponse(new PassportLoginModel().loginByPassword(bean).blockingFirst());
        request = new PayRequest();
        request.setPassportId(KingSoftAccountData.getInstance().getPassportId());
        request.setProductId("coin60");
        request.setProductName("60 coins");
        request.setProductDec("60 coins");
        request.setPrice(6);
        request.setAmount(1);
        request.setPriceTitle("CNY");
        request.setGameTradeNo("G1");
        request.setXgTradeNo("XG1");
        PayRequest.setPayRequest(request);
    }

    private CreateOrderResponse order(int channel, String confirm) {
        request.setChannelId(String.valueOf(channel));
        CreateOrderResponse order = new PayModel(activity).createOrder(request, confirm).blockingFirst();
        request.setTradeNo(order.getTradeNo());
        request.setOrderId(order.getOrderId());
        return order;
    }

    @Test
    public void ordersGetFreshIdsAndStayUnpaidOnEveryChannel() throws Exception {
        CreateOrderResponse ali = order(PayModel.PAYMENT_TYPE_ALIPAY, null);
        assertTrue(ali.getMsg(), ali.isSuccess());
        CreateOrderResponse ali2 = order(PayModel.PAYMENT_TYPE_ALIPAY, null);
        assertFalse(ali.getTradeNo().equals(ali2.getTradeNo()));
        AliPayCall.getInstance().ALIPay(activity, request, ali2.getExtra());
        AccountServerRule.waitFor(() -> !server.payResults.isEmpty());
        assertEquals("payFail 4000", server.events.get(server.events.size() - 1));
        assertEquals("unpaid", AccountHost.order(ali2.getTradeNo()).get("status").getAsString());

        WeChatExtraBean wx = new Gson().fromJson(order(PayModel.PAYMENT_TYPE_WXPAY, null).getExtra(), WeChatExtraBean.class);
        assertNotNull(wx.getPrepay_id());

        server.payResults.clear();
        QQPayCall.getInstance().call(activity, order(PayModel.PAYMENT_TYPE_QQ, null).getExtra());
        AccountServerRule.waitFor(() -> !server.payResults.isEmpty());
        assertEquals(3001, server.payResults.get(0).getCode()); // no QQ app here

        server.payResults.clear();
        Intent jd = new Intent(activity, JingdongPayCallActivity.class);
        jd.putExtra("payRequest", request);
        jd.putExtra("extra", order(PayModel.PAYMENT_TYPE_JDPAY, null).getExtra());
        jd.putExtra("time", System.currentTimeMillis());
        Robolectric.buildActivity(JingdongPayCallActivity.class, jd).setup();
        assertEquals(4000, server.payResults.get(0).getCode());
        assertTrue(server.payResults.get(0).getMsg().contains(request.getOrderId()));
    }

    @Test
    public void qrOrderCarriesItsImage() {
        request.setChannelId("416");
        CreateQrCodeOrderResponse qr = new PayModel(activity).createQrCodeOrder(request, null).blockingFirst();
        assertTrue(qr.isSuccess());
        byte[] png = Base64.decode(qr.getQrCode(), Base64.DEFAULT);
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
    }

    @Test
    public void sandboxAccountConfirmsItsSandboxOrder() {
        AccountHost.setSandbox(name, true);
        assertEquals(823, order(PayModel.PAYMENT_TYPE_ALIPAY, null).getCode());
        CreateOrderResponse confirmed = order(PayModel.PAYMENT_TYPE_ALIPAY, "SANDBOX");
        assertTrue(confirmed.isSuccess());
        assertTrue(AccountHost.order(confirmed.getTradeNo()).get("sandbox").getAsBoolean());
    }
}
