package com.obrevo.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static app.plugin.update.PluginUpdateTest.pumpUntil;

import android.app.Application;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.eldanex.gamesdk.CloudGameService;
import com.obrevo.bussiness.config.worker.CommonWorker;
import com.obrevo.utils.WLCGCompressUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.plugin.ReportParams;
import server.StandInServer;

/**
 * The SDK's reports: the device id they carry after start, and the report workers' base
 * (BaseReportWorker), a signed report posted to its URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportWorkerTest {

    @After
    public void tearDown() {
        StandInServer.release();
    }

    private static ListenableWorker.Result run(Data input) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.singleton("report"),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        return new CommonWorker(RuntimeEnvironment.getApplication(), params).doWork();
    }

    private static Data report(String url, String message) throws Exception {
        return new Data.Builder().putString("report_url", url).putString("report_sign", "p1")
                .putString("report_message", WLCGCompressUtils.compressString(message))
                .putString("extra_info", "test").build();
    }

    @Test
    public void reportAfterStartCarriesTheDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the SDK's start as the app makes it (JX3MiniClient)
        CloudGameService.getInstance().init2(StandInServer.BASE_URL, app, "tenant-app", "channel", null);
        pumpUntil(() -> !TextUtils.isEmpty((String) ReportParams.buildReportParams(app, "start", "", 0).get("d")));
    }

    @Test
    public void reportIsPostedSignedOrRetriedOrFails() throws Exception {
        StandInServer server = StandInServer.ensureStarted();
        File reports = new File(server.files, "ping/reports");
        int before = reports.isDirectory() ? reports.list().length : 0;
        ListenableWorker.Result result = run(report(StandInServer.BASE_URL + "/ping/report/p1", "{\"event\":\"install\"}"));
        assertEquals(ListenableWorker.Result.success(), result);
        File[] kept = reports.listFiles();
        assertEquals(before + 1, kept.length);
        boolean found = false;
        for (File file : kept) {
            found |= new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\"event\":\"install\"");
        }
        assertTrue(found);

        StandInServer.release();
        // No server: a transport error is retried later.
        assertEquals(ListenableWorker.Result.retry(), run(report(StandInServer.BASE_URL + "/ping/report/p1", "{}")));
        // Input that can't be read fails.
        assertEquals(ListenableWorker.Result.failure(), run(new Data.Builder().putString("report_url", "x").build()));
    }

    @Test
    public void reportTheEndpointRefusesIsRetried() throws Exception {
        StandInServer.ensureStarted();
        // signed for p1 but sent to p2's address: the endpoint answers with an error
        assertEquals(ListenableWorker.Result.retry(), run(report(StandInServer.BASE_URL + "/ping/report/p2", "{}")));
    }
}
