/*
 * Task named updatePlugin that calls updatePluginReal on a GamePlugin owner with the update
 * descriptor, listener and callback captured at construction. It mirrors PluginUpdateTask, which
 * does the same for a CrashPlugin owner. Because its fields are final, each instance carries
 * exactly one update request.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import callback.PluginUpdateCallback;

public final class PluginUpdateTaskRunner extends WLCGTaskRunnable {

    public final WLUpdateBase base;
    public final WLPluginUpdateListener listener;
    public final PluginUpdateCallback callback;
    public final GamePlugin owner;

    public PluginUpdateTaskRunner(GamePlugin owner, final WLUpdateBase base,
                           final WLPluginUpdateListener listener, PluginUpdateCallback callback) {
        super("updatePlugin", -100);
        this.owner = owner;
        this.base = base;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void runImpl() {
        owner.updatePluginReal(base, listener, callback);
    }
}
