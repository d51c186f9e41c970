/*
 * Task that forwards the flag given at construction to setDebugMode on the owner's crash catcher.
 * Like the other crash setters, it takes 20 as its second constructor argument.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetDebugModeTask extends WLCGTaskRunnable {
    public final boolean enabled;
    public final CrashPlugin owner;

    public SetDebugModeTask(CrashPlugin owner, boolean bool) {
        super("setDebugMode", 20);
        this.owner = owner;
        enabled = bool;
    }

    @Override
    public final void runImpl() {
        owner.crashCatch.setDebugMode(enabled);
    }
}
