package app.plugin3;

import com.fenvemex.shadow.core.common.InstalledApk;

import java.util.Map;

import app.classloader.PluginClassLoader;
import app.info.PluginInfo;

/**
 * Makes the class loader of a plugin apk, once per apk: a second load of the same apk gets the
 * cached loader. The host's class loader is the parent.
 */
public final class PluginApkLoader {
    private PluginApkLoader() {
    }

    public static PluginClassLoader load(InstalledApk apk, PluginInfo loadParameters, Map cache) {
        Object cached = cache.get(apk.apkFilePath);
        if (cached instanceof PluginClassLoader) {
            return (PluginClassLoader) cached;
        }
        PluginClassLoader loader = new PluginClassLoader(apk.apkFilePath, apk.oDexPath, apk.libraryPath,
                PluginApkLoader.class.getClassLoader(), loadParameters.hostWhiteList);
        cache.put(apk.apkFilePath, loader);
        return loader;
    }
}
