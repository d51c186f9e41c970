/*
 * Task named "setContainerSdkVerCode" that hands the stored code to the plugin's crash catch when
 * run. Unlike the other setter tasks, it passes 20 to the base constructor. crashCatch is read
 * only at run time.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetContainerSdkVerCodeTask extends WLCGTaskRunnable {
    public final CrashPlugin plugin;
    public final String containerSdkVerCode;

    public SetContainerSdkVerCodeTask(CrashPlugin target, String containerSdkVerCode) {
        super("setContainerSdkVerCode", 20);
        this.plugin = target;
        this.containerSdkVerCode = containerSdkVerCode;
    }

    @Override
    public final void runImpl() {
        this.plugin.crashCatch.setContainerSdkVerCode(this.containerSdkVerCode);
    }
}
