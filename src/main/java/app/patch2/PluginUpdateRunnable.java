/*
 * Copies a validated plugin APK into a versioned folder under the app's files directory, saves a
 * PluginConfig pointing at it, and reports the outcome through PatchUpdateHelper. All of this
 * happens in the constructor; run does nothing.
 */
package app.patch2;

import android.content.Context;

import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import java.io.File;
import java.io.IOException;

import app.update.PatchUpdateHelper;

public final class PluginUpdateRunnable implements Runnable {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("PluginUpdateRunnable");

    public final String apkFileName;
    public final String cacheDir;

    public PluginUpdateRunnable(Context appContext, final WLCGPluginInfo pluginInfo, final WLPluginUpdate pluginUpdate, final WLPluginUpdateListener listener) {
        // 准备缓存文件路径
        apkFileName = pluginUpdate.getPluginName() + "_" + pluginUpdate.getVersionCode() + ".apk";
        cacheDir = "wl_plugin" + "/" + pluginInfo.getPluginName() + "/" + pluginUpdate.getVersionCode();
        File privateDir = new File(appContext.getFilesDir(), cacheDir);
        if (!privateDir.exists()) {
            privateDir.mkdirs();
        }

        File originFile = new File(pluginUpdate.getPluginPath());
        File targetFile = new File(privateDir, apkFileName);
        try {
            // The config is saved and success reported only after the copy returns. An IOException
            // skips both and reports -3130 with the stack trace.
            WLCGFileUtils.copyFile(originFile, targetFile);
            saveConfig(pluginInfo, pluginUpdate);
            PatchUpdateHelper.notifySuccess(pluginUpdate, pluginInfo, listener);
        } catch (IOException e) {
            WLLog.e(TAG, "copyFile fail ", e);
            PatchUpdateHelper.reportFailure(pluginUpdate, pluginInfo, -3130, "copyFile fail:" + WLCGCommonUtils.getStackFromException(e), listener);
        }
    }

    @Override
    public final void run() {

    }

    /**
     * 持久化配置
     * @param baseConfig 基础配置
     * @param pluginUpdate 更新信息
     */
    public final void saveConfig(WLCGPluginInfo baseConfig, WLPluginUpdate pluginUpdate) {
        // 拼接更新结果参数
        PluginConfig config = new PluginConfig();
        // cacheDir and apkFileName are relative to getFilesDir(), matching where the constructor
        // copied the file. The plugin name serves as partKey, as pluginName and as the storage
        // key.
        config.pluginType = 2;
        config.pluginCacheDir = cacheDir;
        config.pluginFileName = apkFileName;
        config.partKey = baseConfig.getPluginName();
        config.pluginName = baseConfig.getPluginName();
        config.baseVerCode = pluginUpdate.getBaseVerCode();
        config.verCode = pluginUpdate.getVersionCode();
        // 存储更新结果
        CloudGameService.getInstance().getStorage().save(baseConfig.getPluginName(), WLCGGsonUtils.toJSONString(config));
    }

}
