package com.fenredor.jx3cloud.camera;

import android.hardware.Camera;

/**
 * Callbacks from CameraHelper. The byte array passed to onPreview is handed back to the camera as
 * soon as the call returns.
 */
public interface CameraListener {

    /**
     * 打开摄像头时触发
     *
     * @param mCamera           当前摄像头实例
     * @param mCameraId         当前摄像头id
     * @param displayOrientation 摄像头方向角度
     * @param isMirror          是否镜像显示
     */
    void onCameraOpened(Camera mCamera, int mCameraId, int displayOrientation, boolean isMirror);

    /**
     * data is an NV21 frame, already mirrored when the helper was built with isMirror.
     */
    void onPreview(byte[] data, Camera camera);

    void onCameraError(Exception e);

    void onCameraClosed();

    void onCameraInitialized(Camera camera, int mCameraId, int displayOrientation, boolean isMirror);
}
