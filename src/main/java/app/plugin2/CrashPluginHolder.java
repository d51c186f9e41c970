package app.plugin2;

/** Holds the CrashPlugin singleton */
public abstract class CrashPluginHolder {
    /**
     * Created on the holder's first use; getInstance always returns this object.
     */
    public static final CrashPlugin instance = new CrashPlugin();
}
