package app.plugin2;

import static app.plugin.update.PluginUpdateTest.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.plugin_catchcrash.CrashCatcher;
import com.eldanex.plugin_cloudgame.HotFixApp;
import com.obrevo.utils.WLCGGsonUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The SDK's start loads the plugins from the packages in assets, through the plugin loader; the
 * crash plugin then writes the app's uncaught exceptions.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLoadTest {

    @Before
    public void installedApp() throws Exception {
        // what an installed app has and Robolectric leaves out: the folder of its native libraries
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/data/app/com.fenredor.jx3cloud/lib/arm64";
    }

    @Test
    public void crashPluginLoadsFromAssetsAndReplaysQueuedSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudGameService service = CloudGameService.getInstance();
        service.init2("http://127.0.0.1:18765", app, "tenant-load", "channel", null);
        CrashPlugin crash = service.crashReporter;
        pumpUntil(() -> crash.installSuccessResult != null && !crash.installing.get());

        assertEquals(110, crash.installSuccessResult.installResultCode);
        assertTrue(new File(app.getFilesDir(), "wl_plugin/wl_catchcrash/150/wl_catchcrash.apk").isFile());
        assertEquals("wl_catchcrash", crash.crashCatchHandle.getPluginName());
        assertEquals(150, crash.crashCatchHandle.getPluginVersionCode());
        // the settings made before the plugin was there were queued and replayed on it, init last
        CrashCatcher catcher = (CrashCatcher) crash.crashCatch;
        assertEquals("tenant-load", catcher.tenantId);
        assertEquals("572-20250314", catcher.containerSdkVerName);
        assertEquals("572", catcher.containerSdkVerCode);
        assertNotNull(catcher.reportUrlDomain);
        assertNotNull(catcher.crashDir);
        assertTrue(crash.taskQueue.isEmpty());
        // an uncaught exception after start is written to the app's cache
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash after start");
        });
        crashing.start();
        crashing.join();
        String[] written = new File(app.getCacheDir(), "wl_crash").list();
        assertTrue(written != null && written.length > 0);
    }

    @Test
    public void gamePluginWithMissingUpdateFallsBackToBasePackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudGameService service = CloudGameService.getInstance();
        service.appContext = app;
        // an installed update whose files are gone: the loader must fall back to the base package
        PluginConfig update = new PluginConfig();
        update.pluginType = 2;
        update.partKey = "wl_game";
        update.pluginName = "wl_game";
        update.pluginCacheDir = "wl_plugin/wl_game/207021";
        update.pluginFileName = "wl_game_207021.apk";
        update.baseVerCode = 207020;
        update.verCode = 207021;
        service.getStorage().save("wl_game", WLCGGsonUtils.toJSONString(update));

        GamePlugin game = new GamePlugin();
        game.context = app;
        game.pluginConfig = update;
        game.pluginLoader = new app.plugin.PluginLoader(app, update);
        game.initPlugin(null);
        pumpUntil(() -> game.gameHandle != null);

        assertSame(GamePlugin.gameConfig, game.pluginConfig);
        assertTrue(android.text.TextUtils.isEmpty(service.getStorage().getString("wl_game")));
        assertTrue(game.gameHandle instanceof HotFixApp);
        assertEquals("wl_game", game.gameHandle.getPluginName());
        assertEquals(207020, game.gameHandle.getPluginVersionCode());
        assertEquals(207020, game.gameHandle.getPluginBaseVersionCode());
        assertTrue(new File(app.getFilesDir(), "wl_plugin/wl_game/207020/wl_game.apk").isFile());
    }
}
