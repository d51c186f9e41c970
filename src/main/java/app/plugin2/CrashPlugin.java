/*
 * Wraps the crash-catching plugin. initPlugin starts a PluginLoader load with a
 * PluginLoadCallback, and failed installs go through onInstallFailed for a delayed retry. Once
 * crashCatch is set, game lifecycle events and patch updates are forwarded to it. Update requests
 * that arrive earlier are parked in taskQueue as WLCGTaskRunnable objects, and runDelayedTasks
 * replays them in sorted order. The installing and updating flags stop a second install or update
 * from starting while one is running.
 */
package app.plugin2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTaskRunnable;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.eldanex.bridge.crashsdk.CrashCatchHandle;
import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import callback.PluginUpdateCallback;
import app.update.PatchUpdateHelper;
import app.plugin.PluginLoader;
import sdk.plugin.EventReporter;
import sdk.plugin.PluginUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Crash-catching plugin that loads the crash catch handle and forwards game lifecycle events to it.
 */
public final class CrashPlugin implements PluginController {

    public final static String crashLogTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("CrashPlugin");

    /**
     * Holds deferred work until crashCatch exists. It is a raw list, so runDelayedTasks casts each
     * polled element back to WLCGTaskRunnable.
     */
    public LinkedList taskQueue = new LinkedList();
    /**
     * Counts install attempts across retries and is never reset here; onInstallFailed compares it
     * against 3 to decide whether to retry.
     */
    public int installCount = 0;
    /**
     * Set when a load starts and cleared in onInstallFailed, so the delayed retry can start a new
     * load.
     */
    public final AtomicBoolean installing = new AtomicBoolean(false);
    /**
     * updatePluginReal claims this with compareAndSet; while it is true, further update attempts
     * return immediately.
     */
    public final AtomicBoolean updating = new AtomicBoolean(false);
    public String channelId;
    public Context context;
    public Context appContext;
    public PluginLoader pluginLoader;

    // CrashCatchHandle — available after plugin loads
    public ICrashCatch crashCatch;
    public CrashCatchHandle crashCatchHandle;
    public WLPluginInstallResult installSuccessResult;

    /**
     * Static default config shared by every instance; each constructor call rewrites its fields
     * with the bundled version 150 values.
     */
    public static final PluginConfig crashConfig = new PluginConfig();
    /**
     * Active config read by the three getters below; they dereference it, so it must be set before
     * any of them is called.
     */
    public PluginConfig pluginConfig;

    public CrashPlugin() {
        crashConfig.pluginType = 1;
        crashConfig.partKey = "wl_catchcrash";
        crashConfig.pluginCacheDir = "wl_plugin/wl_catchcrash/150";
        crashConfig.pluginName = "wl_catchcrash";
        crashConfig.pluginFileName = "wl_catchcrash.apk";
        crashConfig.baseVerCode = 150;
        crashConfig.verCode = 150;
    }

    public static CrashPlugin getInstance() {
        return CrashPluginHolder.instance;
    }

    @Override
    public String getPluginName() {
        return pluginConfig.pluginName;
    }

    @Override
    public int getPluginVersionCode() {
        return pluginConfig.verCode;
    }

    @Override
    public int getPluginBaseVersionCode() {
        return pluginConfig.baseVerCode;
    }

    /**
     * Drains taskQueue while holding its lock. Collections.sort orders the tasks by their natural
     * ordering, which requires the elements to be mutually Comparable; each task is then polled
     * and run in turn until the list is empty.
     */
    public void runDelayedTasks() {
        WLLog.i(crashLogTag, "delayTaskList size：" + taskQueue.size());
        synchronized (taskQueue) {
            Collections.sort(taskQueue);
            while (!taskQueue.isEmpty()) {
                WLCGTaskRunnable r = (WLCGTaskRunnable) taskQueue.poll();
                if (r != null) {
                    WLLog.i(crashLogTag, "run task ：" + r.getTaskName());
                    r.run();
                }
            }
        }
    }

    @Override
    public void updatePlugin(WLUpdateBase updateBase, final WLPluginUpdateListener updateListener, PluginUpdateCallback pluginUpdateCallback) {
        // PluginUtils decides whether this update is due; when it is not, the request is neither
        // run nor queued.
        if (!PluginUtils.shouldCheckUpdate(context, updateBase)) {
            return;
        }
        // crashCatch doubles as the loaded flag. Before load, the request is wrapped in a
        // PluginUpdateTask and replayed later by runDelayedTasks.
        if (crashCatch != null) {
            updatePluginReal(updateBase, updateListener, pluginUpdateCallback);
        } else {
            queueTask(new PluginUpdateTask(this, updateBase, updateListener, pluginUpdateCallback));
        }
    }

