package com.fenvemex.shadow.core.runtime;

import android.content.Intent;
import android.os.IBinder;

/** A plugin's Service, hosted in the host process by PluginServiceManager. */
public class ShadowService extends ShadowContext {
    public void onCreate() {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean onUnbind(Intent intent) {
        return false;
    }

    public void onDestroy() {
    }
}
