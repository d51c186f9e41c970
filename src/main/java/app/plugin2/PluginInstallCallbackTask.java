/*
 * Runnable that calls initPlugin on the CrashPlugin owner with the given install listener, so that
 * call can be posted to another thread or queue.
 */
package app.plugin2;

import com.eldanex.gamesdk.listener.WLPluginInstallListener;

public final class PluginInstallCallbackTask implements Runnable {

    public final CrashPlugin owner;
    public final WLPluginInstallListener listener;

    public PluginInstallCallbackTask(CrashPlugin owner, final WLPluginInstallListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        owner.initPlugin(listener);
    }

}
