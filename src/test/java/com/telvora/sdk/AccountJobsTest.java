package com.telvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdk.module.bean.PassportBindingBean;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.bean.PhoneBindingBean;
import com.telvora.sdk.module.bean.PhoneRegisterBean;
import com.telvora.sdk.module.bean.RegisterBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.AccountBindingModel;
import com.telvora.sdk.module.model.ChangePasswordModel;
import com.telvora.sdk.module.model.GuestLoginModel;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.model.PhoneBindingModel;
import com.telvora.sdk.module.model.RegisterModel;
import com.telvora.sdk.module.model.SmsPassportLoginModel;
import com.telvora.sdk.network.entity.VerifyCaptchaResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.AccountHost;

/** Registration, SMS login, phone and passport binding, forgotten password, as the dialogs run them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountJobsTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    private static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    private KingSoftAccountData login(String account, String password) {
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(account);
        bean.setPwd(password);
        return new PassportLoginModel().loginByPassword(bean).blockingFirst();
    }

    private KingSoftAccountData loggedIn(KingSoftAccountData data) {
        assertTrue(data.getCode() + " " + data.getMsg(), data.isSuccess());
        LoginResult.parseLoginResponse(data);
        return data;
    }

    @Test
    public void phoneRegistrationThenSmsLogin() {
        String phone = newPhone();
        RegisterModel model = new RegisterModel();
        assertEquals(701, model.isExitPassport(phone).blockingFirst().getCode());
        PhoneRegisterBean bean = new PhoneRegisterBean();
        bean.setPhone(phone);
        bean.setPassportId(phone);
        assertTrue(model.reSendMsg(bean).blockingFirst().isSuccess());
        assertEquals(602, model.verifyCaptcha(phone, "000000x").blockingFirst().getCode());
        VerifyCaptchaResponse verified = model.verifyCaptcha(phone, AccountHost.smsCode(phone)).blockingFirst();
        assertNotNull(verified.getToken());
        RegisterBean register = new RegisterBean();
        register.setPassportId(phone);
        register.setPassword("phone-pass1");
        register.setBindPhone(phone);
        register.setToken(verified.getToken());
        loggedIn(model.doRegister(register).blockingFirst());
        assertEquals(705, model.checkPassport(phone, "phone-pass1").blockingFirst().getCode());

        SmsPassportLoginModel sms = new SmsPassportLoginModel();
        assertEquals("139****" + phone.substring(7), sms.sendSmsCaptcha(phone).blockingFirst().getFuzzyMobile());
        PassportLoginBean login = new PassportLoginBean();
        login.setAccount(phone);
        login.setCaptcha(AccountHost.smsCode(phone));
        KingSoftAccountData data = sms.loginBySmsCaptcha(login).blockingFirst();
        assertTrue(data.isSuccess());
        assertTrue(data.isHasBindedPhone());
    }

    @Test
    public void smsLoginOfAnUnknownPhoneAsksToRegister() {
        String phone = newPhone();
        SmsPassportLoginModel sms = new SmsPassportLoginModel();
        assertTrue(sms.sendSmsCaptcha(phone).blockingFirst().isSuccess());
        PassportLoginBean login = new PassportLoginBean();
        login.setAccount(phone);
        login.setCaptcha(AccountHost.smsCode(phone));
        assertEquals(701, sms.loginBySmsCaptcha(login).blockingFirst().getCode());
    }

    @Test
    public void bindPhoneThenForgottenPasswordIsChangedWithTheSmsCode() {
        String name = AccountServerRule.newName("binder");
        loggedIn(server.register(name, "first-pass1"));
        String phone = newPhone();
        PhoneBindingBean bind = new PhoneBindingBean();
        bind.setPhone(phone);
        bind.setPassportId(name);
        PhoneBindingModel binding = new PhoneBindingModel();
        assertTrue(binding.onSendSms(bind).blockingFirst().isSuccess());
        bind.setCaptcha(AccountHost.smsCode(phone));
        bind.setToken(KingSoftAccountData.getInstance().getToken());
        assertTrue(binding.onPhoneBinding(bind).blockingFirst().isSuccess());

        ForgetpwdBean forget = new ForgetpwdBean();
        forget.setPassportId(name);
        ChangePasswordModel change = new ChangePasswordModel();
        assertEquals("139****" + phone.substring(7), change.sendForgetPwdSms(forget).blockingFirst().phoneDisplay);
        forget.setPwd("second-pass2");
        forget.setVerifCode(AccountHost.smsCode(phone));
        assertTrue(change.changePassword(forget).blockingFirst().isSuccess());
        assertEquals(702, login(name, "first-pass1").getCode());
        assertTrue(login(name, "second-pass2").isSuccess());
    }

    @Test
    public void guestLogsInThenBindsAPassport() {
        KingSoftAccountData guest = loggedIn(new GuestLoginModel().guestLogin().blockingFirst());
        assertEquals(3, guest.getAccountType());
        assertTrue(guest.getUid().contains("__EXP_."));
        assertTrue(KingSoftAccountData.getInstance().isGuest());

        String name = AccountServerRule.newName("upgraded");
        PassportBindingBean bind = new PassportBindingBean();
        bind.setAccount(name);
        bind.setPwd("guest-pass1");
        KingSoftAccountData bound = new AccountBindingModel().onBindPassport(bind).blockingFirst();
        assertTrue(bound.getMsg(), bound.isSuccess());
        assertEquals(guest.getUid(), bound.getUid());
        assertEquals(guest.getUid(), login(name, "guest-pass1").getUid());
    }
}
