/*
 * Drives loading of one plugin described by a PluginConfig and offers helpers for its files. The
 * constructor builds a PluginPreparer and a delegate provider, then registers that provider with
 * Shadow's delegate and content-provider holders. load starts a timer and hands this loader and
 * the callback to a PluginLoadTask run off the calling thread. recycleInvalidVersions prunes old
 * version directories, and extractSo unpacks native libraries into installedApk's library path, so
 * installedApk must be set before extractSo is called.
 */
package app.plugin;

import android.content.Context;
import android.os.Build;

import com.obrevo.utils.WLCGAbiUtils;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTimeLogger;
import com.obrevo.utils.log.WLLog;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.fenvemex.shadow.core.common.InstalledApk;
import com.fenvemex.shadow.core.runtime.container.ContentProviderDelegateProviderHolder;
import com.fenvemex.shadow.core.runtime.container.DelegateProviderHolder;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

import cloud.brironor.task.KeepPackages;
import sdk.plugin.ZipArchive;
import zip.SoExtractor;

public final class PluginLoader {

    static {
        // Runs once per class load, before any instance is created.
        WLCGConfigUtils.detectNonSdkApiUsageOnAndroidP();
    }

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("PluginLoadUtils");
    public static final String[] hostWhiteList = KeepPackages.packages;

    public final PluginConfig config;
    public final Context context;
    public final PluginDelegateProvider provider;
    public final PluginPreparer preparer;
    public final String partKey;
    public WLCGTimeLogger timeLogger;
    /**
     * Stays null until assigned by code outside this class; extractSo depends on it.
     */
    public InstalledApk installedApk = null;

    public PluginLoader(
            Context context,
            PluginConfig config
    ) {
        this.context = context;
        this.partKey = config.partKey;
        this.config = config;

        preparer = new PluginPreparer(config);
        provider = new PluginDelegateProvider(context.getApplicationContext());
        provider.init();

        // The provider is stored under its own key so the Shadow runtime can find it later.
        DelegateProviderHolder.setDelegateProvider(provider.getKey(), provider);
        ContentProviderDelegateProviderHolder.setContentProviderDelegateProvider(provider);
    }

    public void load(final LoadCallback callback) {
        timeLogger = new WLCGTimeLogger("Plugin[" + partKey + "]Load");
        timeLogger.addSplit("prepareInTask");
        //另起线程执行
        WLCGAsyncTask.run(new PluginLoadTask(this, callback), 101);
    }

    /**
     * Decides whether native libraries must be unpacked, judged by the first entry under
     * jniPrefix: compressed entries need extraction, STORED ones do not. With no matching entry
     * the result is false, and a read failure becomes an IllegalArgumentException.
     */
    public static boolean isEntryCompressed(final File apkFile, final String jniPrefix) {
        // Below Android M (API 23) the answer is always true, without opening the APK.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        try (final ZipArchive zipArchive = new ZipArchive(apkFile)) {
            final Enumeration<? extends ZipEntry> e = zipArchive.entries();

            while (e.hasMoreElements()) {
                final ZipEntry entry = e.nextElement();
                final String name = entry.getName();
                if (!name.startsWith(jniPrefix)) {
                    continue;
                }
                // Only the first matching entry is checked; for example a STORED
                // "lib/arm64-v8a/libx.so" returns false for the whole prefix.
                return entry.getMethod() != ZipEntry.STORED;
            }

            return false;
        } catch (final IOException ex) {
            throw new IllegalArgumentException("读取apk失败，apkFile==" + apkFile, ex);
        }
    }

    /**
     * Deletes version directories under files/wl_plugin/<pluginName> whose numeric name is below
     * config.baseVerCode. With baseVerCode 5, "3" is deleted, "5" and "7" are kept, and "tmp" is
     * deleted because it does not parse. Any error is logged and swallowed.
     */
    public void recycleInvalidVersions() {
        try {
            File pluginRootDir = new File(context.getFilesDir(), "wl_plugin/" + config.pluginName);
            File[] verDir = pluginRootDir.listFiles();
            // listFiles returns null when the directory is missing or unreadable, so there is
            // nothing to prune.
            if (verDir == null) return;
            for (File dir : verDir) {
                boolean dirRemove = false;

                try {
                    if (Integer.parseInt(dir.getName()) < config.baseVerCode) {
                        dirRemove = true;
                    }
                } catch (NumberFormatException e) {
                    dirRemove = true;
                }

                if (dirRemove) {
                    boolean ret = WLCGFileUtils.deleteDir(dir);
                    WLLog.d(TAG, "recyleInvalidPlugins " + dir.getAbsolutePath() + " " + ret);
                } else {
                    WLLog.d(TAG, "recyleInvalidPlugins skip " + dir.getAbsolutePath());
                }

            }
        } catch (Exception e) {
            WLLog.e(TAG, "recyleInvalidPlugin fail", e);
        }
    }

    /**
     * Picks the preferred ABI that both host and APK support, then extracts that ABI's libraries
     * only when isEntryCompressed says so. Any failure, including a null installedApk, is rethrown
     * as a RuntimeException.
     */
    public void extractSo(final File apkFile, String partKey) {
        try {
            final File targetDir = new File(installedApk.libraryPath);

            // 对应宿主apk支持的abi架构中查找首先插件当前的abi架构，并返回
            String abi = WLCGAbiUtils.getPluginPreferredAbi(WLCGAbiUtils.getPluginSupportedAbis(context), apkFile);
            // An empty ABI means the APK has no libraries for a supported ABI, so nothing is
            // extracted.
            if (abi.isEmpty()) {
                WLLog.d(TAG, "插件没有so");
                return;
            }
            final String jniPrefix = "lib/" + abi + "/";

            boolean needExportNativeLibs = isEntryCompressed(apkFile, jniPrefix);
            WLLog.d(TAG, "extractSo partKey:" + partKey
                            + ",apkFile:" + apkFile.getAbsolutePath()
                            + ",soDir:" + targetDir.getAbsolutePath()
                            + ",filter:" + jniPrefix
                            + ",needExtractNativeLibs:" + needExportNativeLibs
            );

            // 将压缩的so解压到插件的lib目录
            if (needExportNativeLibs) {
                // Scratch directory handed to SoExtractor next to the final library directory,
                // named from partKey.
                final File tempTargetDir = new File(targetDir, partKey + "_copied");
                SoExtractor.extract(apkFile, targetDir, tempTargetDir, jniPrefix);
            }
        } catch (Exception e) {
            throw new RuntimeException("extractSo failed", e);
        }
    }

}
