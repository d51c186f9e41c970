/*
 * Retries a failed whole-plugin download, always from the updater's backupUrl rather than the URL
 * that failed.
 */
package plugin.remoteupdate;

public final class WholeRetryTask implements Runnable {
    public final WholePluginDownloadListener listener;

    public WholeRetryTask(WholePluginDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.updater.downloadPlugin(listener.updater.backupUrl);
    }
}
