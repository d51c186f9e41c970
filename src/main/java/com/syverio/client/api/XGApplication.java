package com.syverio.client.api;

import android.app.Application;
import android.content.Context;

/**
 * The game's Application base: it starts the channel layer (SYVERIO) as the application attaches
 * its base context and is created.
 */
public class XGApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SYVERIO.getInstance().onApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SYVERIO.getInstance().onApplicationCreate(this);
    }
}
