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
import com.telvora.sdk.module.model.TokenLoginModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Config, then password login as the login dialog and KSGameSdk's auto login run it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordLoginTest {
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
    }

    @Test
    public void unknownAccountAndForgedTokenAreRefused() {
        assertEquals(701, login(AccountServerRule.newName("nobody"), "whatever1").getCode());
        KingSoftAccountData.getInstance().setToken("forged");
        com.telvora.sdk.utils.SdkPreference.setAuthToken("");
        assertEquals(718, new TokenLoginModel().loginByToken().blockingFirst().getCode());
    }
}
