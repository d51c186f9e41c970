/*
 * Handles the outcome of a GamePlugin load. On success it requires the loaded ShadowContext to be
 * a WLCGGameHandle with a non-null WLCGGame. It then records the success result on GamePlugin,
 * dispatches it and asks PluginUpdateService to check for an update. A load error on a non-base
 * version clears the stored entry for the base plugin name, switches GamePlugin to the bundled
 * gameConfig and reloads with this same listener. A base-version error, or any failure in the
 * success path, goes to GamePlugin.onInstallFailed.
 */
package app.plugin2;

import com.fenredor.jx3cloud.R;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTimeLogger;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGGameHandle;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.fenvemex.shadow.core.runtime.ShadowContext;

import app.classloader.PluginClassLoader;
import app.plugin.LoadCallback;
import app.plugin.PluginLoader;
import app.plugin.update.PluginUpdateService;
import app.runtime.PluginLoadResult;
import sdk.plugin.EventReporter;

import java.util.Map;

/** LoadCallback for GamePlugin load result */
public final class GamePluginLoadListener implements LoadCallback {
    public final GamePlugin gamePlugin;

    public GamePluginLoadListener(GamePlugin gamePlugin) {
        this.gamePlugin = gamePlugin;
    }

    @Override
    public void onLoadStart() {
        // NA
    }

    @Override
    public void onLoadSuccess(String pluginName, PluginLoadResult pluginLoadResult, WLCGTimeLogger logger) {
        // The loader's timing log becomes the extraMsg map of the result.
        Map<String, Object> map = logger.dumpLogToMap();
        WLLog.e(GamePlugin.gameLogTag, "completeLoad[" + pluginName + "]");

        ShadowContext pluginContext = pluginLoadResult.shadowContext;
        String packageName = pluginContext.getPackageName();
        // ApplicationInfo and the class loader are fetched only for the debug log below.
        ApplicationInfo applicationInfo = pluginLoadResult.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        PluginClassLoader pluginClassLoader = pluginLoadResult.classLoader;
        WLLog.d(GamePlugin.gameLogTag, "completeLoad(" + pluginName + "," + applicationInfo.className + "{metaData=" + applicationInfo.metaData + "}," + pluginClassLoader + ")");
        try {
            // Fields are assigned before validation, so gameHandle can stay set even when wlcgGame
            // turns out null and the load is treated as failed.
            gamePlugin.shadowContext = pluginContext;
            if (gamePlugin.shadowContext instanceof WLCGGameHandle) {
                WLCGGameHandle dbGameHandle = (WLCGGameHandle) gamePlugin.shadowContext;
                gamePlugin.gameHandle = dbGameHandle;
                gamePlugin.wlcgGame = dbGameHandle.getWLCGGame();
            } else {
                throw new PluginLoadException("[" + gamePlugin.pluginConfig.pluginName + "]application not as WLCGGameHandle");
            }
            if (gamePlugin.wlcgGame == null) {
                throw new PluginLoadException("[" + gamePlugin.pluginConfig.pluginName + "]application getWLCGGame() is null");
            }

            WLLog.v(GamePlugin.gameLogTag, "GamePluginVersion:");
            // Called for its version log; the returned string is not used.
            gamePlugin.getSdkVersion();
            int gamePluginVersionCode = -1;
            if(gamePlugin.gameHandle != null) {
                gamePluginVersionCode = gamePlugin.gameHandle.getPluginVersionCode();
            }
            WLLog.v(GamePlugin.gameLogTag, "gamePluginVersionCode:" + gamePluginVersionCode);
            map.put("msg", WLCGResUtils.INSTANCE.getString(R.string.plugin_load_success, gamePlugin.pluginConfig.pluginName));
            map.put("extraJson", gamePlugin.pluginConfig);

            // Stored before dispatch, so later initPlugin calls find it and re-dispatch instead of
            // loading again.
            gamePlugin.installSuccessResult = new WLPluginInstallResult(gamePlugin.pluginConfig.pluginName);
            gamePlugin.installSuccessResult.installResultCode = 110;
            gamePlugin.installSuccessResult.currentVersion = gamePlugin.pluginConfig.verCode;
            gamePlugin.installSuccessResult.extraMsg = map;
            gamePlugin.installSuccessResult.installCount = gamePlugin.installCount;
            //report
            EventReporter.report(gamePlugin.context, gamePlugin.installSuccessResult.installResultCode, gamePlugin.installSuccessResult, true);
            gamePlugin.dispatchInstallResult(gamePlugin.installSuccessResult);
            // Asks the update host for a newer version of the loaded plugin, installed for the next start.
            WLCGProtocolService.getService(PluginUpdateService.class).checkUpdate(gamePlugin.context, gamePlugin, gamePlugin.gameHandle);
        } catch (NullPointerException | PluginLoadException error) {
            WLLog.e(GamePlugin.gameLogTag, "installsuccess but has exception：", error);
            WLPluginInstallResult installResult = new WLPluginInstallResult(gamePlugin.pluginConfig.pluginName);
            installResult.installResultCode = 120;
            installResult.currentVersion = gamePlugin.pluginConfig.verCode;
            installResult.errorCode = error instanceof NullPointerException ? -1019 : -1020;
            installResult.extraMsg = "install fail: " + WLCGCommonUtils.getStackFromException(error);
            gamePlugin.onInstallFailed(installResult);
        }
    }

    @Override
    public void onLoadError(String pluginName, Exception exception, WLCGTimeLogger logger) {
        Map<String, Object> map = logger.dumpLogToMap();
        WLLog.e(GamePlugin.gameLogTag, "loadPlugin[" + pluginName + "],hasError", exception);
        map.put("errorMsg", WLCGResUtils.INSTANCE.getString(R.string.plugin_load_error, gamePlugin.pluginConfig.pluginName));
        map.put("exception", WLCGCommonUtils.getStackFromException(exception));
        map.put("extraJson", gamePlugin.pluginConfig);

        // equals against the static base config tells whether the failed load was the bundled base
        // version. A non-base failure is reported as 119 and triggers the fallback; a base failure
        // is reported as 120.
        boolean isBaseVersion = gamePlugin.pluginConfig.equals(GamePlugin.gameConfig);
        WLPluginInstallResult installResult = new WLPluginInstallResult(gamePlugin.pluginConfig.pluginName);
        installResult.installResultCode = isBaseVersion ? 120 : 119;
        installResult.currentVersion = gamePlugin.pluginConfig.verCode;
        installResult.errorCode = -1018;
        installResult.extraMsg = map;
        // The fallback reloads with pluginConfig now equal to gameConfig, so a second error takes
        // the else branch; this reload does not increment installCount.
        if (!isBaseVersion) {
            WLLog.e(GamePlugin.gameLogTag, "安装非基础版本插件出现问题，尝试安装基础版本插件");
            EventReporter.report(gamePlugin.context, installResult.installResultCode, installResult, false);
            CloudGameService.getInstance().getStorage().remove(GamePlugin.gameConfig.pluginName);
            gamePlugin.pluginConfig = GamePlugin.gameConfig;
            gamePlugin.pluginLoader = new PluginLoader(gamePlugin.context, gamePlugin.pluginConfig);
            gamePlugin.pluginLoader.load(this);
        } else {
            gamePlugin.onInstallFailed(installResult);
        }
    }
}
