/*
 * Runnable that delivers a stored install result to the GamePlugin owner's installListener. It
 * passes the value returned by cloneOne rather than the stored object, and installListener must be
 * non-null when it runs.
 */
package app.plugin2;

import com.eldanex.gamesdk.entity.WLPluginInstallResult;

public final class InstallResultNotifier implements Runnable {

    public final WLPluginInstallResult result;
    public final GamePlugin owner;

    public InstallResultNotifier(GamePlugin owner,
                          WLPluginInstallResult installResult) {
        this.owner = owner;
        this.result = installResult;
    }

    @Override
    public final void run() {
        final WLPluginInstallResult r = result.cloneOne();
        owner.installListener.installPluginResult(r);
    }

}
