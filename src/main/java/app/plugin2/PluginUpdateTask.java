/*
 * Task named updatePlugin that, when run, forwards its stored update descriptor, listener and
 * callback to updatePluginReal on a CrashPlugin owner. It matches PluginUpdateTaskRunner except
 * for the owner's type. Both pass -100 as the second constructor argument, lower than
 * InitCrashSdkTask's -10 and the crash setter tasks' 20.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import callback.PluginUpdateCallback;

public final class PluginUpdateTask extends WLCGTaskRunnable {

    public final WLUpdateBase base;
    public final WLPluginUpdateListener listener;
    public final PluginUpdateCallback callback;
    public final CrashPlugin owner;

    public PluginUpdateTask(CrashPlugin owner, final WLUpdateBase base,
                     final WLPluginUpdateListener listener, PluginUpdateCallback callback) {
        super("updatePlugin", -100);
        this.owner = owner;
        this.base = base;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void runImpl() {
        owner.updatePluginReal(this.base, this.listener, this.callback);
    }
}
