package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

/** Task to set tenant ID on the crash catch instance */
public final class SetTenantIdTask extends WLCGTaskRunnable {
    public final String tenantId;
    public final CrashPlugin crashPlugin;

    public SetTenantIdTask(CrashPlugin crashPlugin, String tenantId) {
        super("setTenantId", 20);
        this.crashPlugin = crashPlugin;
        this.tenantId = tenantId;
    }

    /**
     * crashCatch must already be set when this runs, or a NullPointerException is thrown.
     */
    @Override
    public void runImpl() {
        crashPlugin.crashCatch.setTenantId(tenantId);
    }
}
