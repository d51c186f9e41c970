/*
 * Task that, when run, initializes the owner's crash catcher with the owner's appContext. Its
 * second constructor argument evaluates to -10.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class InitCrashSdkTask extends WLCGTaskRunnable {
    public final CrashPlugin owner;

    public InitCrashSdkTask(CrashPlugin owner) {
        super("initCrashSdk", -100 + 90);
        this.owner = owner;
    }

    @Override
    public final void runImpl() {
        owner.crashCatch.init(owner.appContext);
    }
}
