package com.fenredor.jx3cloud.camera;

import android.hardware.display.DisplayManager;
import android.util.Log;

/**
 * Only logs each display event and takes no other action. Subclass and override to react to
 * displays being added, removed or changed.
 */
public class SimpleDisplayListener implements DisplayManager.DisplayListener {

    private static final String TAG = "SimpleDisplayListener";

    @Override
    public void onDisplayAdded(int displayId) {

        Log.i(TAG, "Display #" + displayId + " added.");
    }

    @Override
    public void onDisplayRemoved(int displayId) {

        Log.i(TAG, "Display #" + displayId + " removed.");
    }

    @Override
    public void onDisplayChanged(int displayId) {

        Log.i(TAG, "Display #" + displayId + " changed.");
    }

}
