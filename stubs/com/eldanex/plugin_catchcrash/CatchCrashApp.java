package com.eldanex.plugin_catchcrash;

import com.eldanex.bridge.crashsdk.CrashCatchHandle;
import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.eldanex.plugin_common.PluginApplication;

/**
 * Stand-in for the Application of the crash catcher plugin (the plugin package assets/wl_catchcrash.apk
 * names it; the real one ships inside that package). It hands the host its crash catcher.
 */
public class CatchCrashApp extends PluginApplication implements CrashCatchHandle {
    private final CrashCatcher crashCatcher = new CrashCatcher();

    @Override
    public ICrashCatch getCrashCatch() {
        return crashCatcher;
    }
}
