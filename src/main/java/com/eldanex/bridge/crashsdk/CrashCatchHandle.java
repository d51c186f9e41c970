package com.eldanex.bridge.crashsdk;

import com.eldanex.bridge.WLCGPluginInfo;

/** Implemented by the crash plugin's Application: hands the host the crash collector. */
public interface CrashCatchHandle extends WLCGPluginInfo {
    ICrashCatch getCrashCatch();
}
