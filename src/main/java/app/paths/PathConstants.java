package app.paths;

/** Folder (in the app's data folder) where applied patches are kept, one folder per version. */
public final class PathConstants {
    public static final String cacheDirName = "wl_patch_cache";

    private PathConstants() {
    }
}
