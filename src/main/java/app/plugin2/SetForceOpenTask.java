/*
 * Deferred task, named setForceOpen and built with 20 as second constructor argument, that passes
 * the flag to the crash plugin's crashCatch. crashCatch must already be set when it runs.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

/** Task to set force open flag for crash catching */
public final class SetForceOpenTask extends WLCGTaskRunnable {
    public final boolean forceOpen;
    public final CrashPlugin crashPlugin;

    public SetForceOpenTask(CrashPlugin crashPlugin, boolean forceOpen) {
        super("setForceOpen", 20);
        this.crashPlugin = crashPlugin;
        this.forceOpen = forceOpen;
    }

    @Override
    public void runImpl() {
        crashPlugin.crashCatch.setForceOpen(forceOpen);
    }
}
