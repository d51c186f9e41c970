package com.telvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.model.OneClickLoginModel;
import com.telvora.sdk.module.model.SendSmsCaptchaModel;
import com.telvora.sdk.module.model.ThirdPartyLoginModel;
import com.telvora.sdk.module.model.TokenLoginModel;
import com.telvora.sdk.module.bean.ThirdPartyLoginBean;
import com.telvora.sdk.module.bean.UpdateCaptchaBean;

import server.AccountHost;
import server.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Config, then the ways to log in as the login dialogs and KSGameSdk's auto login run them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginWaysTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    private KingSoftAccountData login(String account, String password) {
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(account);
        bean.setPwd(password);
        return new PassportLoginModel().loginByPassword(bean).blockingFirst();
    }

    @Test
    public void configThenRegisteredAccountLogsInWithItsPasswordAndIsSavedForAutoLogin() {
        assertTrue(KingSoftConfig.getInstance().publickey.length() > 100);
        assertTrue(KingSoftConfig.getInstance().isAccountPwdLoginPriority());

        String name = AccountServerRule.newName("player");
        assertTrue(server.register(name, "secret-pass1").isSuccess());

        KingSoftAccountData wrong = login(name, "not-the-pass");
        assertEquals(702, wrong.getCode());

        KingSoftAccountData data = login(name, "secret-pass1");
        assertTrue(data.getMsg(), data.isSuccess());
        assertEquals(name, data.getPassportId());
        assertTrue(data.isNeedVerifyIdCard());
        // what the login dialog and SwitchAccountActivity do with it
        LoginResult.parseLoginResponse(data);
        KingSoftAccountData.getInstance().saveAccountData();
        ArrayList<AccountInfo> saved = DBManager.getInstance(server.app).queryQuantityCounts();
        assertEquals(name, saved.get(0).getAccountName());
        assertEquals(data.getToken(), DBManager.getInstance(server.app).getToken(name));

        // auto login with the saved token
        KingSoftAccountData again = new TokenLoginModel().loginByToken().blockingFirst();
        assertTrue(again.getMsg(), again.isSuccess());
        assertEquals(data.getUid(), again.getUid());
    }

    @Test
    public void threeWrongPasswordsAskForTheImageCaptcha() {
        String name = AccountServerRule.newName("locked");
        server.register(name, "right-pass1");
        for (int i = 0; i < 3; i++) {
            assertEquals(702, login(name, "wrong-pass").getCode());
        }
        assertEquals(251, login(name, "right-pass1").getCode());
        // the captcha dialog fetches an image and logs in with what it shows
        UpdateCaptchaBean size = new UpdateCaptchaBean(160, 60);
        size.setPassportId(name);
        assertTrue(new PassportLoginModel().updateLoginCaptcha(size).blockingFirst().getCaptchaBase64().length() > 100);
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("right-pass1");
        bean.setCaptcha("0000".equals(AccountHost.imageCaptcha(name)) ? "1111" : "0000");
        assertEquals(252, new PassportLoginModel().loginByPassword(bean).blockingFirst().getCode());
        new PassportLoginModel().updateLoginCaptcha(size).blockingFirst();
        bean.setCaptcha(AccountHost.imageCaptcha(name));
        assertTrue(new PassportLoginModel().loginByPassword(bean).blockingFirst().isSuccess());
    }

    @Test
    public void oneClickLoginWithTheCarriersTokenAndThirdPartyLoginWithAPhone() throws Exception {
        String phone = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        okhttp3.Request ask = new okhttp3.Request.Builder().url(StandInServer.BASE_URL + "/carrier/token")
                .post(new okhttp3.FormBody.Builder().add("phone", phone).build()).build();
        String token;
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(ask).execute()) {
            token = new org.json.JSONObject(answer.body().string()).getString("token");
        }
        KingSoftAccountData oneClick = new OneClickLoginModel().loginByOneClick(token).blockingFirst();
        assertTrue(oneClick.getMsg(), oneClick.isSuccess());
        assertEquals(phone, oneClick.getPassportId());
        assertEquals(700, new OneClickLoginModel().loginByOneClick(token).blockingFirst().getCode()); // used up

        ThirdPartyLoginBean third = new ThirdPartyLoginBean();
        third.thirdPartyType = "taptap";
        third.thirdPartyUid = AccountServerRule.newName("tap");
        third.accessToken = "granted";
        assertEquals(260, new ThirdPartyLoginModel().loginByThirdParty(third).blockingFirst().getCode());
        third.phoneNum = phone;
        new SendSmsCaptchaModel().sendSmsCaptcha(phone).blockingFirst();
        third.captcha = AccountHost.smsCode(phone);
        assertTrue(new ThirdPartyLoginModel().loginByThirdParty(third).blockingFirst().isSuccess());
    }

    @Test
    public void aConfigRefusedForAWrongAppKeyFailsInitAndLoginWithItsMessage() throws Exception {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertEquals(0, server.initSdk(activity, "not-the-key"));
        com.telvora.sdkview.module.KSGameSdk.getInstance().login(activity);
        AccountServerRule.waitFor(() -> server.events.stream().anyMatch(e -> e.startsWith("loginFail")));
        assertTrue(server.events.toString(), server.events.contains("loginFail 1001 获取配置失败，请检查网络后重试"));
    }

    @Test
    public void unknownAccountAndForgedTokenAreRefused() {
        assertEquals(701, login(AccountServerRule.newName("nobody"), "whatever1").getCode());
        KingSoftAccountData.getInstance().setToken("forged");
        com.telvora.sdk.utils.SdkPreference.setAuthToken("");
        assertEquals(718, new TokenLoginModel().loginByToken().blockingFirst().getCode());
    }
}
