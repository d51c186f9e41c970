package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.hf.utils.XGConfigInfo;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.third.OneClickAuthSdk;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountAuthenticationDialog;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;
import com.telvora.sdkview.module.view.dialog.SmsLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** One-click login with the carrier's page, as KSGameSdk.login opens it when the server's config lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneClickLoginTest extends ViewsTestBase {

    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void startOneClick(String phone) throws Exception {
        // each test runs in a fresh application: the carrier SDK must read this one's phone
        for (Class<?> held : new Class<?>[] {GenAuthnHelper.class, OneClickAuthSdk.class}) {
            Field instance = held.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = activity.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        // started as XGChannelImpl.onCreate starts it, with the app's settings
        XGConfigInfo.loadFromAssertConfig(activity);
        KSGameSdk.getInstance().initOneClickLoginSdk(activity, XGConfigInfo.getValue(XGChannelImpl.PARAM_ONE_CLICK_APP_ID),
                XGConfigInfo.getValue(XGChannelImpl.PARAM_ONE_CLICK_APP_KEY));
        waitUntil(() -> KSGameSdk.getInstance().oneClickInitSuccess);
    }

    @Test
    public void theCarrierPageLogsInTheDevicesPhoneNumberThenAsksForTheRealName() throws Exception {
        String phone = SmsLoginTest.newPhone();
        startOneClick(phone);

        KSGameSdk.getInstance().login(activity);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_otherLogin) != null);
        Dialog carrier = ShadowDialog.getLatestDialog();
        assertNull(showing(AccountLoginDialog.class));
        View root = carrier.getWindow().getDecorView();
        // the page's login button, below the terms row with its check box: tick it, then log in
        Button login = find(root, Button.class);
        assertNotNull(login);
        ViewGroup page = (ViewGroup) login.getParent();
        LinearLayout terms = (LinearLayout) page.getChildAt(page.indexOfChild(login) - 1);
        terms.getChildAt(0).performClick();
        login.performClick();
        waitUntil(() -> phone.equals(KingSoftAccountData.getInstance().getPassportId()));
        idle();
        assertFalse(carrier.isShowing());
        // the new account has no real name: once the switch screen hands on, it is asked for
        launchNext(SwitchAccountActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(AccountAuthenticationDialog.class);
    }

    @Test
    public void leavingTheCarrierPageOpenedFromTheSmsDialogShowsThatDialogAgain() throws Exception {
        startOneClick(SmsLoginTest.newPhone());
        new SmsLoginDialog(activity, null).show();
        SmsLoginDialog sms = waitFor(SmsLoginDialog.class);
        click(sms, R.id.tv_oneClick_login);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_otherLogin) != null);
        Dialog carrier = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, carrier.findViewById(R.id.img_actionbar_back).getVisibility());
        // the back key leaves the page, which reports a cancel
        carrier.cancel();
        idle();
        assertEquals(View.VISIBLE, view(sms, R.id.relativeLayout_all).getVisibility());
    }
}
