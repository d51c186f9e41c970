package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;
import com.telvora.sdkview.module.view.dialog.DeleteAccountDialog;
import com.telvora.sdkview.module.view.dialog.UserCenterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The user center: the saved accounts, switching to one, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterTest extends ViewsTestBase {

    /** Logs an account in and saves it, as the welcome screen does after a login. */
    private void logInAndSave(String name) {
        LoginDialogTest.register(name, "center-pass1");
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("center-pass1");
        LoginResult.parseLoginResponse(new PassportLoginModel().loginByPassword(bean).blockingFirst());
        KingSoftAccountData.getInstance().saveAccountData();
    }

    private List<String> saved() {
        List<String> names = new ArrayList<>();
        for (AccountInfo info : DBManager.getInstance(activity).queryQuantityCounts()) {
            names.add(info.getAccountName());
        }
        return names;
    }

    @Test
    public void savedAccountsListSwitchesToOneAndDeletesAnother() {
        String first = newName("first");
        String second = newName("second");
        logInAndSave(first);
        logInAndSave(second);

        KSGameSdk.getInstance().userInfoCenter(activity);
        UserCenterDialog center = waitFor(UserCenterDialog.class);
        click(center, R.id.ks_account_pull_image);
        ListView list = view(center, R.id.wheel_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter rows = list.getAdapter();
        int firstRow = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (first.equals(rows.getItem(i))) {
                firstRow = i;
            }
        }
        assertTrue(firstRow >= 0);

        // delete the first account's saved login
        View row = rows.getView(firstRow, null, list);
        row.findViewById(R.id.delete_button).performClick();
        DeleteAccountDialog confirm = waitFor(DeleteAccountDialog.class);
        click(confirm, R.id.bt_confirm);
        assertFalse(saved().contains(first));
        assertTrue(saved().contains(second));

        // pick the other saved account and enter the game with it
        KingSoftAccountData.getInstance().setPassportId(null);
        int secondRow = saved().indexOf(second);
        list.performItemClick(rows.getView(secondRow, null, list), secondRow, secondRow);
        click(center, R.id.ks_userinfo_positive_button);
        waitUntil(() -> second.equals(KingSoftAccountData.getInstance().getPassportId()));
        launchNext(SwitchAccountActivity.class);
    }
}
