/*
 * Retries a failed patch download, always from the updater's backupUrl rather than the URL that
 * failed.
 */
package plugin.remoteupdate;

public final class PatchRetryTask implements Runnable {
    public final PatchDownloadListener listener;

    public PatchRetryTask(PatchDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.updater.downloadPatch(listener.updater.backupUrl);
    }
}
