/*
 * Deferred task that hands recordId to the crash plugin's crashCatch when run. It dereferences
 * crashCatch directly, so it must run after the plugin loads.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

/** Task to set record ID for crash tracking */
public final class SetRecordIdTask extends WLCGTaskRunnable {
    public final String recordId;
    public final CrashPlugin crashPlugin;

    public SetRecordIdTask(CrashPlugin crashPlugin, String recordId) {
        super("setRecordId");
        this.crashPlugin = crashPlugin;
        this.recordId = recordId;
    }

    @Override
    public void runImpl() {
        crashPlugin.crashCatch.setRecordId(recordId);
    }
}
