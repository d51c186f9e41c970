package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.presenter.GuestLoginPresenter;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.CaptchaLoginDialog;
import com.telvora.sdkview.module.view.dialog.NeedUpdatePwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AccountHost;

/** The password login dialog that KSGameSdk.login opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDialogTest extends ViewsTestBase {

    static void register(String name, String password) {
        RegisterBean bean = new RegisterBean();
        bean.setPassportId(name);
        bean.setPassword(password);
        assertTrue(new RegisterModel().doRegister(bean).blockingFirst().isSuccess());
    }

    static KingSoftAccountData login(String account, String password) {
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(account);
        bean.setPwd(password);
        return new PassportLoginModel().loginByPassword(bean).blockingFirst();
    }

    @Test
    public void accountAndPasswordLogInThenWeakPasswordPromptCanWait() {
        String name = newName("viewer");
        register(name, "secretpass");
        AccountLoginDialog dialog = typeLogin(name, "secretpass");
        // the server asks this account to change its weak (letters only) password: the prompt stays up over the game
        NeedUpdatePwdDialog prompt = waitFor(NeedUpdatePwdDialog.class);
        assertFalse(dialog.isShowing());
        assertEquals(name, KingSoftAccountData.getInstance().getPassportId());
        click(prompt, R.id.tv_dealLater);
        Activity welcome = launchNext(SwitchAccountActivity.class);
        assertFalse(prompt.isShowing());
        // the welcome names the account, masked
        String masked = name.substring(0, 2) + "****" + name.substring(name.length() - 2);
        assertEquals(activity.getString(R.string.ks_welcome_format, masked),
                ((TextView) welcome.findViewById(R.id.ks_account_text)).getText().toString());
    }

    @Test
    public void emptyPasswordShowsItsMessageAndSendsNothing() {
        KSGameSdk.getInstance().login(activity);
        AccountLoginDialog dialog = waitFor(AccountLoginDialog.class);
        ((CheckBox) view(dialog, R.id.cb_agreement)).setChecked(true);
        type(dialog, R.id.et_account, "someone");
        click(dialog, R.id.bt_login);
        assertEquals(activity.getString(R.string.ks_empty_account), toast());
        assertNull(nextStarted());
        assertTrue(dialog.isShowing());
    }

    /** Clicks a dialog's button that sends a request, and waits for the toast its answer shows. */
    static void clickAndWaitForToast(android.app.Dialog dialog, int id) {
        int before = ShadowToast.shownToastCount();
        click(dialog, id);
        waitUntil(() -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void threeWrongPasswordsAskForTheImageCaptchaAndItsTextLetsTheAccountIn() {
        String name = newName("careless");
        register(name, "right-pass1");
        KSGameSdk.getInstance().login(activity);
        AccountLoginDialog dialog = waitFor(AccountLoginDialog.class);
        ((CheckBox) view(dialog, R.id.cb_agreement)).setChecked(true);
        type(dialog, R.id.et_account, name);
        type(dialog, R.id.et_password, "wrong-pass");
        for (int i = 0; i < 3; i++) {
            clickAndWaitForToast(dialog, R.id.bt_login);
        }
        type(dialog, R.id.et_password, "right-pass1");
        click(dialog, R.id.bt_login);

        // the server wants the image's text now: the captcha dialog shows the image it sent
        CaptchaLoginDialog captcha = waitFor(CaptchaLoginDialog.class);
        assertNotNull(((ImageView) view(captcha, R.id.login_img_captcha)).getDrawable());
        assertEquals(name, ((android.widget.TextView) view(captcha, R.id.et_account)).getText().toString());
        ((CheckBox) view(captcha, R.id.cb_agreement)).setChecked(true);
        type(captcha, R.id.et_password, "right-pass1");
        String shown = AccountHost.imageCaptcha(name);
        type(captcha, R.id.et_captcha, "0000".equals(shown) ? "1111" : "0000");
        clickAndWaitForToast(captcha, R.id.bt_login);
        // a wrong text brings a new image
        assertTrue(captcha.isShowing());
        assertFalse(shown.equals(AccountHost.imageCaptcha(name)));
        type(captcha, R.id.et_captcha, AccountHost.imageCaptcha(name));
        click(captcha, R.id.bt_login);
        waitUntil(() -> name.equals(KingSoftAccountData.getInstance().getPassportId()));
        assertFalse(captcha.isShowing());
        assertEquals(SwitchAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guestLoginOnTheLoginDialogEntersAsAGuestWithAutoLoginOn() {
        KSGameSdk.getInstance().login(activity);
        AccountLoginDialog dialog = waitFor(AccountLoginDialog.class);
        // nothing in the SDK starts the guest login: run it on the dialog that takes its results
        new GuestLoginPresenter().guestLogin(dialog);
        waitUntil(() -> KingSoftAccountData.getInstance().isGuest());
        assertEquals(3, KSGameSdk.getInstance().getUserAccountType());
        Intent started = nextStarted();
        assertEquals(SwitchAccountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(KingSoftAccountData.getInstance().getExpId(), SdkPreference.getQuickLoginAccount());
        assertTrue(SdkPreference.getAutoLogin());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aGuestsIdentifierIsSavedInTheAppsOwnFiles() {
        KSGameSdk.getInstance().login(activity);
        new GuestLoginPresenter().guestLogin(waitFor(AccountLoginDialog.class));
        waitUntil(() -> KingSoftAccountData.getInstance().isGuest());
        assertTrue(new File(activity.getFilesDir(), ".KSSDK/.sdk_info." + APP_ID).isFile());
    }
}
