/*
 * Task that passes the boolean given at construction to setCacheCrashFile on the owner's crash
 * catcher. Unlike its sibling setter tasks, it uses the constructor without a second argument.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetCacheCrashFileTask extends WLCGTaskRunnable {
    public final boolean enabled;
    public final CrashPlugin owner;

    public SetCacheCrashFileTask(CrashPlugin owner, boolean bool) {
        super("setCacheCrashFile");
        this.owner = owner;
        enabled = bool;
    }

    @Override
    public final void runImpl() {
        owner.crashCatch.setCacheCrashFile(enabled);
    }
}
