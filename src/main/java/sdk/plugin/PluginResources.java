package sdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

/** Reads a plugin apk's resources and its Application class name without installing it. */
public final class PluginResources {
    private PluginResources() {
    }

    /** The apk's own resources, with the host's display metrics and configuration. */
    public static Resources loadResources(Context context, File apkFile, String tag) {
        try {
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkFile.getAbsolutePath());
            Resources host = context.getResources();
            return new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("load resources of " + tag + " from " + apkFile + " fail", e);
        }
    }

    public static String getFileApplicationName(Context context, File apkFile) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        return packageInfo == null || packageInfo.applicationInfo == null ? null : packageInfo.applicationInfo.className;
    }
}
