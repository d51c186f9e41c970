package com.obrevo.storage.protocol;

import android.content.Context;

import com.eldanex.bridge.listener.GetUniqueIdListener;

/** Gives the device's lasting unique id. */
public interface UniqueIdProtocol {
    void get(Context context, GetUniqueIdListener listener);
}
