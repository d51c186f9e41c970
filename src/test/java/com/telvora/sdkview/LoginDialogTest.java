package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.NeedUpdatePwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        KSGameSdk.getInstance().login(activity);
        AccountLoginDialog dialog = waitFor(AccountLoginDialog.class);
        ((CheckBox) view(dialog, R.id.cb_agreement)).setChecked(true);
        type(dialog, R.id.et_account, name);
        type(dialog, R.id.et_password, "secretpass");
        click(dialog, R.id.bt_login);
        // the server asks this account to change its weak (letters only) password: the prompt stays up over the game
        NeedUpdatePwdDialog prompt = waitFor(NeedUpdatePwdDialog.class);
        assertFalse(dialog.isShowing());
        assertEquals(name, KingSoftAccountData.getInstance().getPassportId());
        click(prompt, R.id.tv_dealLater);
        Intent started = nextStarted();
        assertEquals(SwitchAccountActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(prompt.isShowing());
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
}
