package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.ChoosePhoneDialog;
import com.telvora.sdkview.module.view.dialog.RegisterAccountAuthDialog;
import com.telvora.sdkview.module.view.dialog.SmsCaptchaLoginDialog;
import com.telvora.sdkview.module.view.dialog.SmsLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AccountHost;

/** SMS login from the login dialog (a new phone registers with its real name), then auto login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsLoginTest extends ViewsTestBase {
    private static int phones = (int) (System.nanoTime() % 1000000);

    static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    static final String ADULT_ID = "11010519491231002X";

    /** Asks for a login code for the phone and types the texted code, as a user does. */
    SmsCaptchaLoginDialog typeTextedCode(String phone) {
        KSGameSdk.getInstance().login(activity);
        click(waitFor(AccountLoginDialog.class), R.id.tv_smsLogin);
        SmsLoginDialog sms = waitFor(SmsLoginDialog.class);
        ((CheckBox) view(sms, R.id.cb_agreement)).setChecked(true);
        type(sms, R.id.et_account, phone);
        click(sms, R.id.bt_next);
        SmsCaptchaLoginDialog code = waitFor(SmsCaptchaLoginDialog.class);
        String sent = AccountHost.smsCode(phone);
        assertNotNull(sent);
        type(code, R.id.sms_input_edit_text, sent);
        return code;
    }

    @Test
    public void newPhoneRegistersWithItsRealNameThenLogsInAgainByToken() {
        String phone = newPhone();
        typeTextedCode(phone);
        // a phone the server does not know registers, with name and ID card
        RegisterAccountAuthDialog auth = waitFor(RegisterAccountAuthDialog.class);
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_IdNumber, ADULT_ID);
        click(auth, R.id.bt_confirm);
        waitUntil(() -> !auth.isShowing());
        Activity welcome = launchNext(SwitchAccountActivity.class);
        assertTrue(((TextView) welcome.findViewById(R.id.ks_account_text)).getText().length() > 0);
        assertNotNull(KingSoftAccountData.getInstance().getUid());

        // the next login uses the token the welcome screen saved
        KingSoftAccountData.setInstance(new KingSoftAccountData());
        KSGameSdk.getInstance().login(activity);
        waitUntil(() -> phone.equals(KingSoftAccountData.getInstance().getPassportId()));
        launchNext(SwitchAccountActivity.class);
    }

    /** Registers an account with a password and a phone that a texted code proves. */
    private static void registerWithPhone(String name, String phone) {
        PhoneRegisterBean ask = new PhoneRegisterBean();
        ask.setPhone(phone);
        assertTrue(new RegisterModel().reSendMsg(ask).blockingFirst().isSuccess());
        RegisterBean bean = new RegisterBean();
        bean.setPassportId(name);
        bean.setPassword("phone-pass1");
        bean.setBindPhone(phone);
        bean.setCaptcha(AccountHost.smsCode(phone));
        assertTrue(new RegisterModel().doRegister(bean).blockingFirst().isSuccess());
    }

    @Test
    public void numberThatNamesOneAccountAndIsAnothersPhoneAsksWhichPhoneGetsTheCode() {
        // one account is named by a phone number but has another phone; a second account has that number
        String number = newPhone();
        String otherPhone = newPhone();
        String owner = newName("owner");
        registerWithPhone(number, otherPhone);
        registerWithPhone(owner, number);
        KSGameSdk.getInstance().login(activity);
        click(waitFor(AccountLoginDialog.class), R.id.tv_smsLogin);
        SmsLoginDialog sms = waitFor(SmsLoginDialog.class);
        ((CheckBox) view(sms, R.id.cb_agreement)).setChecked(true);
        type(sms, R.id.et_account, number);
        click(sms, R.id.bt_next);
        ChoosePhoneDialog choose = waitFor(ChoosePhoneDialog.class);
        assertEquals(otherPhone.substring(0, 3) + "****" + otherPhone.substring(7),
                ((TextView) view(choose, R.id.tv_currentphone)).getText().toString());
        assertEquals(number.substring(0, 3) + "****" + number.substring(7),
                ((TextView) view(choose, R.id.tv_bindphone)).getText().toString());
        String before = AccountHost.smsCode(number);
        // the number as the phone bound to an account: the code goes to it and logs its owner in
        click(choose, R.id.ll_current_panel);
        SmsCaptchaLoginDialog code = waitFor(SmsCaptchaLoginDialog.class);
        assertFalse(choose.isShowing());
        String sent = AccountHost.smsCode(number);
        assertNotEquals(before, sent);
        type(code, R.id.sms_input_edit_text, sent);
        waitUntil(() -> owner.equals(KingSoftAccountData.getInstance().getPassportId()));
    }
}
