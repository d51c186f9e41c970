/*
 * Makes sure a plugin APK file exists under the host's files directory and lays out its odex and
 * lib folders. When the file is missing it is copied from the host assets, which is only allowed
 * for pluginType 1. The result is an InstalledApk for the APK path, odex directory and lib
 * directory. prepare caches that result through the prepared flag, so later calls return the first
 * outcome.
 */
package app.plugin;

import android.content.Context;
import android.os.Build;

import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.fenvemex.shadow.core.common.InstalledApk;
import com.fenvemex.shadow.core.common.Logger;
import com.fenvemex.shadow.core.common.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PluginPreparer {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildGameSdkLogTAG("PreparePluginApkBloc");
    public static final Logger LOGGER = LoggerFactory.getLogger(PluginPreparer.class);

    public final String pluginFileName;
    public final String pluginCacheDir;
    public boolean prepared = false;
    public InstalledApk installedApk = null;
    public final PluginConfig config;

    public PluginPreparer(PluginConfig config) {
        this.pluginFileName = config.pluginFileName;
        this.pluginCacheDir = config.pluginCacheDir;
        this.config = config;
    }

    public InstalledApk prepare(Context hostContext) {
        // prepared is set before any work is done, so after a call that threw, later calls return
        // the current installedApk, which is still null.
        if (prepared) {
            return installedApk;
        }
        prepared = true;
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("preparePlugin");
        }
        // The cache directory is relative to the app's private files directory.
        File pluginApkDir = new File(hostContext.getFilesDir(), pluginCacheDir);//update plugin到缓存目录
        if (!pluginApkDir.exists()) {
            pluginApkDir.mkdirs();
        }
        File srcPluginFile = new File(pluginApkDir, pluginFileName);
        // An existing file, such as one written by an update, is reused as is and made read-only.
        if (srcPluginFile.exists()) {
            WLLog.d(TAG, "plugin file[" + srcPluginFile.getAbsolutePath() + "] exist");
            srcPluginFile.setReadOnly();
        } else {
            // Only pluginType 1 can fall back to the copy in assets; for any other type a missing
            // file is fatal.
            if (config.pluginType != 1) {
                throw new RuntimeException("更新后的插件文件{" + srcPluginFile.getAbsolutePath() + "}不存在");
            }
            // 从assets拷贝插件到缓存目录
            try {
                srcPluginFile.createNewFile();
                copyAssetToFile(hostContext, srcPluginFile);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        // Resolves to the same directory as pluginApkDir, so pluginApkFile is the same path as
        // srcPluginFile.
        File pluginInteralDir = new File(hostContext.getFilesDir(), pluginCacheDir);
        if (!pluginInteralDir.exists()) {
            pluginInteralDir.mkdirs();
        }

        File pluginApkFile = new File(pluginInteralDir, pluginFileName);


        // odex and lib are created next to the APK, inside the cache directory.
        File odexDir = new File(pluginApkFile.getParent(), "odex");
        File libDir = new File(pluginApkFile.getParent(), "lib");

        // A plain file at the odex path would block mkdir, so that case is reported separately.
        if (odexDir.exists() && !odexDir.isDirectory()) {
            throw new RuntimeException("odexDir目标路径" + odexDir.getAbsolutePath() + "已被其他文件占用");
        }
        if (!odexDir.exists()) {
            if (!odexDir.mkdir()) {
                throw new RuntimeException("odexDir目标路径" + odexDir.getAbsolutePath() + "创建目录失败");
            }
        }


        if (!libDir.exists()) {
            if (!libDir.mkdirs()) {
                throw new RuntimeException("libDir目标路径" + libDir.getAbsolutePath() + "创建目录失败");
            }
        }

        installedApk = new InstalledApk(pluginApkFile.getAbsolutePath(),
                odexDir.getAbsolutePath(), libDir.getAbsolutePath());
        return installedApk;
    }

    /**
     * Copies the asset whose name equals pluginFileName into desFile, creating the file if needed.
     * An IOException is rethrown unchecked, and both streams are closed in finally.
     */
    public void copyAssetToFile(Context hostContext, File desFile) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = hostContext.getAssets().open(pluginFileName);
            desFile.createNewFile();
            os = new FileOutputStream(desFile);
            WLCGFileUtils.copyFile(is, os);
            // Only on API levels above 33 is the copy made read-only here.
            if (Build.VERSION.SDK_INT > 33) {
                WLLog.d(TAG, "WL:Plug " + desFile.getAbsolutePath() + " setReadOnly");
                desFile.setReadOnly();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            WLCGFileUtils.closeIo(is);
            WLCGFileUtils.closeIo(os);
        }
    }
}
