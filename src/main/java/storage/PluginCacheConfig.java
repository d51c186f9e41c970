package storage;

/** Folder (in the app's cache folder) that plugin packages and patches are downloaded to. */
public final class PluginCacheConfig {
    public static final String updateDirName = "wl_plugin_update";

    private PluginCacheConfig() {
    }
}
