/*
 * Drives the core game plugin through install, readiness checks and patch updates. initPlugin
 * records the caller's listener and starts a PluginLoader load whose result comes back to
 * GamePluginLoadListener. That listener fills gameHandle, wlcgGame and installSuccessResult, or
 * calls onInstallFailed, which either retries or stores installFailResult. dispatchInstallResult
 * posts the outcome to installListener on the main thread. checkGameReady gates work on wlcgGame
 * being set, and notifyInstallFailure reports a final failure to every entry in callbacks.
 */
package app.plugin2;

import com.fenredor.jx3cloud.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTaskRunnable;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.WLCGGameHandle;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import callback.PluginErrorCallback;
import callback.PluginUpdateCallback;
import app.update.PatchUpdateHelper;
import app.plugin.PluginLoader;
import sdk.plugin.EventReporter;
import sdk.plugin.PluginUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 借用插件SDK，将核心游戏的能力封装起来调用
 */
public final class GamePlugin implements PluginController {

    public final static String gameLogTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("GamePlugin");
    public final static String updateLogTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("updatePlugin");

    /**
     * Deferred work waiting for wlcgGame; cleared on final failure notification and on game exit.
     */
    public LinkedList taskQueue = new LinkedList();
    /**
     * Raw map of pending listeners keyed by string. Values may be ResultCallBackListener or
     * WLCGListener, and notifyInstallFailure empties it.
     */
    public final HashMap callbacks = new HashMap();
    /**
     * Set only after the last retry fails. Once non-null, queueTask refuses work and
     * checkGameReady reports errors to callers.
     */
    public WLPluginInstallResult installFailResult;
    public int installCount = 0;
    /**
     * Plain boolean guard against overlapping loads, cleared by dispatchInstallResult.
     */
    public boolean installing = false;
    public final AtomicBoolean updating = new AtomicBoolean(false);
    public String channelId;
    public Context context;

    /**
     * Receives install outcomes; it is reset on each initPlugin call.
     */
    public WLPluginInstallListener installListener;
    public PluginLoader pluginLoader;
    public WLCGGameHandle gameHandle;
    public WLCGGame wlcgGame;
    /**
     * queueTask accepts work only when both inGameProcess and inMainProcess are true, and
     * checkGameReady picks its error path from them.
     */
    public boolean inGameProcess = false;
    public boolean inMainProcess = false;
    public boolean pluginEnabled = true;

    public Context shadowContext;
    public WLPluginInstallResult installSuccessResult;

    /**
     * Bundled base config (version 207020). GamePluginLoadListener falls back to it when a newer
     * plugin version fails to load.
     */
    public static final PluginConfig gameConfig = new PluginConfig();
    public PluginConfig pluginConfig;
    public final AtomicBoolean startPending = new AtomicBoolean(false);

    public GamePlugin() {
        gameConfig.pluginType = 1;
        gameConfig.partKey = "wl_game";
        gameConfig.pluginCacheDir = "wl_plugin/wl_game/207020";
        gameConfig.pluginName = "wl_game";
        gameConfig.pluginFileName = "wl_game" + ".apk";
        gameConfig.baseVerCode = 207020;
        gameConfig.verCode = 207020;
    }

    public static GamePlugin getInstance() {
        return PluginManagerHolder.instance;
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
     * Runs under the singleton's monitor, and every callbacks entry is removed whether or not it
     * was notified. A non-null callback hears of the failure only when installFailResult is set,
     * through error for ResultCallBackListener or startGameError for WLCGListener. Other types are
     * removed silently. Any exception is logged and swallowed, which also skips taskQueue.clear.
     */
    public void notifyInstallFailure() {
        try {
            synchronized (PluginManagerHolder.instance) {
                WLLog.d(gameLogTag, "WLCGResultListener will call error ");
                Iterator<Map.Entry<String, Object>> iterator = callbacks.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = iterator.next();
                    WLLog.v(gameLogTag, "key:" + entry.getKey());
                    Object callback = entry.getValue();
                    if (callback != null && installFailResult != null) {
                        // The user-facing text embeds errorCode, while callbacks receive
                        // installResultCode as their code.
                        String msg = WLCGResUtils.INSTANCE.getString(R.string.plugin_install_msg_code, installFailResult.errorCode);
                        if (callback instanceof ResultCallBackListener) {
                            ((ResultCallBackListener) callback).error(installFailResult.installResultCode, msg);
                        } else if (callback instanceof WLCGListener) {
                            ((WLCGListener) callback).startGameError(installFailResult.installResultCode, "", msg);
                        }
                    }
                    iterator.remove();
                }
                taskQueue.clear();
            }
        } catch (Exception e) {
            WLLog.e(gameLogTag, "installFailCallback has exception", e);
        }
    }

