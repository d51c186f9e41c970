package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

/** Task to set game SDK version name on the crash catch instance */
public final class SetGameSdkVerNameTask extends WLCGTaskRunnable {
    public final String sdkVerName;
    public final CrashPlugin crashPlugin;

    public SetGameSdkVerNameTask(CrashPlugin crashPlugin, String sdkVerName) {
        // Uses the single-argument constructor, unlike the tasks that pass 20.
        super("setGameSdkVerName");
        this.crashPlugin = crashPlugin;
        this.sdkVerName = sdkVerName;
    }

    @Override
    public void runImpl() {
        // Needs crashCatch loaded; a null value throws NullPointerException.
        crashPlugin.crashCatch.setGameSdkVerName(sdkVerName);
    }
}
