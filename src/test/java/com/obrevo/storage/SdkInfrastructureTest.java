package com.obrevo.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.eldanex.bridge.listener.ResultCallBackListener;
import com.obrevo.bussiness.config.StaticConfigManager;
import com.obrevo.bussiness.config.service.impl.WLCGPingConfigImpl;
import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.storage.protocol.UniqueIdImpl;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.network.NetworkFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.StandInServer;

/** The SDK's storage, device id, static and ping config, and network monitoring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInfrastructureTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        WLStorageFactory.getInstance().setStorageType(2);
        StandInServer.release();
    }

    @Test
    public void mmkvStorageTakesOverOldPreferencesAndKeepsTypes() {
        SharedPreferences old = app.getSharedPreferences("legacy_store", Context.MODE_PRIVATE);
        old.edit().putString("name", "kept").putInt("count", 3).commit();

        StorageProtol storage = WLStorageFactory.getInstance().getStorageProtocol(app, "legacy_store");
        assertEquals("kept", storage.getString("name"));
        assertEquals(3, storage.getInt("count"));
        assertTrue(old.getAll().isEmpty());

        storage.save("ratio", 0.25d);
        storage.save("tags", new HashSet<>(Collections.singletonList("a")));
        storage.save("ignored", new Object());
        assertEquals(0.25d, storage.getDouble("ratio"), 0);
        assertEquals(Collections.singleton("a"), storage.getSet("tags"));
        assertFalse(storage.getBoolean("ignored"));
        storage.remove("name");
        assertEquals("fallback", storage.getString("name", "fallback"));
    }

    @Test
    public void sharedPreferencesStorageAndUniqueId() throws Exception {
        WLStorageFactory.getInstance().setStorageType(1);
        StorageProtol storage = WLStorageFactory.getInstance().getStorageProtocol(app, "sp_store");
        storage.save("ratio", 1.5d);
        storage.save("on", true);
        assertEquals(1.5d, storage.getDouble("ratio"), 0);
        assertTrue(app.getSharedPreferences("sp_store", Context.MODE_PRIVATE).getBoolean("on", false));

        WLStorageFactory.getInstance().setStorageType(2);
        LinkedBlockingQueue<String> ids = new LinkedBlockingQueue<>();
        new UniqueIdImpl().get(app, ids::add);
        String id = ids.poll(5, TimeUnit.SECONDS);
        assertNotNull(id);
        // A new instance finds the saved id.
        new UniqueIdImpl().get(app, ids::add);
        assertEquals(id, ids.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void staticConfigFallsBackToTheCachedCopy() throws Exception {
        StandInServer server = StandInServer.ensureStarted();
        File conf = new File(server.files, "ping/app-key-1/so-file/static_config.conf");
        conf.getParentFile().mkdirs();
        Files.write(conf.toPath(), "{\"decode\":\"hw\"}".getBytes(StandardCharsets.UTF_8));
        LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
        ResultCallBackListener listener = new ResultCallBackListener() {
            @Override
            public void success(String result) {
                answers.add(result);
            }

            @Override
            public void error(int code, String message) {
                answers.add("error " + code);
            }
        };
        StaticConfigManager.getInstance().getStaticConfig(app, "app-key-1", listener);
        assertEquals("{\"decode\":\"hw\"}", answers.poll(10, TimeUnit.SECONDS));

        conf.delete();
        StaticConfigManager.getInstance().getStaticConfig(app, "app-key-1", listener);
        assertEquals("{\"decode\":\"hw\"}", answers.poll(10, TimeUnit.SECONDS));

        // Without a cached copy the failure reaches the listener.
        WLStorageFactory.getInstance().getStorageProtocol(app, StaticConfigManager.SAVE_SP).remove(StaticConfigManager.SAVE_SP_KEY);
        StaticConfigManager.getInstance().getStaticConfig(app, "app-key-1", listener);
        assertEquals("error 404", answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void deviceWhiteListFromEitherBase() throws Exception {
        StandInServer server = StandInServer.ensureStarted();
        String name = WLCGSignUtils.md5FromContent("tenant-white" + "Android") + ".html";
        // Only the backup base has it: whichever base is asked first, the list arrives.
        File list = new File(server.files, "ping-backup/sdkwhite/" + name);
        list.getParentFile().mkdirs();
        Files.write(list.toPath(), "[\"robolectric\"]".getBytes(StandardCharsets.UTF_8));
        LinkedBlockingQueue<String> lists = new LinkedBlockingQueue<>();
        new WLCGPingConfigImpl().requestDeviceDecodeWhiteList(app, "tenant-white", lists::add);
        assertEquals("[\"robolectric\"]", lists.poll(10, TimeUnit.SECONDS));
        // The next request answers from the cache first.
        new WLCGPingConfigImpl().requestDeviceDecodeWhiteList(app, "tenant-white", lists::add);
        assertEquals("[\"robolectric\"]", lists.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void networkTypeFollowsTheSystemCallbacks() {
        NetworkFactory factory = NetworkFactory.getInstance();
        // The SDK's start may have set it up already, for an earlier test's application.
        factory.unInit(app);
        factory.init(app);
        List<NetworkTypeEnum> seen = new ArrayList<>();
        factory.addNetworkChangeCallback((type, reason) -> seen.add(type));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
        // The same type again is no change.
        callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
        assertEquals(NetworkTypeEnum.WIFI, factory.getActivityNetworkType());

        callback.onLost(cm.getActiveNetwork());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkTypeEnum.NOT_CONNECTED, factory.getActivityNetworkType());
        assertFalse(factory.isNetworkConnected());
        assertEquals(List.of(NetworkTypeEnum.WIFI, NetworkTypeEnum.NOT_CONNECTED), seen);
        // Back online, for the tests that follow in this process.
        callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
        assertTrue(factory.isNetworkConnected());
    }
}
