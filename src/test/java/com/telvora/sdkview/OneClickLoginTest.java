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
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.AccountLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** One-click login with the carrier's page, as KSGameSdk.login opens it when the config puts it first. */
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
    public void theCarrierPageLogsInTheDevicesPhoneNumber() {
        String phone = SmsLoginTest.newPhone();
        Application app = activity.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        KingSoftConfig.getInstance().setLoginType(Arrays.asList("oneClick", "accountPassword", "mobileSms"));
        KSGameSdk.getInstance().initOneClickLoginSdk(activity, "300012", "one-click-key");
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
        assertEquals(SwitchAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
