/*
 * Task named "setUserId" that hands the stored user id to the plugin's crash catch. crashCatch is
 * read only at run time, so it must be set first.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetUserIdTask extends WLCGTaskRunnable {
    public final CrashPlugin plugin;
    public final String userId;

    public SetUserIdTask(CrashPlugin target, String userId) {
        super("setUserId");
        this.plugin = target;
        this.userId = userId;
    }

    @Override
    public final void runImpl() {
        this.plugin.crashCatch.setUserId(userId);
    }
}
