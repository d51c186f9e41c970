package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.third.TaptapLoginSdk;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountAuthenticationDialog;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.BindAccountDialog;
import com.telvora.sdkview.module.view.dialog.BindPhoneDialog;
import com.telvora.sdkview.module.view.dialog.PromptBindPhoneDialog;
import com.telvora.sdkview.module.view.dialog.SecurityInfoDialog;
import com.telvora.sdkview.module.view.dialog.SmsLoginDialog;
import com.telvora.sdkview.module.view.dialog.UserCenterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AccountHost;

/** Binding a phone: from the user center's security info, from the web page a login asks for, and to a TapTap login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneBindingTest extends ViewsTestBase {

    private static void logIn(String name, String password) {
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd(password);
        LoginResult.parseLoginResponse(new PassportLoginModel().loginByPassword(bean).blockingFirst());
    }

    @Test
    public void securityInfoShowsTheAccountAndBindsAPhoneThenAsksForTheRealName() {
        String name = newName("secure");
        LoginDialogTest.register(name, "secure-pass1");
        logIn(name, "secure-pass1");
        KSGameSdk.getInstance().userInfoCenter(activity);
        click(waitFor(UserCenterDialog.class), R.id.ks_passport_manage_textview);

        SecurityInfoDialog info = waitFor(SecurityInfoDialog.class);
        assertEquals(name, ((TextView) view(info, R.id.tv_passportName)).getText().toString());
        // no phone and no real name: the rows are hidden and their buttons show
        assertEquals(View.GONE, view(info, R.id.rl_bindPhoneInfo).getVisibility());
        assertTrue(view(info, R.id.bt_bindPhone).isShown());
        assertTrue(view(info, R.id.bt_verified).isShown());
        click(info, R.id.bt_bindPhone);

        BindPhoneDialog bind = waitFor(BindPhoneDialog.class);
        String phone = SmsLoginTest.newPhone();
        type(bind, R.id.kssdk_bindphone_et_phone, phone);
        click(bind, R.id.kssdk_bindphone_bt_resend);
        waitUntil(() -> AccountHost.smsCode(phone) != null);
        type(bind, R.id.kssdk_bindphone_et_captcha, AccountHost.smsCode(phone));
        click(bind, R.id.kssdk_bindphone_bt_confirm);
        // bound; the account has no real name yet, so that is asked next
        waitFor(AccountAuthenticationDialog.class);
        assertTrue(KingSoftAccountData.getInstance().isHasBindedPhone());
        assertTrue(LoginDialogTest.login(name, "secure-pass1").isHasBindedPhone());
    }

    @Test
    public void smsLoginOfAnAccountWithoutPhoneLeadsToTheBindingPageThenBackToLogin() throws Exception {
        String name = newName("phoneless");
        LoginDialogTest.register(name, "phoneless-pass1");
        KSGameSdk.getInstance().login(activity);
        click(waitFor(AccountLoginDialog.class), R.id.tv_smsLogin);
        SmsLoginDialog sms = waitFor(SmsLoginDialog.class);
        ((CheckBox) view(sms, R.id.cb_agreement)).setChecked(true);
        type(sms, R.id.et_account, name);
        click(sms, R.id.bt_next);

        PromptBindPhoneDialog prompt = waitFor(PromptBindPhoneDialog.class);
        click(prompt, R.id.bt_confirm);
        Activity web = launchNext(KsCommonWebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/passport/bindphone?"));

        // the user fills the page: a code to the phone, then the code; the page sends the browser to sign in
        String phone = SmsLoginTest.newPhone();
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response sent = browser.newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute()) {
            assertEquals(200, sent.code());
        }
        String next;
        try (Response bound = browser.newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("phone", phone).add("captcha", AccountHost.smsCode(phone)).build()).build()).execute()) {
            next = bound.header("Location");
        }
        assertNotNull(next);
        shadowOf(page).getWebViewClient().onPageFinished(page, next);
        idle();
        assertTrue(web.isFinishing());
        assertFalse(prompt.isShowing());
        waitFor(AccountLoginDialog.class);
        assertTrue(LoginDialogTest.login(name, "phoneless-pass1").isHasBindedPhone());
    }

    @Test
    public void tapTapLoginWithoutAccountBindsAPhoneAndEnters() {
        // nothing in the SDK starts TapTap login or opens this dialog: run both as the dialog expects
        TaptapLoginSdk.getInstance(activity).init("tap-client");
        BindAccountDialog bind = new BindAccountDialog(activity, null);
        bind.show();
        TaptapLoginSdk.getInstance(activity).login(bind);
        waitUntil(() -> toast() != null);
        assertEquals("bind a phone to log in", toast());
        assertTrue(bind.isShowing());

        String phone = SmsLoginTest.newPhone();
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.bt_resend);
        waitUntil(() -> AccountHost.smsCode(phone) != null);
        type(bind, R.id.et_captcha, AccountHost.smsCode(phone));
        click(bind, R.id.bt_confirm);
        waitUntil(() -> !bind.isShowing());
        launchNext(SwitchAccountActivity.class);
        assertTrue(KingSoftAccountData.getInstance().getPassportId().startsWith("3_"));
        assertTrue(KingSoftAccountData.getInstance().isHasBindedPhone());
    }
}
