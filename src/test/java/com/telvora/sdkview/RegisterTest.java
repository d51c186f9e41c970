package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.CommonRegisterBindPhoneDialog;
import com.telvora.sdkview.module.view.dialog.CommonRegisterDialog;
import com.telvora.sdkview.module.view.dialog.PhoneRegisterDialog;
import com.telvora.sdkview.module.view.dialog.PhoneRegisterInputPwdDialog;
import com.telvora.sdkview.module.view.dialog.RegisterAccountAuthDialog;
import com.telvora.sdkview.module.view.dialog.RegisterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AccountHost;

/** Registering by phone from the login dialog: SMS code, password, real name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterTest extends ViewsTestBase {

    @Test
    public void phoneRegistersWithCodePasswordAndRealNameThenLogsInWithThePassword() {
        KSGameSdk.getInstance().login(activity);
        AccountLoginDialog login = waitFor(AccountLoginDialog.class);
        assertEquals(View.VISIBLE, view(login, R.id.tv_register).getVisibility());
        click(login, R.id.tv_register);
        RegisterDialog choose = waitFor(RegisterDialog.class);
        // without the agreement ticked nothing opens
        click(choose, R.id.btn_phone_register);
        assertEquals(activity.getString(R.string.please_consent_agreement), toast());
        assertNull(showing(PhoneRegisterDialog.class));
        ((CheckBox) view(choose, R.id.cb_agreement)).setChecked(true);
        click(choose, R.id.btn_phone_register);

        PhoneRegisterDialog phoneStep = waitFor(PhoneRegisterDialog.class);
        String phone = SmsLoginTest.newPhone();
        type(phoneStep, R.id.et_phone, phone);
        click(phoneStep, R.id.bt_send);
        waitUntil(() -> AccountHost.smsCode(phone) != null);
        type(phoneStep, R.id.et_captcha, AccountHost.smsCode(phone));
        click(phoneStep, R.id.bt_next);

        PhoneRegisterInputPwdDialog passwordStep = waitFor(PhoneRegisterInputPwdDialog.class);
        type(passwordStep, R.id.et_password, "Phone-pass1");
        click(passwordStep, R.id.bt_next);

        RegisterAccountAuthDialog auth = waitFor(RegisterAccountAuthDialog.class);
        type(auth, R.id.et_name, "李四");
        // a mistyped ID (wrong check character) is refused and makes no account: the right one then registers
        type(auth, R.id.et_IdNumber, SmsLoginTest.ADULT_ID.substring(0, 17) + "1");
        LoginDialogTest.clickAndWaitForToast(auth, R.id.bt_confirm);
        assertTrue(auth.isShowing());
        type(auth, R.id.et_IdNumber, SmsLoginTest.ADULT_ID);
        click(auth, R.id.bt_confirm);
        waitUntil(() -> !auth.isShowing());
        launchNext(SwitchAccountActivity.class);
        assertNotNull(KingSoftAccountData.getInstance().getUid());
        assertTrue(LoginDialogTest.login(phone, "Phone-pass1").isSuccess());
    }

    @Test
    public void accountRegistersWithPasswordAndABoundPhoneButATakenNameIsRefused() {
        String taken = newName("taken");
        LoginDialogTest.register(taken, "taken-pass1");
        KSGameSdk.getInstance().login(activity);
        click(waitFor(AccountLoginDialog.class), R.id.tv_register);
        RegisterDialog choose = waitFor(RegisterDialog.class);
        ((CheckBox) view(choose, R.id.cb_agreement)).setChecked(true);
        click(choose, R.id.btn_common_register);

        CommonRegisterDialog account = waitFor(CommonRegisterDialog.class);
        type(account, R.id.et_account, taken);
        type(account, R.id.et_password, "Common-pass1");
        click(account, R.id.bt_next);
        waitUntil(() -> toast() != null);
        assertNull(showing(CommonRegisterBindPhoneDialog.class));
        String name = newName("common");
        type(account, R.id.et_account, name);
        click(account, R.id.bt_next);

        CommonRegisterBindPhoneDialog bind = waitFor(CommonRegisterBindPhoneDialog.class);
        String phone = SmsLoginTest.newPhone();
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.bt_resend);
        waitUntil(() -> AccountHost.smsCode(phone) != null);
        type(bind, R.id.et_captcha, AccountHost.smsCode(phone));
        click(bind, R.id.bt_next);

        RegisterAccountAuthDialog auth = waitFor(RegisterAccountAuthDialog.class);
        type(auth, R.id.et_name, "赵六");
        type(auth, R.id.et_IdNumber, SmsLoginTest.ADULT_ID);
        click(auth, R.id.bt_confirm);
        waitUntil(() -> !auth.isShowing());
        launchNext(SwitchAccountActivity.class);
        assertEquals(name, KingSoftAccountData.getInstance().getPassportId());
        assertTrue(LoginDialogTest.login(name, "Common-pass1").isHasBindedPhone());
    }
}
