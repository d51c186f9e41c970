package com.fenredor.jx3cloud.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.fenredor.jx3cloud.camera.CameraConfig.CAMERA_LOCATION;
import com.fenredor.jx3cloud.camera.CameraConfig.CAMERA_QUALITY;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps the legacy android.hardware.Camera. Call init to open and configure the camera, then
 * startPreview to attach a 1x1 surface, after which NV21 frames reach the listener through one
 * recycled buffer. stop closes the camera, and release also detaches the views.
 */
public class CameraHelper implements Camera.PreviewCallback {
    private static final String TAG = "CameraHelper";

    private int mCameraId;//摄像头ID
    private Camera mCamera;

    private Activity currentActivity;//摄像头依附的 Activity
    private int displayOrientation = 0;
    private boolean isMirror = false;//是否对预览数据做镜像处理
    private Integer specificCameraId = null;//是否指定摄像头ID，0后置 1 前置，这个需要针对不同机型调节
    private CameraListener cameraListener;
    private final CAMERA_LOCATION cameraLocation;//手机摄像头方向
    private CAMERA_QUALITY cameraQuality;//摄像头质量，代表了预览尺寸
    private Point expectedPreviewSize;//预览尺寸，若该尺寸不存在则寻找一个最合适的尺寸

    private FrameLayout activityRootView;
    private SurfaceView previewDisplayView_surfaceView;
    private SurfaceHolder mSurfaceHolder;
    private TextureView previewDisplayView_textureView;

