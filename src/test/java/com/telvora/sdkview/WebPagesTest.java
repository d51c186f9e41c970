package com.telvora.sdkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.module.bean.PassportLoginBean;
import com.telvora.sdk.module.dataresult.LoginResult;
import com.telvora.sdk.module.model.PassportLoginModel;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.activity.KsCommonWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's web page, as deleting the account opens it on cloud play. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest extends ViewsTestBase {

    @After
    public void backToPhone() {
        KSXGConfig.getInstance().setCloudPlay(false);
    }

    @Test
    public void deleteAccountOpensTheCancelPageInTheSdksWebActivityAndItsCloseButtonEndsIt() {
        String name = newName("leaver");
        LoginDialogTest.register(name, "leaver-pass1");
        PassportLoginBean bean = new PassportLoginBean();
        bean.setAccount(name);
        bean.setPwd("leaver-pass1");
        LoginResult.parseLoginResponse(new PassportLoginModel().loginByPassword(bean).blockingFirst());

        KSXGConfig.getInstance().setCloudPlay(true);
        KSGameSdk.getInstance().deleteAccount();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity web = launchNext(KsCommonWebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/passport/cancel"));
        web.findViewById(R.id.img_web_close).performClick();
        idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void onlyThePageTheScreenOpenedGetsTheCameraItAsksFor() {
        KsCommonWebActivity.show("http://127.0.0.1:18765/face-detect/mobile");
        Activity web = launchNext(KsCommonWebActivity.class);
        WebChromeClient chrome = shadowOf((WebView) web.findViewById(R.id.web_view)).getWebChromeClient();
        List<String> answers = new ArrayList<>();
        chrome.onPermissionRequest(cameraRequest("http://127.0.0.1:18765/", answers));
        chrome.onPermissionRequest(cameraRequest("https://elsewhere.example/", answers));
        assertEquals(List.of("granted", "denied"), answers);
    }

    private static PermissionRequest cameraRequest(String origin, List<String> answers) {
        return new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answers.add("granted"); }
            @Override public void deny() { answers.add("denied"); }
        };
    }
}
