package com.fenredor.jx3cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.game.JX3MiniClient;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.main.UserActivity;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Login through the channel once the start chain is done: the session is checked, the user and coins shown. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void releaseServer() {
        StandInServer.release();
    }

    /** The start chain asks the channel to log in; the account SDK reports the passport login it made. */
    public static MainActivity loggedIn(String uid) throws Exception {
        KingSoftAccountData.getInstance();
        KingSoftAccountData.setInstance(new KingSoftAccountData()); // no account of an earlier test
        MainActivity activity = AppTestSupport.launch().get();
        AppTestSupport.waitFor("the channel's login", JX3MiniClient::IsLogining);
        KingSoftAccountData.getInstance().setUid(uid + "__EXP_.7");
        KingSoftAccountData.getInstance().setToken("token-" + uid);
        KSCallbackWrapper.getInstance().onLoginToPassportSuccess("{}");
        View cover = activity.findViewById(R.id.loadingLayout);
        AppTestSupport.waitFor("session checked", () -> cover.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void loginChecksSessionAndShowsUserAndCoins() throws Exception {
        String uid = "7" + (System.nanoTime() % 1000000);
        MainActivity activity = loggedIn(uid);
        TextView free = activity.findViewById(R.id.textFreeTime);
        AppTestSupport.waitFor("coins shown", () -> free.getText().toString().equals("0时30分0秒"));
        assertEquals(uid, JX3DataModel.GetUserID());
        assertFalse(JX3MiniClient.IsLogining());

        activity.findViewById(R.id.managerIcon).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, started).setup().get();
        assertEquals(uid, ((TextView) user.findViewById(R.id.text_name)).getText().toString());
        assertEquals("ID:" + uid + "__EXP_.7", ((TextView) user.findViewById(R.id.text_uid)).getText().toString());

        // logging out in the channel closes the screens and shows the login cover again
        KSCallbackWrapper.getInstance().onLogoutSuccess();
        AppTestSupport.waitFor("screens closed", user::isFinishing);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
    }
}
