package callback;

/**
 * Asked when a patch update failed with a retryable error: returns true when it started another
 * way to update (the whole package), false when the failure stands.
 */
public interface PluginUpdateCallback {
    boolean canRetry();
}