    /**
     * Returns an empty string until gameHandle is set.
     */
    public String getSdkVersion() {
        String version = "";
        if (gameHandle != null) {
            version = gameHandle.getPluginVersion();
        }
        WLLog.v(gameLogTag, "gamePluginSDKVersion:" + version);
        return version;
    }

    /**
     * installing is cleared first, so even a null result ends the in-flight state. A non-null
     * result is posted to the main thread through InstallResultNotifier, or dropped with a warning
     * when no listener is registered.
     */
    public void dispatchInstallResult(WLPluginInstallResult installResult) {
        installing = false;
        if (installResult == null) {
            WLLog.w(gameLogTag, "pluginInstallCallback installResult is null!!!");
            return;
        }
        if (installListener != null) {
            WLCGConfigUtils.runOnMainThread(new InstallResultNotifier(this, installResult));
        } else {
            WLLog.w(gameLogTag, "mWLPluginInstallListener is null");
        }
    }

    @Override
    public void updatePlugin(WLUpdateBase updateBase, final WLPluginUpdateListener updateListener, PluginUpdateCallback pluginUpdateCallback) {
        if (!PluginUtils.shouldCheckUpdate(context, updateBase)) {
            return;
        }
        // Passing null means checkGameReady only logs. When the game is not ready, the update is
        // offered to queueTask, which discards it outside the game process or after a final
        // failure.
        if (checkGameReady(null)) {
            updatePluginReal(updateBase, updateListener, pluginUpdateCallback);
        } else {
            queueTask(new PluginUpdateTaskRunner(this, updateBase, updateListener, pluginUpdateCallback));
        }
    }

    public void updatePluginReal(final WLUpdateBase updateBase, final WLPluginUpdateListener updateListener, final PluginUpdateCallback pluginUpdateCallback) {
        Log.i(gameLogTag, "updatePluginReal");
        // compareAndSet lets only one update run; overlapping calls return without notifying their
        // listeners.
        if(!updating.compareAndSet(false, true)) {
            WLLog.w(updateLogTag, "updatePlugin ing...,please wait");
            return;
        }

        final long start = System.currentTimeMillis();
        WLApplyPatchInfo applyPatchInfo = new WLApplyPatchInfo();
        if (TextUtils.isEmpty(updateBase.getTenantKey())) {
            WLLog.w(updateLogTag, "channelId is null,will set channelId by tenantKey!");
            if (!TextUtils.isEmpty(channelId)) {
                WLLog.v(updateLogTag, "set channelId by tenantKey:" + channelId);
                updateBase.setTenantKey(channelId);
            }

        }
        // Fully qualified because the imported callback.PluginUpdateCallback has the same simple
        // name.
        PatchUpdateHelper.update(context, this.gameHandle, updateBase,
                new app.plugin2.PluginUpdateCallback(this, applyPatchInfo, start, updateBase, pluginUpdateCallback, updateListener));
    }

    /**
     * Any existing listener is dropped first, then replaced by a non-null argument, so a null
     * argument on the retry path leaves installListener null. If the plugin already installed, the
     * stored success is re-dispatched to that listener instead of loading again.
     */
    public void initPlugin(final WLPluginInstallListener getPluginListener) {
         if (getPluginListener == null) {
             WLLog.w(gameLogTag, "maybe retry install GamePlugin,so WLPluginInstallListener is null!!");
         }
        if (installListener != null) {
            WLLog.w(gameLogTag, "mWLPluginInstallListener not null,has Multiple calls init !!!");
            installListener = null;
        }
        if (getPluginListener != null) {
            installListener = getPluginListener;
        }
        if (installSuccessResult != null) {
            Log.i(gameLogTag, "initPlugin already done！");
            dispatchInstallResult(installSuccessResult);
            return;
        }

        // A call during a running load only swaps the listener, so the load reports to the newest
        // one.
        if (installing) {
            WLLog.w(gameLogTag, "initPlugin ing...,please wait");
            return;
        }

        installing = true;
        installCount++;

        WLLog.v(gameLogTag, "start install GamePlugin,current install count=" + installCount);

        pluginLoader.load(new GamePluginLoadListener(this));

    }

