package callback;

/** Told why a call into the game plugin could not be made. */
public interface PluginErrorCallback {
    void error(int code, String msg);
}
