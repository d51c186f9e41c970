/*
 * Task named "setGameSdkVerCode" that hands the stored version code to the plugin's crash catch.
 * crashCatch is read only at run time, so it must be set first.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetGameSdkVerCodeTask extends WLCGTaskRunnable {
    public final CrashPlugin plugin;
    public final String sdkVerCode;

    public SetGameSdkVerCodeTask(CrashPlugin target, String sdkVerCode) {
        super("setGameSdkVerCode");
        this.plugin = target;
        this.sdkVerCode = sdkVerCode;
    }

    @Override
    public final void runImpl() {
        this.plugin.crashCatch.setGameSdkVerCode(this.sdkVerCode);
    }
}
