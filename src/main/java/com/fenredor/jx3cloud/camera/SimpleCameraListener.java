package com.fenredor.jx3cloud.camera;

import android.hardware.Camera;

/**
 * Every callback is an empty no-op, so subclasses override only the camera events they need.
 */
public class SimpleCameraListener implements CameraListener {
    @Override
    public void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror) {

    }

    @Override
    public void onPreview(byte[] bytes, Camera camera) {

    }

    @Override
    public void onCameraError(Exception e) {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onCameraInitialized(Camera camera, int cameraId, int displayOrientation, boolean isMirror) {

    }
}
