package com.telvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.telvora.sdk.module.bean.AuthBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.AccountAuthenticationModel;
import com.telvora.sdk.network.entity.RegisterIdCardResponse;
import com.telvora.sdk.service.CountDownService;
import com.telvora.sdk.utils.AntiAddictionUtils;
import com.telvora.sdk.utils.KsAsynThreadPool;
import com.telvora.sdk.utils.SdkPreference;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.model.PassportLoginModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AccountHost;

/**
 * Anti-addiction after a login, as ActionCallback hands a successful login to AntiAddictionUtils:
 * real-name registration, adults through, a minor's daily time with CountDownService's timers and
 * AntiAddictionAlarmReceiver, and the face check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiAddictionTest {
    private static final String ADULT_ID = "110101199003074477";
    @Rule
    public final AccountServerRule server = new AccountServerRule();
    private Activity activity;

    @Before
    public void initSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.fenredor.jx3cloud.R.style.AppTheme);
        assertEquals(1, server.initSdk(activity));
    }

    private String newAccount() {
        String name = AccountServerRule.newName("reader");
        server.register(name, "reader-pass1");
        return name;
    }

    private KingSoftAccountData login(String name) {
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("reader-pass1");
        KingSoftAccountData data = new PassportLoginModel().loginByPassword(bean).blockingFirst();
        assertTrue(data.getMsg(), data.isSuccess());
        LoginResult.parseLoginResponse(data);
        return data;
    }

    private RegisterIdCardResponse registerIdCard(String name, String id) {
        AuthBean bean = new AuthBean();
        bean.setPassportId(KingSoftAccountData.getInstance().getPassportId());
        bean.setName(name);
        bean.setIDNumber(id);
        return new AccountAuthenticationModel().registerIdCard(bean).blockingFirst();
    }

    /** Hands the login on as the login presenters do, then lets the main thread run. */
    private void loginSucceeded() {
        ActionCallback.setCallback(ActionCallback.CALLBACK_ACCOUNT_LOGIN_SUCCESS, null);
        ActionCallback.sendCallback();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean loggedIn() {
        return server.events.stream().anyMatch(e -> e.startsWith("login "));
    }

    /** A valid ID number of someone born on the given date (yyyyMMdd). */
    private static String idNumber(String birth) {
        String first17 = "110101" + birth + String.format("%03d", (int) (System.nanoTime() % 1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void realNameIsAskedFirstThenAnAdultLogsIn() {
        String name = newAccount();
        login(name);
        assertTrue(KingSoftAccountData.getInstance().isNeedVerifyIdCard());
        loginSucceeded();
        assertEquals("AccountAuthenticationDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertFalse(loggedIn());

        String id = idNumber("19900307");
        String wrongCheck = id.substring(0, 17) + (id.charAt(17) == '1' ? '2' : '1');
        assertEquals(713, registerIdCard("张三", wrongCheck).getCode());
        assertEquals("2", registerIdCard("张三", id).getCertification());

        KingSoftAccountData again = login(name);
        assertFalse(again.isNeedVerifyIdCard());
        loginSucceeded();
        assertTrue(server.events.toString(), loggedIn());
    }

    @Test
    public void aMinorNearTheEndOfTheDaysHourIsRemindedThenShownTheExitDialogWhenTheTimerEnds() throws Exception {
        String name = newAccount();
        KingSoftAccountData data = login(name);
        String birth = java.time.LocalDate.now().minusYears(10).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        RegisterIdCardResponse minor = registerIdCard("李四", idNumber(birth));
        assertEquals("1", minor.getCertification());
        assertEquals(3600, minor.getLeftSeconds());

        AccountHost.addPlayTime(data.getUid(), 3598);
        data = login(name);
        assertTrue(data.getLeftSeconds() <= 2);
        loginSucceeded();
        assertEquals("AntiAddictionRemindDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());

        Thread.sleep(3000); // the exit timer of CountDownService ends, AntiAddictionAlarmReceiver is told
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AntiAddictionExitDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
    }

    @Test
    public void backInTheGameTheMinorsTimeIsFetchedAgain() throws Exception {
        String name = newAccount();
        KingSoftAccountData data = login(name);
        String birth = java.time.LocalDate.now().minusYears(12).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        registerIdCard("赵六", idNumber(birth));
        login(name);
        assertEquals(3600, KingSoftAccountData.getInstance().getLeftSeconds());
        AccountHost.addPlayTime(data.getUid(), 600);
        com.telvora.sdkview.module.KSGameSdk.getInstance().OnActivityReStart();
        AccountServerRule.waitFor(() -> KingSoftAccountData.getInstance().getLeftSeconds() <= 3000);
        assertTrue(KingSoftAccountData.getInstance().getLeftSeconds() <= 3000);
        assertTrue(KingSoftAccountData.getInstance().isMinor());
    }

    @Test
    public void anIdNumberUsedBySecondAccountAsksForTheFaceCheck() {
        String id = idNumber("19851120");
        login(newAccount());
        assertTrue(registerIdCard("王五", id).isSuccess());
        String second = newAccount();
        login(second);
        assertTrue(registerIdCard("王五", id).isSuccess());
        KingSoftAccountData data = login(second);
        assertTrue(data.isNeedFaceDetect());
        loginSucceeded();
        Intent web = shadowOf(server.app).getNextStartedActivity();
        assertEquals("com.telvora.sdkview.module.view.activity.XgWebActivity", web.getComponent().getClassName());
        assertEquals(data.getFaceDetectUrl(), web.getStringExtra("xg_extra_web_url"));
        assertFalse(loggedIn());
    }
}
