package com.fenvemex.shadow.core.runtime;

/** A plugin's Application; created by the loader and started with onCreate on the main thread. */
public class ShadowApplication extends ShadowContext {
    public void onCreate() {
    }
}
