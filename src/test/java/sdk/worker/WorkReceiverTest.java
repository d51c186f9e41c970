package sdk.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import androidx.work.impl.WorkManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandInServer;

/** A report a plugin broadcasts reaches the report endpoint through the host's receiver and workers. */
@RunWith(RobolectricTestRunner.class)
public class WorkReceiverTest {

    @Test
    public void broadcastReportIsPostedBySignedWorker() throws Exception {
        assertPosted(new Intent("receiver_action").putExtra("receiver_type", 272), "r1");
    }

    @Test
    public void uniqueReportWithoutPolicyIsPosted() throws Exception {
        // no unique_worker_type: the default policy (replace) applies
        assertPosted(new Intent("receiver_action").putExtra("receiver_type", 288).putExtra("unique_worker_name", "crash_report"), "r2");
    }

    private static void assertPosted(Intent broadcast, String recordId) throws Exception {
        StandInServer server = StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager is a singleton of the process: drop one an earlier test's Application started
        WorkManagerImpl.setDelegate(null);
        // what a device has and Robolectric leaves out: a battery state and a connected network
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        File reports = new File(server.files, "ping/reports");
        int before = reports.exists() ? reports.list().length : 0;

        String signParam = "tenant-report-" + System.nanoTime();
        app.sendBroadcast(broadcast
                .putExtra("worker_tag", "crash_report")
                .putExtra("report_url", StandInServer.BASE_URL + "/ping/report/" + signParam)
                .putExtra("report_sign", signParam)
                .putExtra("report_message", "{\"event\":\"crash\",\"recordId\":\"" + recordId + "\"}")
                .putExtra("extra_info", "test"));
        long end = System.currentTimeMillis() + 20000;
        while ((reports.exists() ? reports.list().length : 0) == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(before + 1, reports.list().length);
        boolean found = false;
        for (File report : reports.listFiles()) {
            found |= new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8).contains("\"recordId\":\"" + recordId + "\"");
        }
        assertTrue(found);
    }
}
