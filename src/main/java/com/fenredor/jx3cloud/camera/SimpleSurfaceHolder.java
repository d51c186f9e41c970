package com.fenredor.jx3cloud.camera;

import android.view.SurfaceHolder;

/**
 * Every SurfaceHolder callback is empty, so subclasses override only the surface events they need.
 */
public class SimpleSurfaceHolder implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