    /**
     * Rebinds the holder and restarts the preview each time the surface changes. This covers the
     * case where the surface did not exist yet when setPreviewView first ran.
     */
    private final SimpleSurfaceHolder surfaceHolderCallback = new SimpleSurfaceHolder() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.surfaceChanged(holder, format, width, height);
            if (holder.getSurface() == null) {
                return;
            }
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {
                Log.d(TAG, "Error starting camera preview: " + e.getMessage());
            }
        }
    };

    /**
     * specificCameraId has no setter here, so it always reaches the helper as null.
     */
    public static final class Builder {
        private boolean isMirror;
        private Integer specificCameraId;
        private CameraListener cameraListener;
        private CAMERA_LOCATION cameraLocation;
        private CAMERA_QUALITY cameraQuality;

        public Builder() {
        }

        /**
         * 摄像头数据回调接口
         *
         * @param val 回调接口
         * @return 当前builder
         */
        public Builder cameraListener(CameraListener val) {
            cameraListener = val;
            return this;
        }


        /**
         * 需要打开的摄像头方向
         *
         * @param val 摄像头方向
         * @return 当前builder
         */
        public Builder cameraLocation(CAMERA_LOCATION val) {
            cameraLocation = val;
            return this;
        }

        /**
         * 摄像头质量
         *
         * @param val 摄像头质量
         * @return 当前builder
         */
        public Builder cameraQuality(CAMERA_QUALITY val) {
            cameraQuality = val;
            return this;
        }


        /**
         * 是否对预览数据做镜像处理
         *
         * @param val 是否镜像
         * @return 当前builder
         */
        public Builder isMirror(boolean val) {
            isMirror = val;
            return this;
        }

        /**
         * A missing listener is only logged, not rejected. cameraQuality must be set, because the
         * constructor reads its preview size.
         */
        public CameraHelper build() {
            if (cameraListener == null) {
                Log.e(TAG, "cameraListener is null, callback will not be called");
            }
            return new CameraHelper(this);
        }
    }

    private CameraHelper(Builder builder) {
        specificCameraId = builder.specificCameraId;
        cameraListener = builder.cameraListener;
        cameraQuality = builder.cameraQuality;
        // SIZE_720P, for example, gives an expected size of 1280x720.
        expectedPreviewSize = new Point(cameraQuality.previewSize.width, cameraQuality.previewSize.height);
        isMirror = builder.isMirror;
        cameraLocation = builder.cameraLocation;
    }

    /**
     * Returns the first camera index whose facing matches, or -1 when none does. UNKNOWN uses
     * facing -1, so it always gives -1.
     */
    private int findCameraLocationId(CAMERA_LOCATION cameraLocation) {
        int mNumberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < mNumberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraLocation.facing) {
                return i;
            }
        }
        return -1;
    }

    //获取与 expectedSize最合适的PreviewSize
    private Camera.Size getBestSupportedSizeWithPreviewSize(List<Camera.Size> sizes, Point expectedSize) {
        // With no candidate sizes, the camera's current preview size is kept.
        if (sizes == null || sizes.size() == 0) {
            Camera.Parameters cameraParameters = mCamera.getParameters();
            return cameraParameters.getPreviewSize();
        }

        // An exact match wins. Otherwise, among sizes sharing the expected width or height, the
        // one closest in area wins. For 1280x720 against 1280x960 and 960x720, the offsets are
        // 307200 and 230400, so 960x720 is chosen. If no size shares either dimension, the result
        // is null.
        int expectedWidth = expectedSize.x;
        int expectedHeight = expectedSize.y;
        Camera.Size[] sortedSizes = sizes.toArray(new Camera.Size[sizes.size()]);
        // The sort is ascending by area, which decides which candidate wins a tie.
        Arrays.sort(sortedSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                return Integer.compare(o1.width * o1.height, o2.width * o2.height);
            }
        });
        List<Camera.Size> listSize = Arrays.asList(sortedSizes);
        //当待选尺寸集合里的size和预览尺寸一样时直接返回
        Camera.Size optimalSize = null;
        List<Camera.Size> sizeListWidSameWidth = new ArrayList<>();//与预览尺寸宽度相同的 size
        List<Camera.Size> sizeListWidSameHeight = new ArrayList<>();//与预览尺寸高度相同的 size
        for (Camera.Size s : listSize) {
            if (expectedSize.x == s.width && expectedSize.y == s.height) {
                return s;
            }
            if (s.width == expectedSize.x) {
                sizeListWidSameWidth.add(s);
            }
            if (s.height == expectedSize.y) {
                sizeListWidSameHeight.add(s);
            }
        }
        //若当前待选尺寸集合里没有，则到尺寸差距最少的里面看一看。
        List<Camera.Size> mutableList = new ArrayList<>();
        if (optimalSize == null) {
            mutableList.addAll(sizeListWidSameWidth);
            mutableList.addAll(sizeListWidSameHeight);
            int minOffset = Integer.MAX_VALUE;
            for (Camera.Size s : mutableList) {
                int offset = Math.abs(s.width * s.height - expectedWidth * expectedHeight);
                // Because of <=, on an equal offset the later candidate wins. Later means larger
                // area, or from the same-height list.
                if (offset <= minOffset) {
                    optimalSize = s;
                    minOffset = offset;
                }
            }
        }
        return optimalSize;
    }

    /**
     * 获取摄像头方向
     *
     * @return 摄像头方向
     */
    public CAMERA_LOCATION getCameraLocation() {
        return cameraLocation;
    }

    /**
     * 获取摄像头旋转角度
     *
     * @return 摄像头角度
     */
    public int getCameraRotation() {
        // displayOrientation is never assigned after its declaration in this class, so this always
        // returns 0.
        return displayOrientation;
    }

    /**
     * 获取真实预览尺寸
     *
     * @return 预览尺寸
     */
    public Camera.Size getRealPreViewSize() {
        Camera.Parameters cameraParameters = mCamera.getParameters();
        return cameraParameters.getPreviewSize();
    }

    /**
     * 初始化并打开摄像头
     */
    public void init(Activity activity) {
        // Locked together with stop, release and isStopped. A second init while the camera is open
        // does nothing.
        synchronized (this) {
            if (mCamera != null) {
                return;
            }
            currentActivity = activity;
            mCameraId = findCameraLocationId(cameraLocation);
            if (specificCameraId != null && specificCameraId <= mCameraId) {
                mCameraId = specificCameraId;
            }
            // Without a matching camera, the error goes to the listener and mCamera stays null.
            if (mCameraId == -1) {
                if (cameraListener != null) {
                    cameraListener.onCameraError(new Exception("camera not found"));
                }
                return;
            }
            if (mCamera == null) {
                mCamera = Camera.open(mCameraId);
            }

            try {
                Camera.Size previewSize;
                Camera.Parameters cameraParameters = mCamera.getParameters();
                // The buffer size below and the mirroring in onPreviewFrame both assume NV21.
                cameraParameters.setPreviewFormat(ImageFormat.NV21);
                previewSize = cameraParameters.getPreviewSize();
                List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
                if (supportedPreviewSizes != null && supportedPreviewSizes.size() > 0) {
                    previewSize = getBestSupportedSizeWithPreviewSize(supportedPreviewSizes, expectedPreviewSize);
                }
                // Picks the lowest supported rate at or above the quality rate, or else the
                // highest rate. A quality rate of 30 with rates [15, 24, 30, 60] gives 30; with
                // [15, 24] it gives 24.
                if (cameraQuality != null) {
                    List<Integer> fpsRanges = cameraParameters.getSupportedPreviewFrameRates();
                    Collections.sort(fpsRanges);
                    int limitFPS = cameraQuality.videoFrameRate;
                    int selectFps = 0;
                    for (Integer fps : fpsRanges) {
                        if (fps >= limitFPS) {
                            selectFps = fps;
                            Log.w(TAG, "init: camera preview fps = " + limitFPS);
                            break;
                        }
                    }
                    if (selectFps == 0) {
                        selectFps = fpsRanges.get(fpsRanges.size() - 1);
                    }
                    cameraParameters.setPreviewFrameRate(selectFps);
                }
                cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
                // Focus preference is continuous-picture, then continuous-video, then auto. If
                // none is offered, the default is kept.
                List<String> focusModes = cameraParameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.size() > 0) {
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                }
                mCamera.setParameters(cameraParameters);
                // NV21 uses 12 bits per pixel, so 1280x720 needs 1280*720*12/8 = 1,382,400 bytes.
                int imageBufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                ByteBuffer mBuffer = ByteBuffer.allocateDirect(imageBufferSize);
                // Frames are delivered only into queued buffers. With a single buffer, frames
                // arriving before onPreviewFrame re-queues it are dropped.
                mCamera.setPreviewCallbackWithBuffer(this);
                mCamera.addCallbackBuffer(mBuffer.array());

                // Fires before any preview surface is attached. onCameraOpened comes later, from
                // setPreviewView.
                if (cameraListener != null) {
                    cameraListener.onCameraInitialized(mCamera, mCameraId, displayOrientation, isMirror);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (cameraListener != null) {
                    cameraListener.onCameraError(e);
                }
            }
        }
    }

    public boolean isStopped() {
        synchronized (this) {
            return mCamera == null;
        }
    }

    /**
     * Mirroring happens in place on the camera's own buffer, which is re-queued once the listener
     * returns. A listener that keeps the bytes past the call must copy them.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.e(TAG, "onPreviewFrame: " + data.hashCode());
        if (cameraListener != null) {
            if (isMirror) {
                int width = camera.getParameters().getPreviewSize().width;
                int height = camera.getParameters().getPreviewSize().height;
                byte[] mirror = CameraUtils.NV21Mirror(data, width, height);//镜像处理后
                cameraListener.onPreview(mirror, camera);
            } else {
                cameraListener.onPreview(data, camera);
            }
        }
        camera.addCallbackBuffer(data);
    }

    /**
     * 释放摄像头资源
     */
    public void release() {
        // stop runs first so that onCameraClosed still reaches the listener before it is cleared.
        // Because the expected size and quality are cleared, a released helper cannot be reopened
        // with init.
        synchronized (this) {
            stop();
            specificCameraId = null;
            cameraListener = null;
            expectedPreviewSize = null;
            cameraQuality = null;
            currentActivity = null;
            if (activityRootView != null && previewDisplayView_surfaceView != null) {
                activityRootView.removeView(previewDisplayView_surfaceView);
                previewDisplayView_surfaceView = null;
            }
            if (activityRootView != null && previewDisplayView_textureView != null) {
                activityRootView.removeView(previewDisplayView_textureView);
                previewDisplayView_textureView = null;
            }
            activityRootView = null;
        }
    }


    /**
     * Does nothing until startPreview has created the surface view. onCameraOpened fires only when
     * binding and starting the preview succeed.
     */
    public void setPreviewView() {
        if (previewDisplayView_surfaceView != null) {
            try {
                mSurfaceHolder = previewDisplayView_surfaceView.getHolder();
                mSurfaceHolder.addCallback(surfaceHolderCallback);
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                if (cameraListener != null) {
                    cameraListener.onCameraOpened(mCamera, mCameraId, displayOrientation, isMirror);
                }
            } catch (Exception e) {
                Log.e(TAG, "setPreviewView: error = " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while the camera is closed. The 1x1 view at bottom-start gives the preview a
     * surface while staying practically invisible.
     */
    public void startPreview(FrameLayout container) {
        if (null == mCamera) return;
        Log.e("basepresenter", "startPreview: ");
        if (previewDisplayView_surfaceView == null) {
            mCamera.getParameters().getPreviewSize();
            previewDisplayView_surfaceView = new SurfaceView(currentActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;

            // addView is posted, so the surface may not exist yet when setPreviewView runs.
            // surfaceChanged restarts the preview once it does.
            container.post(new Runnable() {
                @Override
                public void run() {
                    container.addView(previewDisplayView_surfaceView, layoutParams);
                }
            });
        }
        setPreviewView();
    }
    /**
     * 停止预览
     */
    public void stop() {
        // Clearing the callback before stopPreview and release stops further frames reaching
        // onPreviewFrame. onCameraClosed is called while the lock is held.
        synchronized (this) {
            if (mCamera == null) {
                return;
            }
            //释放了,onPreviewFrame 不会被调用
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            if (cameraListener != null) {
                cameraListener.onCameraClosed();
            }
        }
    }
}
