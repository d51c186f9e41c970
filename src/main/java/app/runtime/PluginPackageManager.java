package app.runtime;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** Answers a loaded plugin's questions about its own package from the plugin's manifest. */
public final class PluginPackageManager {
    public final PackageInfo packageInfo;
    public final ApplicationInfo applicationInfo;

    public PluginPackageManager(PackageInfo packageInfo, ApplicationInfo applicationInfo) {
        this.packageInfo = packageInfo;
        this.applicationInfo = applicationInfo;
    }

    /** The plugin's application info (with its meta-data), or null for another package. */
    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        return packageInfo.packageName.equals(packageName) ? applicationInfo : null;
    }
}
