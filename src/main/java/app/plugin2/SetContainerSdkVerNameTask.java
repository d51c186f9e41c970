/*
 * Task that hands the owner's crash catcher a fixed container SDK version name string set in the
 * constructor. Unlike the other setter tasks, it takes no value from its caller.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetContainerSdkVerNameTask extends WLCGTaskRunnable {
    public final String containerVerName;
    public final CrashPlugin owner;

    public SetContainerSdkVerNameTask(CrashPlugin owner) {
        super("setContainerSdkVerName", 20);
        this.owner = owner;
        containerVerName = "572-20250314";
    }

    @Override
    public final void runImpl() {
        owner.crashCatch.setContainerSdkVerName(containerVerName);
    }
}
