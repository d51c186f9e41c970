package com.syverio;

import static com.syverio.ChannelTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.quanotor.author.R;
import com.quanotor.author.appkey.AppKeyVerifier;
import com.quanotor.author.http.callback.ResultCallback;
import com.quanotor.author.loading.LoadingDialog;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.core.bind.security.BindSecurityAppActivity;
import com.syverio.hf.utils.XGConfigInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The security app's round trip, and the app key check the licence server refuses. */
@RunWith(RobolectricTestRunner.class)
public class BindAndLicenceTest {
    private final List<String> answers = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BindSecurityAppActivity startBind() {
        SYVERIO.getInstance().bindSecurityApp("auth-1", "{}", (code, desc, token) -> answers.add(code + "|" + token));
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(BindSecurityAppActivity.class, started).setup().get();
    }

    @After
    public void releaseServer() {
        StandInServer.release();
    }

    @Test
    public void deepLinkOutAndTheTokenBack() throws Exception {
        BindSecurityAppActivity bind = startBind();
        Intent out = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals("ks://security.main.activity?from=xg&xgAppId=1024&deviceId=" + XGConfigInfo.getXGDeviceId()
                + "&authInfo=auth-1", out.getDataString());

        Intent back = new Intent().putExtra("code", 0).putExtra("msg", "ok").putExtra("token", "sec-token")
                .putExtra("uid", "88003").putExtra("passportAccount", "player").putExtra("expiredTime", 99L);
        shadowOf(bind).receiveResult(out, Activity.RESULT_OK, back);
        String[] answer = answers.get(0).split("\\|", 2);
        assertEquals("0", answer[0]);
        assertEquals("sec-token", new JSONObject(answer[1]).getString("token"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void noSecurityAppInstalledAnswers1910() {
        shadowOf(game.getApplication()).checkActivities(true);
        BindSecurityAppActivity bind = startBind();
        assertEquals("1910|{}", answers.get(0));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void theSecurityAppCancelledWithoutACodeIsNoSuccess() {
        BindSecurityAppActivity bind = startBind();
        Intent out = shadowOf(bind).getNextStartedActivityForResult().intent;
        shadowOf(bind).receiveResult(out, Activity.RESULT_CANCELED, new Intent());
        assertEquals("-1|{}", answers.get(0));
    }

    @Test
    public void theLicenceServerRefusesTheAppKeyAndOfflineNothingIsSent() {
        List<String> verdicts = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                verdicts.add("success");
            }

            @Override
            public void onFailure(String code, String msg) {
                verdicts.add("failure " + code);
            }

            @Override
            public void onComplete() {
                verdicts.add("complete");
            }
        };
        new AppKeyVerifier().verifyAppKey(game, StandInServer.BASE_URL + "/service/verifyAppKey", "{\"appKey\":\"k\"}", callback);
        assertTrue(await(() -> verdicts.size() == 2));
        assertEquals("[complete, failure 2001]", verdicts.toString());

        verdicts.clear();
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new AppKeyVerifier().verifyAppKey(game, StandInServer.BASE_URL + "/service/verifyAppKey", "{}", callback);
        assertEquals("[complete, failure 1009]", verdicts.toString());
    }

    @Test
    public void loadingDialogShowsAndGoes() {
        LoadingDialog.showLoading(game);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.jdpay_tip_loadingmsg);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(game.getString(R.string.jdpay_loading), tip.getText().toString());
        LoadingDialog.dismissLoading();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
