package com.syverio.client.inner;

import android.content.Context;

/**
 * The hot-fix module: loads an installed patch as the application attaches its base context, and
 * asks for a newer one once the application is created.
 */
public interface XGHF {
    void onApplicationAttachBaseContext(Context context);

    void onApplicationCreate(Context context);
}
