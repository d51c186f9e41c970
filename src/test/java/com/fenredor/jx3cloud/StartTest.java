package com.fenredor.jx3cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenredor.jx3cloud.dialog.ConfirmDialog;
import com.fenredor.jx3cloud.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void releaseServer() {
        StandInServer.release();
    }

    @Test
    public void startShowsLogoAdviceThenVersionAndLogin() throws Exception {
        ActivityController<MainActivity> controller = AppTestSupport.launch();
        MainActivity activity = controller.get();
        TextView version = activity.findViewById(R.id.textView8);
        AppTestSupport.waitFor("version shown", () -> version.getText().toString().startsWith("版本号"));
        assertEquals("版本号：1.2.0(326397)", version.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.noticeimg).getVisibility());
    }

    /** A version below the list's minimum: the update is offered, its APK downloaded and handed to the installer. */
    @Test
    public void forcedUpdateDownloadsApkAndAsksToInstall() throws Exception {
        File files = StandInServer.ensureStarted().files;
        File list = new File(files, "VersionList.cfg");
        File apk = new File(files, "apk/1.3.0.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[300 * 1024]);
        Files.write(list.toPath(), ("[VersionList]\nMinVersion = 1.3.0\n[AppReview]\nNodeId = \nAccount = \n"
                + "[AndroidLatestApk]\nLatestVersion = 1.3.0\nDownloadUrl = " + StandInServer.BASE_URL + "/app/apk/1.3.0.apk\n")
                .getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity activity = AppTestSupport.launch().get();
            AppTestSupport.waitFor("update offered", () -> activity.getSupportFragmentManager().findFragmentByTag("sureUpdateGame") != null);
            ConfirmDialog offer = (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("sureUpdateGame");
            TextView sure = offer.getDialog().findViewById(R.id.tv_sure);
            sure.performClick();
            ShadowApplication app = shadowOf(activity.getApplication());
            AppTestSupport.waitFor("installer asked", () -> app.peekNextStartedActivity() != null);
            Intent install = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.fenredor.jx3cloud.fileprovider/apk/1.3.0.apk", install.getData().toString());
            File downloaded = new File(activity.getExternalFilesDir(null), "apk/1.3.0.apk");
            assertEquals(apk.length(), downloaded.length());
            // the chain stopped: no login while the update is pending
            assertEquals("", ((TextView) activity.findViewById(R.id.textView8)).getText().toString());
        } finally {
            list.delete();
            apk.delete();
        }
    }
}
