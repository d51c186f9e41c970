package app.plugin.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.prototol.WLCGProtocolService;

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
import server.StandInServer;
import update.PluginUpdateServiceImpl;

/**
 * A loaded plugin asks the update host for its version list, gets a patch to a newer version,
 * downloads and applies it to its base package, and installs the result for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTest {
    private static final String TENANT = "tenant-load";
    private Application app;
    private StandInServer server;

    @Before
    public void loadedCrashPlugin() throws Exception {
        server = StandInServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // what a device has and Robolectric leaves out: its native library folder and free space
        app.getApplicationInfo().nativeLibraryDir = "/data/app/com.fenredor.jx3cloud/lib/arm64";
        ShadowStatFs.registerStats(app.getDataDir(), 1000000, 500000, 500000);
        ShadowStatFs.registerStats(app.getCacheDir(), 1000000, 500000, 500000);
        ShadowStatFs.registerStats(new File(System.getProperty("java.io.tmpdir")), 1000000, 500000, 500000);
        CloudGameService service = CloudGameService.getInstance();
        service.init2(StandInServer.BASE_URL, app, TENANT, "channel", null);
        CloudGameService.initCrashCatch(service);
        CrashPlugin crash = service.crashReporter;
        pumpUntil(() -> crash.crashCatch != null && !crash.installing.get());
        // the app environment the host app keeps in the SDK's store
        ((UserIdServiceImpl) WLCGProtocolService.getService(protocol.UserIdService.class)).getStorage(app).save("app_environment", "release");
    }

    @Test
    public void patchFromUpdateHostIsAppliedAndInstalled() throws Exception {
        byte[] base;
        try (InputStream in = app.getAssets().open("wl_catchcrash.apk")) {
            base = in.readAllBytes();
        }
        byte[] v151 = aaptPackage(151);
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
        String listPath = "sdk-update-task/" + TENANT + "/" + md5(("release" + "com.fenredor.jx3cloud" + 150).getBytes(StandardCharsets.UTF_8)) + ".html";
        for (File dir : new File[] {ping, backup}) {
            write(new File(dir, listPath), list.getBytes(StandardCharsets.UTF_8));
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
        byte[] v152 = aaptPackage(152);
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
        String listPath = "sdk-update-task/" + TENANT + "/" + md5(("release" + "com.fenredor.jx3cloud" + 150).getBytes(StandardCharsets.UTF_8)) + ".html";
        for (File dir : new File[] {ping, backup}) {
            write(new File(dir, listPath), list.getBytes(StandardCharsets.UTF_8));
        }

        CrashPlugin crash = CloudGameService.getInstance().crashReporter;
        new PluginUpdateServiceImpl().checkUpdate(app, crash, crash.crashCatchHandle);
        File installed = new File(app.getFilesDir(), "wl_plugin/wl_catchcrash/152/wl_catchcrash_152.apk");
        pumpUntil(() -> installed.isFile() && !crash.updating.get());

        assertTrue(java.util.Arrays.equals(v152, Files.readAllBytes(installed.toPath())));
        PluginConfig config = WLCGGsonUtils.parseObject(CloudGameService.getInstance().getStorage().getString("wl_catchcrash"), PluginConfig.class);
        assertEquals(152, config.verCode);
    }

    /** The crash plugin package at another version, built like the one in assets. */
    private static byte[] aaptPackage(int versionCode) throws Exception {
        File dir = Files.createTempDirectory("wl_catchcrash").toFile();
        String manifest = new String(Files.readAllBytes(new File("stubs/plugins/wl_catchcrash/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8)
                .replace("android:versionCode=\"150\"", "android:versionCode=\"" + versionCode + "\"");
        write(new File(dir, "AndroidManifest.xml"), manifest.getBytes(StandardCharsets.UTF_8));
        File out = new File(dir, "out.apk");
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", new File(dir, "AndroidManifest.xml").getPath(),
                "-S", "stubs/plugins/wl_catchcrash/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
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
