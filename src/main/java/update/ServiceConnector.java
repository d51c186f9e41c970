package update;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import app.plugin.service.BindServiceTask;
import app.plugin.service.BinderQueryTask;
import app.plugin.service.PluginServiceManager;
import app.plugin.service.UnbindServiceTask;
import kotlin.Pair;

/**
 * Binds to plugin services for the host: each call runs on the main thread, where the plugin
 * service manager lives, and returns once it has run there.
 */
public final class ServiceConnector {
    public PluginServiceManager service;

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        runOnMain(new BindServiceTask(result, latch, this, intent, connection, flags), latch);
        return Boolean.TRUE.equals(result[0]);
    }

    public Pair<Boolean, Boolean> unbindService(ServiceConnection connection) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        runOnMain(new UnbindServiceTask(result, latch, this, connection), latch);
        return (Pair<Boolean, Boolean>) result[0];
    }

    public IBinder queryBinder(Intent intent) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        runOnMain(new BinderQueryTask(result, latch, this, intent), latch);
        return (IBinder) result[0];
    }

    private static void runOnMain(Runnable task, CountDownLatch latch) throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        latch.await();
    }
}
