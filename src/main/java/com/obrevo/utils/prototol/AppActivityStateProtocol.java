package com.obrevo.utils.prototol;

import android.content.Context;

/** Tracks the app's activities (registered on the Application by CloudGameService.init2). */
public interface AppActivityStateProtocol {
    void register(Context application);

    void unRegister(Context application);

    boolean isInMultiWindowMode();
}
