package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdk.module.model.SendSmsCaptchaModel;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.ForceChangePasswordDialog;
import com.telvora.sdkview.module.view.dialog.ForgetPasswordDialog;
import com.telvora.sdkview.module.view.dialog.NeedUpdatePwdDialog;
import com.telvora.sdkview.module.view.dialog.ResetPasswordDialog;
import com.telvora.sdkview.module.view.dialog.UpdatePwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AccountHost;

/** Changing a password: forgotten (SMS code), weak (after login), and forced (on the web page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordViewsTest extends ViewsTestBase {

    /** Registers an account with a phone bound to it and returns the phone. */
    private static String registerWithPhone(String name, String password) {
        String phone = SmsLoginTest.newPhone();
        assertTrue(new SendSmsCaptchaModel().sendSmsCaptcha(phone).blockingFirst().isSuccess());
        RegisterBean bean = new RegisterBean();
        bean.setPassportId(name);
        bean.setPassword(password);
        bean.setBindPhone(phone);
        bean.setCaptcha(AccountHost.smsCode(phone));
        assertTrue(new RegisterModel().doRegister(bean).blockingFirst().isSuccess());
        return phone;
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeTextedToTheBoundPhone() {
        String name = newName("forgetful");
        String phone = registerWithPhone(name, "first-pass1");
        // nothing in the SDK opens this dialog (the login dialog's link opens the web page instead)
        new ForgetPasswordDialog(KSGameSdk.getInstance().getActivity(), null).show();
        ForgetPasswordDialog forget = waitFor(ForgetPasswordDialog.class);
        ((CheckBox) view(forget, R.id.cb_agreement)).setChecked(true);
        type(forget, R.id.et_account, name);
        click(forget, R.id.bt_next);

        ResetPasswordDialog reset = waitFor(ResetPasswordDialog.class);
        String tips = ((TextView) view(reset, R.id.tv_tips)).getText().toString();
        assertTrue(tips, tips.contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        type(reset, R.id.et_captcha, AccountHost.smsCode(phone));
        type(reset, R.id.et_password, "second-pass2");
        click(reset, R.id.bt_confirm);
        waitUntil(() -> !reset.isShowing());
        assertFalse(forget.isShowing());
        launchNext(SwitchAccountActivity.class);
        assertEquals(702, LoginDialogTest.login(name, "first-pass1").getCode());
        assertTrue(LoginDialogTest.login(name, "second-pass2").isSuccess());
    }

    @Test
    public void forgottenPasswordLinkOpensThePageWhereTheTextedCodeSetsANewOneThenItLogsIn() throws Exception {
        String name = newName("amnesiac");
        String phone = registerWithPhone(name, "first-pass1");
        KSGameSdk.getInstance().login(activity);
        AccountLoginDialog login = waitFor(AccountLoginDialog.class);
        click(login, R.id.ks_passport_forget_pwd);
        Activity web = launchNext(KsCommonWebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(KingSoftConfig.getInstance().forgetPasswordUrl, url);

        // the user fills the page: the phone (a code is texted to it), then the code and a new password
        assertNull(submit(url, "passportId", phone));
        String next = submit(url, "passportId", phone, "captcha", AccountHost.smsCode(phone), "newPassword", "second-pass2");
        shadowOf(page).getWebViewClient().onPageFinished(page, next);
        idle();
        assertTrue(web.isFinishing());
        ((CheckBox) view(login, R.id.cb_agreement)).setChecked(true);
        type(login, R.id.et_account, name);
        type(login, R.id.et_password, "second-pass2");
        click(login, R.id.bt_login);
        waitUntil(() -> name.equals(KingSoftAccountData.getInstance().getPassportId()));
        launchNext(SwitchAccountActivity.class);
    }

    @Test
    public void weakPasswordIsChangedWithTheTextedCodeRightAfterLogin() {
        String name = newName("weakling");
        String phone = registerWithPhone(name, "lettersonly");
        typeLogin(name, "lettersonly");
        NeedUpdatePwdDialog prompt = waitFor(NeedUpdatePwdDialog.class);
        click(prompt, R.id.bt_changePwd);
        UpdatePwdDialog update = waitFor(UpdatePwdDialog.class);
        assertFalse(prompt.isShowing());
        // an empty code is refused on the spot
        type(update, R.id.ks_input_password_edit, "Better-pass3");
        click(update, R.id.ks_reset_password_button);
        assertEquals(activity.getString(R.string.ks_input_captcha_tip), toast());
        assertTrue(update.isShowing());
        type(update, R.id.ks_input_captcha_edit, AccountHost.smsCode(phone));
        click(update, R.id.ks_reset_password_button);
        waitUntil(() -> !update.isShowing());
        launchNext(SwitchAccountActivity.class);
        assertEquals(702, LoginDialogTest.login(name, "lettersonly").getCode());
        assertTrue(LoginDialogTest.login(name, "Better-pass3").isSuccess());
    }

    @Test
    public void passwordThatIsTheAccountNameIsChangedOnTheWebPageThenTheLoginDialogReturns() throws Exception {
        String name = newName("sameasname");
        LoginDialogTest.register(name, name);
        AccountLoginDialog first = typeLogin(name, name);
        ForceChangePasswordDialog force = waitFor(ForceChangePasswordDialog.class);
        click(force, R.id.btn_confirm_change_pwd);
        Activity web = launchNext(KsCommonWebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(KingSoftConfig.getInstance().upgradePasswordUrl, shadowOf(page).getLastLoadedUrl());

        // the user fills the page's form; the server sends the browser on to the sign-in address
        Request change = new Request.Builder().url(KingSoftConfig.getInstance().upgradePasswordUrl)
                .post(new FormBody.Builder().add("passportId", name).add("password", name)
                        .add("newPassword", "renamed-pass4").build()).build();
        String next;
        try (Response answer = new OkHttpClient.Builder().followRedirects(false).build().newCall(change).execute()) {
            next = answer.header("Location");
        }
        shadowOf(page).getWebViewClient().onPageFinished(page, next);
        idle();
        assertTrue(web.isFinishing());
        assertFalse(force.isShowing());
        AccountLoginDialog again = waitFor(AccountLoginDialog.class);
        assertFalse(again == first);
        assertTrue(LoginDialogTest.login(name, "renamed-pass4").isSuccess());
    }
}
