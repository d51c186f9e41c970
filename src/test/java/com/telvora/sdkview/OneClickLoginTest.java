package com.telvora.sdkview;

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

import com.syverio.client.impl.XGChannelImpl;
import com.syverio.hf.utils.XGConfigInfo;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountAuthenticationDialog;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void theCarrierPageLogsInTheDevicesPhoneNumberThenAsksForTheRealName() {
        String phone = SmsLoginTest.newPhone();
        Application app = activity.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        // started as XGChannelImpl.onCreate starts it, with the app's settings
        XGConfigInfo.loadFromAssertConfig(activity);
        KSGameSdk.getInstance().initOneClickLoginSdk(activity, XGConfigInfo.getValue(XGChannelImpl.PARAM_ONE_CLICK_APP_ID),
                XGConfigInfo.getValue(XGChannelImpl.PARAM_ONE_CLICK_APP_KEY));
        waitUntil(() -> KSGameSdk.getInstance().oneClickInitSuccess);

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
}
