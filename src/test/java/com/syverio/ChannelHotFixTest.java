package com.syverio;

import static com.syverio.ChannelTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenredor.jx3cloud.LoginTest;
import com.syverio.hf.utils.HfMD5Util;
import com.syverio.hf.utils.XGHFManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.ChannelHost;
import server.StandInServer;

/** Hot fix from the app's start: once the player has logged in, ask the channel server, download the patch, load it only when enabled and its MD5 matches. */
@RunWith(RobolectricTestRunner.class)
public class ChannelHotFixTest {

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("syverio").stream().anyMatch(item -> item.msg.contains(text));
    }

    private static File patch(StandInServer server, String name, String content) throws Exception {
        File folder = new File(server.files, "xghf");
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @After
    public void releaseServer() {
        StandInServer.release();
    }

    @Test
    public void patchIsFetchedAfterConsentAndLoadedOnlyWhenEnabledWithItsMd5() throws Exception {
        StandInServer server = StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        File hotfixDir = new File(app.getFilesDir(), "xg_hotfix");
        File good = patch(server, "hf-good.dex", "patch one");
        ChannelHost.setHotfix("1024", true, "hf-good.dex", HfMD5Util.md5(good), "1");

        // nothing is asked before the player agreed to the privacy terms; the start checks again every 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(logged("requestXGHotfixConfig request body"));
        // the player agrees in the login dialog, which every login needs
        LoginTest.loggedIn("5" + (System.nanoTime() % 1000000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(await(() -> logged("Successfully download hotfix file")));
        File[] saved = hotfixDir.listFiles((dir, name) -> name.endsWith(".dex"));
        assertTrue(saved.length == 1 && HfMD5Util.md5(saved[0]).equals(HfMD5Util.md5(good)));

        // the next start loads it
        XGHFManager.getInstance().loadDex(app);
        assertTrue(logged("begin installPatch"));

        // a patch whose MD5 doesn't match is dropped and nothing is loaded
        ShadowLog.clear();
        patch(server, "hf-bad.dex", "patch two");
        ChannelHost.setHotfix("1024", true, "hf-bad.dex", HfMD5Util.md5("something else"), "2");
        XGHFManager.getInstance().requestXGHotfixConfig();
        assertTrue(await(() -> logged("does not match md5")));
        XGHFManager.getInstance().loadDex(app);
        assertFalse(logged("begin installPatch"));

        // switched off: the patch stays unloaded
        ChannelHost.setHotfix("1024", false, "hf-good.dex", HfMD5Util.md5(good), "1");
        XGHFManager.getInstance().requestXGHotfixConfig();
        assertTrue(await(() -> logged("Successfully download hotfix file")));
        XGHFManager.getInstance().loadDex(app);
        assertTrue(logged("Hotfix is disable"));
        assertFalse(logged("begin installPatch"));
    }
}
