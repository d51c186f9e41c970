package listener;

import callback.PluginUpdateCallback;

/** Retry handler for an update that has no fallback: a failure is final. */
public final class DefaultUpdateListener implements PluginUpdateCallback {
    @Override
    public boolean canRetry() {
        return false;
    }
}
