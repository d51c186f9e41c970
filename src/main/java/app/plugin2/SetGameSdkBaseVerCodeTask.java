/*
 * Task named "setGameSdkBaseVerCode" that hands the stored base version code to the plugin's crash
 * catch. crashCatch is read only when the task runs, so it must be set by then.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetGameSdkBaseVerCodeTask extends WLCGTaskRunnable {
    public final String sdkBaseVerCode;
    public final CrashPlugin plugin;

    public SetGameSdkBaseVerCodeTask(CrashPlugin target, String sdkBaseVerCode) {
        super("setGameSdkBaseVerCode");
        this.plugin = target;
        this.sdkBaseVerCode = sdkBaseVerCode;
    }

    @Override
    public final void runImpl() {
        this.plugin.crashCatch.setGameSdkBaseVerCode(this.sdkBaseVerCode);
    }
}
