package app.plugin.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.obrevo.utils.WLCGGsonUtils;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.plugin2.CrashPlugin;
import app.plugin2.GamePlugin;
import com.fenredor.jx3cloud.game.JX3MiniClient;
import server.StandInServer;
import update.PluginUpdateServiceImpl;

/**
 * A loaded plugin asks the update host for its version list, gets a patch to a newer version (or the
 * whole package), downloads and applies it to its base package, and installs the result for the next
 * start. The app's start does so for the game plugin once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTest {
    private static final String TENANT = "tenant-app"; // the app's (manifest jx3cloud.TenantKey)
    private Application app;
    private StandInServer server;

    @Before
    public void startedAppWithGamePluginUpdateOnHost() throws Exception {
        server = StandInServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // what a device has and Robolectric leaves out: its native library folder and free space
        app.getApplicationInfo().nativeLibraryDir = "/data/app/com.fenredor.jx3cloud/lib/arm64";
        ShadowStatFs.registerStats(app.getDataDir(), 1000000, 500000, 500000);
        ShadowStatFs.registerStats(app.getCacheDir(), 1000000, 500000, 500000);
        ShadowStatFs.registerStats(new File(System.getProperty("java.io.tmpdir")), 1000000, 500000, 500000);
        // the update host offers the game plugin's next version as a whole package
        byte[] v207021 = aaptPackage("wl_game", 207021);
        String name = "g" + System.nanoTime();
        String list = "[{\"id\":\"task-207021\",\"systemType\":1,\"status\":1,\"packageEnv\":\"release\",\"tenantId\":\"" + TENANT
                + "\",\"gamePackageName\":\"com.fenredor.jx3cloud\",\"baseVersionCode\":207020,\"updateMsg\":\"fixes\","
                + "\"deviceId\":\"\",\"deviceBrand\":\"\",\"deviceModel\":\"\",\"deviceOsVersion\":\"\","
                + "\"sdkUpdatePackage\":{\"versionCode\":207021,\"patchPackageUrl\":\"\",\"patchPackageMd5\":\"\",\"fullPackageUrl\":\""
                + name + "/wl_game_207021.apk\",\"fullPackageMd5\":\"" + md5(v207021) + "\"}}]";
        for (String base : new String[] {"ping", "ping-backup"}) {
            write(new File(server.files, base + "/" + name + "/wl_game_207021.apk"), v207021);
            write(new File(server.files, base + "/" + listPath(207020)), list.getBytes(StandardCharsets.UTF_8));
        }
        // the app's start: the SDK loads its plugins, and the loaded game plugin asks the update host
        JX3MiniClient.Init(app);
        // The plugins load once a process, in the first test's folders: the SDK's store tells when the
        // update is in, and the later tests start with it done.
        CloudGameService service = CloudGameService.getInstance();
        pumpUntil(() -> service.crashReporter.crashCatch != null && !service.crashReporter.installing.get()
                && !TextUtils.isEmpty(service.getStorage().getString("wl_game")) && !service.pluginState.updating.get());
    }

    @Test
    public void gamePluginUpdateOnHostIsInstalledAtStart() throws Exception {
        PluginConfig config = WLCGGsonUtils.parseObject(CloudGameService.getInstance().getStorage().getString("wl_game"), PluginConfig.class);
        assertEquals(207021, config.verCode);
        assertEquals(2, config.pluginType);
        assertTrue(config.checkWithDefaultPlugin(GamePlugin.gameConfig));
    }

    @Test
    public void patchFromUpdateHostIsAppliedAndInstalled() throws Exception {
        byte[] base;
        try (InputStream in = app.getAssets().open("wl_catchcrash.apk")) {
            base = in.readAllBytes();
        }
        byte[] v151 = aaptPackage("wl_catchcrash", 151);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(base, v151, patch);
        String name = "p" + System.nanoTime();
        File ping = new File(server.files, "ping");
        File backup = new File(server.files, "ping-backup");
        for (File dir : new File[] {ping, backup}) {
            write(new File(dir, name + "/def_151.patch"), patch.toByteArray());
        }
        String list = "[{\"id\":\"task-151\",\"systemType\":1,\"status\":1,\"packageEnv\":\"release\",\"tenantId\":\"" + TENANT
                + "\",\"gamePackageName\":\"com.fenredor.jx3cloud\",\"baseVersionCode\":150,\"updateMsg\":\"fixes\","
                + "\"deviceId\":\"\",\"deviceBrand\":\"\",\"deviceModel\":\"\",\"deviceOsVersion\":\"\","
                + "\"sdkUpdatePackage\":{\"versionCode\":151,\"patchPackageUrl\":\"" + name + "/def_151.patch\",\"patchPackageMd5\":\""
                + md5(patch.toByteArray()) + "\",\"fullPackageUrl\":\"\",\"fullPackageMd5\":\"\"}}]";
        for (File dir : new File[] {ping, backup}) {
            write(new File(dir, listPath(150)), list.getBytes(StandardCharsets.UTF_8));
        }

        CrashPlugin crash = CloudGameService.getInstance().crashReporter;
        new PluginUpdateServiceImpl().checkUpdate(app, crash, crash.crashCatchHandle);
        File installed = new File(app.getFilesDir(), "wl_plugin/wl_catchcrash/151/wl_catchcrash_151.apk");
        pumpUntil(() -> installed.isFile() && !crash.updating.get());

        assertTrue(java.util.Arrays.equals(v151, Files.readAllBytes(installed.toPath())));
        PluginConfig config = WLCGGsonUtils.parseObject(CloudGameService.getInstance().getStorage().getString("wl_catchcrash"), PluginConfig.class);
        assertEquals(151, config.verCode);
        assertEquals(150, config.baseVerCode);
        assertEquals(2, config.pluginType);
        assertTrue(config.checkWithDefaultPlugin(CrashPlugin.crashConfig));
    }

    @Test
    public void patchFailingItsMd5FallsBackToWholePackage() throws Exception {
        byte[] v152 = aaptPackage("wl_catchcrash", 152);
        String name = "w" + System.nanoTime();
        File ping = new File(server.files, "ping");
        File backup = new File(server.files, "ping-backup");
        for (File dir : new File[] {ping, backup}) {
            write(new File(dir, name + "/def_152.patch"), "not this patch".getBytes(StandardCharsets.UTF_8));
        }
        write(new File(backup, name + "/wl_catchcrash_152.apk"), v152); // on the backup host only
        String list = "[{\"id\":\"task-152\",\"systemType\":1,\"status\":1,\"packageEnv\":\"release\",\"tenantId\":\"" + TENANT
                + "\",\"gamePackageName\":\"com.fenredor.jx3cloud\",\"baseVersionCode\":150,\"updateMsg\":\"fixes\","
                + "\"deviceId\":\"\",\"deviceBrand\":\"\",\"deviceModel\":\"\",\"deviceOsVersion\":\"\","
                + "\"sdkUpdatePackage\":{\"versionCode\":152,\"patchPackageUrl\":\"" + name + "/def_152.patch\",\"patchPackageMd5\":\""
                + md5("another patch".getBytes(StandardCharsets.UTF_8)) + "\",\"fullPackageUrl\":\"" + name + "/wl_catchcrash_152.apk\","
                + "\"fullPackageMd5\":\"" + md5(v152) + "\"}}]";
        for (File dir : new File[] {ping, backup}) {
            write(new File(dir, listPath(150)), list.getBytes(StandardCharsets.UTF_8));
        }

        CrashPlugin crash = CloudGameService.getInstance().crashReporter;
        new PluginUpdateServiceImpl().checkUpdate(app, crash, crash.crashCatchHandle);
        File installed = new File(app.getFilesDir(), "wl_plugin/wl_catchcrash/152/wl_catchcrash_152.apk");
        pumpUntil(() -> installed.isFile() && !crash.updating.get());

        assertTrue(java.util.Arrays.equals(v152, Files.readAllBytes(installed.toPath())));
        PluginConfig config = WLCGGsonUtils.parseObject(CloudGameService.getInstance().getStorage().getString("wl_catchcrash"), PluginConfig.class);
        assertEquals(152, config.verCode);
    }

    /** The version list of the app's plugins on the given base version, as the update host keeps it. */
    private static String listPath(int baseVersionCode) throws Exception {
        return "sdk-update-task/" + TENANT + "/" + md5(("release" + "com.fenredor.jx3cloud" + baseVersionCode).getBytes(StandardCharsets.UTF_8)) + ".html";
    }

    /** A plugin package at another version, built like the one in assets. */
    private static byte[] aaptPackage(String plugin, int versionCode) throws Exception {
        File dir = Files.createTempDirectory(plugin).toFile();
        String manifest = new String(Files.readAllBytes(new File("stubs/plugins/" + plugin + "/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8)
                .replaceFirst("android:versionCode=\"\\d+\"", "android:versionCode=\"" + versionCode + "\"");
        write(new File(dir, "AndroidManifest.xml"), manifest.getBytes(StandardCharsets.UTF_8));
        File out = new File(dir, "out.apk");
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", new File(dir, "AndroidManifest.xml").getPath(),
                "-S", "stubs/plugins/" + plugin + "/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", out.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return Files.readAllBytes(out.toPath());
    }

    private static void write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Runs the main looper until done holds (the plugin's installs and updates run on workers), for 30 s at most. */
    public static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
