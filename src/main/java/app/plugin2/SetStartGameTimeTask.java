/*
 * Task named "setStartGameTime" that hands the stored long time to the plugin's crash catch.
 * crashCatch is read only at run time, so it must be set first.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetStartGameTimeTask extends WLCGTaskRunnable {
    public final CrashPlugin plugin;
    public final long startTime;

    public SetStartGameTimeTask(CrashPlugin target, long startTime) {
        super("setStartGameTime");
        this.plugin = target;
        this.startTime = startTime;
    }

    @Override
    public final void runImpl() {
        this.plugin.crashCatch.setStartGameTime(startTime);
    }
}
