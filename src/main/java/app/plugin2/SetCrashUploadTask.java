/*
 * Task that, when run, passes the flag captured at construction to setCrashUpload on the
 * CrashPlugin owner's crash catcher.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetCrashUploadTask extends WLCGTaskRunnable {
    public final boolean enabled;
    public final CrashPlugin owner;

    public SetCrashUploadTask(CrashPlugin owner, boolean bool) {
        super("setCrashUpload", 20);
        this.owner = owner;
        enabled = bool;
    }

    @Override
    public final void runImpl() {
        owner.crashCatch.setCrashUpload(enabled);
    }
}
