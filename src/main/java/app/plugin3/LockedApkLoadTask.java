/*
 * Runs PluginApkLoader.load for one installed APK while holding a ReentrantLock, so tasks given
 * the same lock load one at a time against the same cache map.
 */
package app.plugin3;

import com.fenvemex.shadow.core.common.InstalledApk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.info.PluginInfo;

public final class LockedApkLoadTask implements Callable {
    public final ReentrantLock lock;
    public final InstalledApk apk;
    public final PluginInfo handler;
    public final Map cache;

    public LockedApkLoadTask(ReentrantLock lock, InstalledApk apk, PluginInfo handler, HashMap cache) {
        this.lock = lock;
        this.apk = apk;
        this.handler = handler;
        this.cache = cache;
    }

    @Override
    public final Object call() {
        Lock lock = this.lock;
        lock.lock();

        Object result;
        try {
            result = PluginApkLoader.load(this.apk, this.handler, this.cache);
        } finally {
            // Unlocking in finally frees the lock for the next task even when load throws; the
            // exception still reaches the caller.
            lock.unlock();
        }

        return result;
    }
}
