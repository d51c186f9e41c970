/*
 * Task named "setFirstGameScreenTime" that hands the stored long time to the plugin's crash catch.
 * crashCatch is read only when the task runs, so it must be set by then.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetFirstGameScreenTimeTask extends WLCGTaskRunnable {
    public final CrashPlugin plugin;
    public final long screenTime;

    public SetFirstGameScreenTimeTask(CrashPlugin target, long screenTime) {
        super("setFirstGameScreenTime");
        this.plugin = target;
        this.screenTime = screenTime;
    }

    @Override
    public final void runImpl() {
        this.plugin.crashCatch.setFirstGameScreenTime(screenTime);
    }
}