    /**
     * With installCount < 3, failures on attempts 1 and 2 report event 121 and schedule a
     * ResetInstallStateTask after 1000 ms. The failure on attempt 3 becomes installFailResult, is
     * reported with its own code and is dispatched, which also clears installing. The retry branch
     * leaves installing set.
     */
    public void onInstallFailed(WLPluginInstallResult installResult) {
        // try your best to reInstall GamePluginSDK
        WLLog.e(gameLogTag, "installFail: " + installCount);
        installResult.installCount = installCount;
        if(installCount < 3) { // will retry twice
            WLLog.v(gameLogTag, Thread.currentThread().getName() + " install fail will retry,current install count=" + installCount);
            EventReporter.report(context, 121, installResult, true);
            WLCGConfigUtils.postDelay(new ResetInstallStateTask(this), 1000);
        } else {
            WLLog.w(gameLogTag, Thread.currentThread().getName() + " install fail,already install count=" + installCount +
                    " max install count=" + 3);
            installFailResult = installResult;
            EventReporter.report(context, installFailResult.installResultCode, installFailResult, true);
            dispatchInstallResult(installFailResult);
        }
    }

    /**
     * Clears startPending; CrashPlugin implements the same hook as a no-op.
     */
    @Override
    public void resetStartPending() {
        startPending.set(false);
    }

    @Override
    public void onGameStart(GameSchemeEnum schemeZero) {
        //NA
    }

    @Override
    public void onGamePause() {
        //NA
    }

    @Override
    public void onGameResume() {
        //NA
    }

    /**
     * Of the lifecycle hooks, only exit acts: it drops queued tasks and pending callbacks without
     * notifying them.
     */
    @Override
    public void onGameExit(boolean waitForExclusiveTaskFinished) {
        taskQueue.clear();
        callbacks.clear();
    }

    /**
     * Returns true only when wlcgGame is set; every other path returns false. Outside the main
     * process, the callback gets 6020 with the process-error text. In the main and game process,
     * it stays quiet while installing, reports installFailResult's installResultCode after a final
     * failure, and does nothing otherwise. In the main process but not the game process, it only
     * logs. A null or unrecognised callback receives nothing.
     */
    public boolean checkGameReady(Object callback) {
        if (wlcgGame != null) {
            return true;
        }
        if (!inMainProcess) {
            String msg = WLCGResUtils.INSTANCE.getString(R.string.db_game_init_process_error);
            WLLog.e(gameLogTag, msg);
            WLLog.e(gameLogTag, "throw2Listener: " + callback);
            if (callback != null) {
                if (callback instanceof PluginErrorCallback) {
                    PluginErrorCallback pluginErrorCallback = (PluginErrorCallback) callback;
                    pluginErrorCallback.error(6020, msg);
                } else if (callback instanceof ResultCallBackListener) {
                    ResultCallBackListener resultCallBackListener = (ResultCallBackListener) callback;
                    resultCallBackListener.error(6020, msg);
                } else if (callback instanceof WLCGListener) {
                    WLCGListener wlcgListener = (WLCGListener) callback;
                    wlcgListener.startGameError(6020, "", msg);
                }
            }
        } else if (inGameProcess) {
            WLLog.w(gameLogTag, "WLCGGame is null ,is install plugin success？:" + (installFailResult != null));
            if (installing) {
                WLLog.w(gameLogTag, "initPlugin ing...,please wait");
            } else if (installFailResult != null) {
                WLLog.e(gameLogTag, "initPlugin fail...!");
                String msg = WLCGResUtils.INSTANCE.getString(R.string.plugin_install_msg_code, installFailResult.errorCode);
                int errorCode = installFailResult.installResultCode;
                WLLog.e(gameLogTag, "throw2Listener: " + callback);
                if (callback != null) {
                    if (callback instanceof PluginErrorCallback) {
                        PluginErrorCallback pluginErrorCallback = (PluginErrorCallback) callback;
                        pluginErrorCallback.error(errorCode, msg);
                    } else if (callback instanceof ResultCallBackListener) {
                        ResultCallBackListener resultCallBackListener = (ResultCallBackListener) callback;
                        resultCallBackListener.error(errorCode, msg);
                    } else if (callback instanceof WLCGListener) {
                        WLCGListener wlcgListener = (WLCGListener) callback;
                        wlcgListener.startGameError(errorCode, "", msg);
                    }
                }
            }
        } else {
            WLLog.v(gameLogTag, "current process cannot init plugin... so do nothing");
        }
        return false;
    }

    /**
     * Accepts work only while both process flags hold and no final failure exists; otherwise the
     * task is logged and discarded, never run.
     */
    public void queueTask(WLCGTaskRunnable r) {
        if (inMainProcess && inGameProcess && installFailResult == null) {
            if (null == taskQueue) {
                taskQueue = new LinkedList();
            }
            Log.i(gameLogTag, "off to task:" + r.getTaskName());
            taskQueue.offer(r);
        } else {
            WLLog.v(gameLogTag, "install plugin fail or cannot offer,[" + r.getTaskName() + "]didnot offer2Task");
        }
    }
}
