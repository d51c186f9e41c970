package app.update;

/**
 * The patch creator types (the int constants of app.util.IntHasher): the prefix of a patch's file
 * name tells which tool made it and so which applier takes it.
 */
public final class PluginCreatorType {
    public static final int APK = 1;
    public static final int DEX = 2;
    public static final int DEFAULT = 3;

    private PluginCreatorType() {
    }

    public static String getPrefixBy(int type) {
        switch (type) {
            case APK:
                return "apk_";
            case DEX:
                return "dex_";
            default:
                return "";
        }
    }

    public static String getNameBy(int type) {
        switch (type) {
            case APK:
                return "APK";
            case DEX:
                return "DEX";
            default:
                return "DEFAULT";
        }
    }
}
