package com.telvora.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdk.module.model.SmsPassportLoginModel;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.entity.GetCaptchaResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The codes VerificationInterceptor takes over: the security check (255) and the forced password change (256). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerificationInterceptorTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    @Before
    public void initSdk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.fenredor.jx3cloud.R.style.AppTheme);
        assertEquals(1, server.initSdk(activity));
    }

    private KingSoftAccountData login(String name, String password) {
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd(password);
        return new PassportLoginModel().loginByPassword(bean).blockingFirst();
    }

    @Test
    public void passwordThatIsTheAccountNameMustBeChangedOnTheWebPageFirst() throws Exception {
        String name = AccountServerRule.newName("lazy");
        server.register(name, name);
        KingSoftAccountData answer = login(name, name);
        assertTrue(answer.isNothing()); // the interceptor took the 256 over
        AccountServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("ForceChangePasswordDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());

        Request change = new Request.Builder().url(KingSoftConfig.getInstance().upgradePasswordUrl)
                .post(new FormBody.Builder().add("passportId", name).add("password", name)
                        .add("newPassword", "better-pass1").build()).build();
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response page = client.newCall(change).execute()) {
            assertEquals(302, page.code());
            assertTrue(page.header("Location").startsWith(KingSoftConfig.getInstance().signInUrl));
        }
        assertTrue(login(name, "better-pass1").isSuccess());
    }

    @Test
    public void aDigitsOnlyPasswordIsPromptedOnceToChangeAndMayWait() throws Exception {
        String name = AccountServerRule.newName("digits");
        server.register(name, "20240101");
        KingSoftAccountData[] first = {null};
        Thread request = new Thread(() -> first[0] = login(name, "20240101"));
        request.start(); // the interceptor waits on this thread for the prompt's answer
        AccountServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("ChangePasswordTipDialog", prompt.getClass().getSimpleName());
        prompt.findViewById(com.telvora.sdkview.R.id.tv_cancel).performClick();
        AccountServerRule.waitFor(() -> first[0] != null);
        request.join(10000);
        assertEquals(258, first[0].getCode()); // cancelled: the answer passes through
        KingSoftAccountData second = login(name, "20240101");
        assertTrue(second.isSuccess());
        assertTrue(second.isNeedUpPsw());
    }

    @Test
    public void tooManySmsCodesAskForTheSecurityCheckThenGoThrough() throws Exception {
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        SmsPassportLoginModel sms = new SmsPassportLoginModel();
        for (int i = 0; i < 3; i++) {
            assertTrue(sms.sendSmsCaptcha(phone).blockingFirst().isSuccess());
        }
        GetCaptchaResponse[] fourth = {null};
        Thread request = new Thread(() -> fourth[0] = sms.sendSmsCaptcha(phone).blockingFirst());
        request.start(); // the interceptor waits on this thread while the check shows on the main one
        AccountServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(check);
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountServerRule.waitFor(() -> fourth[0] != null);
        request.join(10000);
        assertTrue(fourth[0].getCode() + " " + fourth[0].getMsg(), fourth[0].isSuccess());
        assertNotNull(fourth[0].getKsGeetestToken());
        // the token the check earned goes with the next requests
        assertTrue(sms.sendSmsCaptcha(phone).blockingFirst().isSuccess());
    }

    @Test
    public void twoRequestsStoppedTogetherEachGoThroughAfterTheirOwnCheck() throws Exception {
        java.lang.reflect.Field token = RequestParams.class.getDeclaredField("ksGeetestToken");
        token.setAccessible(true);
        token.set(null, ""); // a token another test earned would let both through unchecked
        try {
            SmsPassportLoginModel sms = new SmsPassportLoginModel();
            long n = (System.nanoTime() / 1000) % 10000000;
            String[] phones = {"1360" + String.format("%07d", n), "1361" + String.format("%07d", n)};
            GetCaptchaResponse[] answers = new GetCaptchaResponse[2];
            Thread[] requests = new Thread[2];
            for (int k = 0; k < 2; k++) {
                for (int i = 0; i < 3; i++) {
                    assertTrue(sms.sendSmsCaptcha(phones[k]).blockingFirst().isSuccess());
                }
                final int which = k;
                requests[k] = new Thread(() -> answers[which] = sms.sendSmsCaptcha(phones[which]).blockingFirst());
                requests[k].start();
            }
            // both wait in the interceptor before any check is answered
            AccountServerRule.waitFor(() -> requests[0].getState() == Thread.State.WAITING
                    && requests[1].getState() == Thread.State.WAITING);
            AlertDialog shown = null;
            for (int k = 0; k < 2; k++) {
                AlertDialog before = shown;
                AccountServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
                shown = ShadowAlertDialog.getLatestAlertDialog();
                assertNotSame(before, shown);
                shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            AccountServerRule.waitFor(() -> answers[0] != null && answers[1] != null);
            for (int k = 0; k < 2; k++) {
                requests[k].join(10000);
                assertTrue(answers[k].getCode() + " " + answers[k].getMsg(), answers[k].isSuccess());
            }
        } finally {
            token.set(null, "");
        }
    }
}