    public void updatePluginReal(final WLUpdateBase updateBase, final WLPluginUpdateListener updateListener, final PluginUpdateCallback pluginUpdateCallback) {
        Log.i(crashLogTag, "updatePluginReal");
        // Only the caller that flips updating from false to true proceeds; overlapping calls log
        // and return without invoking either listener.
        if (!updating.compareAndSet(false, true)) {
            WLLog.w(crashLogTag, "updatePlugin ing...,please wait");
            return;
        }

        // The start time and an empty WLApplyPatchInfo are handed to PatchUpdateCallback together
        // with both caller callbacks.
        final long start = System.currentTimeMillis();
        WLApplyPatchInfo applyPatchInfo = new WLApplyPatchInfo();
        // An empty tenant key is filled from channelId. If channelId is also empty, the update
        // goes ahead with the empty key.
        if (TextUtils.isEmpty(updateBase.getTenantKey())) {
            WLLog.w(crashLogTag, "channelId is null,will set channelId by tenantKey!");
            if (!TextUtils.isEmpty(channelId)) {
                WLLog.v(crashLogTag, "set channelId by tenantKey:" + channelId);
                updateBase.setTenantKey(channelId);
            }
        }
        PatchUpdateHelper.update(context, crashCatchHandle, updateBase,
                new PatchUpdateCallback(this, applyPatchInfo, start, updateBase, pluginUpdateCallback, updateListener));
    }

    /**
     * Returns early once installSuccessResult exists or while a load is running, without notifying
     * getPluginListener. Otherwise it flags installing, increments installCount and starts the
     * load, whose outcome arrives through PluginLoadCallback.
     */
    public void initPlugin(final WLPluginInstallListener getPluginListener) {
        if (installSuccessResult != null) {
            Log.i(crashLogTag, "initPlugin already done！");
            return;
        }

        if (installing.get()) {
            WLLog.w(crashLogTag, "initPlugin ing...,please wait");
            return;
        }

        installing.set(true);
        installCount++;

        WLLog.v(crashLogTag, "start install GamePlugin,current install count=" + installCount);
        pluginLoader.load(new PluginLoadCallback(this, getPluginListener));
    }

    /**
     * Stamps the attempt number into the result and clears installing so a retry can start. With
     * the <= 3 test, failures on attempts 1, 2 and 3 each report event 121 and schedule a
     * PluginInstallCallbackTask after 1000 ms. The failure on attempt 4 reports the result's own
     * code and stops.
     */
    public void onInstallFailed(WLPluginInstallResult installResult, WLPluginInstallListener getPluginListener) {
        installResult.installCount = installCount;
        installing.set(false);
        if(installCount <= 3) {
            WLLog.v(crashLogTag, Thread.currentThread().getName() + " install fail will retry,current install count=" + installCount);
            EventReporter.report(context, 121, installResult, false);
            WLCGConfigUtils.postDelay(new PluginInstallCallbackTask(this, getPluginListener), 1000);
        } else {
            WLLog.w(crashLogTag, Thread.currentThread().getName() + " install fail,already install count=" + installCount +
                    " max install count=" + 3);
            EventReporter.report(context, installResult.installResultCode, installResult, false);
        }
    }

    @Override
    public void resetStartPending() {
        // NA for CrashPlugin
    }

    @Override
    public void onGameStart(GameSchemeEnum schemeZero) {
        // Lifecycle events that arrive before crashCatch is set are dropped rather than queued,
        // unlike updatePlugin requests.
        if (crashCatch != null) {
            crashCatch.onGameStart(schemeZero);
        }
    }

    @Override
    public void onGamePause() {
        if (crashCatch != null) {
            crashCatch.onGamePause();
        }
    }

    @Override
    public void onGameResume() {
        if (crashCatch != null) {
            crashCatch.onGameResume();
        }
    }

    @Override
    public void onGameExit(boolean waitForExclusiveTaskFinished) {
        if (crashCatch != null) {
            crashCatch.onGameExit(waitForExclusiveTaskFinished);
        }
    }

    /**
     * Recreates the public list if it was set to null, then appends to the tail. Run order comes
     * from the sort in runDelayedTasks, not from arrival order.
     */
    public void queueTask(WLCGTaskRunnable r) {
        if (null == taskQueue) {
            taskQueue = new LinkedList();
        }
        Log.i(crashLogTag, "off to task:" + r.getTaskName());
        taskQueue.offer(r);
    }
}
