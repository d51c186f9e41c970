package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.AuthenticationCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.dialog.AccountAuthenticationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Real-name authentication as the game asks for it (KSGameSdk.registerIdCard). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealNameTest extends ViewsTestBase {

    @Test
    public void malformedIdIsRefusedThenAValidOneAuthenticates() {
        String name = newName("named");
        LoginDialogTest.register(name, "named-pass1");
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("named-pass1");
        LoginResult.parseLoginResponse(new PassportLoginModel().loginByPassword(bean).blockingFirst());
        assertTrue(KingSoftAccountData.getInstance().isNeedVerifyIdCard());

        List<String> answers = new ArrayList<>();
        KSGameSdk.getInstance().registerIdCard(activity, new AuthenticationCallback() {
            @Override public void onAuthenticationSuccess() { answers.add("ok"); }
            @Override public void onAuthenticationFail() { answers.add("fail"); }
        });
        AccountAuthenticationDialog dialog = waitFor(AccountAuthenticationDialog.class);
        type(dialog, R.id.et_name, "王五");
        type(dialog, R.id.et_IdNumber, "12345");
        click(dialog, R.id.bt_confirm);
        waitUntil(() -> toast() != null);
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());

        type(dialog, R.id.et_IdNumber, SmsLoginTest.ADULT_ID);
        click(dialog, R.id.bt_confirm);
        waitUntil(() -> !answers.isEmpty());
        assertEquals("ok", answers.get(0));
        assertFalse(dialog.isShowing());
        assertFalse(KingSoftAccountData.getInstance().isNeedVerifyIdCard());
        assertNotNull(KingSoftAccountData.getInstance().getCertification());
    }
}
