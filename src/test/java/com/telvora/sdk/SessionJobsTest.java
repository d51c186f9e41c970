package com.telvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telvora.sdk.callback.GetAccountInfoCallback;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.UserInfo;
import com.telvora.sdk.module.dataresult.KingSoftAccount;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.dataresult.UserInfoCallback;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdkview.module.KSGameSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AccountHost;

/** What the channel asks of a logged-in account through KSGameSdk, and the reports on the way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionJobsTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();
    private Activity activity;
    private String name;
    private KingSoftAccountData account;

    @Before
    public void logIn() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, server.initSdk(activity));
        name = AccountServerRule.newName("session");
        server.register(name, "session-pass1");
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("session-pass1");
        account = new PassportLoginModel().loginByPassword(bean).blockingFirst();
        LoginResult.parseLoginResponse(account);
        KingSoftAccountData.getInstance().saveAccountData();
    }

    @Test
    public void enteringTheGameIsReportedAndLogoutEndsPlayAndTheSession() throws Exception {
        KSGameSdk.getInstance().onEnterGame();
        AccountServerRule.waitFor(() -> AccountHost.isOnline(account.getUid()));
        assertTrue(AccountHost.isOnline(account.getUid()));

        KSGameSdk.getInstance().logout(activity);
        AccountServerRule.waitFor(() -> !AccountHost.isOnline(account.getUid()));
        assertFalse(AccountHost.isOnline(account.getUid()));
        assertTrue(server.events.contains("logout"));
        assertFalse(KingSoftAccount.getInstance(activity).isLogin());
        assertTrue(SdkPreference.getAuthToken() == null || SdkPreference.getAuthToken().isEmpty());
    }

    @Test
    public void accountInfoUserInfoAndCancelPage() throws Exception {
        String[] raw = {null};
        KSGameSdk.getInstance().GetAccountInfo(new GetAccountInfoCallback() {
            @Override public void getAccountInfoSuccess(String info) { raw[0] = info; }
            @Override public void getAccountInfoFail(int code, String msg) { raw[0] = "fail " + code; }
        });
        AccountServerRule.waitFor(() -> raw[0] != null);
        JSONObject info = new JSONObject(raw[0]);
        assertEquals(account.getUid(), info.getString("uid"));
        assertEquals("ANDROID", info.getString("lastPlatform"));

        UserInfo[] user = {null};
        KSGameSdk.getInstance().getUserInfo(activity, new UserInfoCallback() {
            @Override public void onGetUserInfoSucc(UserInfo userInfo) { user[0] = userInfo; }
            @Override public void onGetUserInfoFailed() { user[0] = new UserInfo(); }
        });
        AccountServerRule.waitFor(() -> user[0] != null);
        assertEquals(name, user[0].getPassportId());
        assertEquals("0", user[0].getCertification());

        KSGameSdk.getInstance().deleteAccount();
        AccountServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/passport/cancel?token=" + account.getToken()));
    }

    @Test
    public void reportsReachTheChannelsCallback() {
        server.events.clear();
        KSReporter.getInstance().ksLoginBegin();
        WhaleSDKReporter.getInstance().trackEvent("geetestsuccess", "passed");
        KLog.i("hello");
        KLog.warn("tag", "file", "careful");
        assertTrue(server.events.toString(), server.events.contains("monitor ksLoginBegin"));
        assertTrue(server.events.toString(), server.events.contains("whale geetestsuccess"));
        assertTrue(server.events.toString(), server.events.contains("log 40"));
        assertTrue(server.events.toString(), server.events.contains("log 50"));
    }
}
