package com.fenredor.jx3cloud.camera;

import android.hardware.Camera;

public class CameraConfig {
    /**
     * The message codes are public and must stay distinct from each other wherever they are
     * compared.
     */
    public static final int CAMERA_MESSAGE = 2342;
    public static final int CAMERA_MESSAGE_GAME_CONNECTED = 2344;
    public static final int CAMERA_MESSAGE_GAME_DISCONNECTED = 2343;
    private static final int IFRAME_INTERVAL = 2;
    public static boolean isH246First = true;


    public enum CAMERA_LOCATION {//摄像头取值对应 Camera.CameraInfo 的 facing
        BACK(0), FRONT(1), UNKNOWN(-1);

        public final int facing;

        CAMERA_LOCATION(int facing) {
            this.facing = facing;
        }

        /**
         * Converts an int facing value to a location. Only 0 and 1 are recognised; every other
         * value gives UNKNOWN. This overload takes an int, unlike the built-in valueOf(String).
         */
        public static CAMERA_LOCATION valueOf(int i) {
            if (i == 0) {
                return BACK;
            } else if (i == 1) {
                return FRONT;
            }
            return UNKNOWN;
        }
    }



    private static final int CONFIG_FRAME_RATE = 30;  //默认帧率
    private static final int BITRATE_PER = 1000;
    private static final int BIT_RATE_720P = 2000000;
    private static final int BIT_RATE_1080P = 4000000;
    private static final int BIT_RATE_1440P = 6000000;

    /**
     * Each quality bundles a preview size with encoder settings. 720P is 1280x720 at 2000000, and
     * 1080P is 1920x1080 at 4000000. Both use 30 fps and interval 2.
     */
    public enum CAMERA_QUALITY {
        SIZE_720P(new PreviewSize(1280, 720), BIT_RATE_720P, CONFIG_FRAME_RATE, IFRAME_INTERVAL),
        SIZE_1080P(new PreviewSize(1920, 1080), BIT_RATE_1080P, CONFIG_FRAME_RATE, IFRAME_INTERVAL);

        public final PreviewSize previewSize;
        public final int videoBitRate;
        public final int videoFrameRate;
        public final int iFrameInterval;

        CAMERA_QUALITY(PreviewSize previewSize, int videoBitRate, int videoFrameRate, int iFrameInterval) {
            this.previewSize = previewSize;
            this.videoBitRate = videoBitRate;
            this.videoFrameRate = videoFrameRate;
            this.iFrameInterval = iFrameInterval;
        }

        @Override
        public String toString() {
            return "CAMERA_QUALITY{" +
                    "previewSize=" + previewSize +
                    ", videoBitRate=" + videoBitRate +
                    ", videoFrameRate=" + videoFrameRate +
                    ", iFrameInterval=" + iFrameInterval +
                    '}';
        }
    }

    /**
     * Width and height are public and mutable.
     */
    public static class PreviewSize {
        public int width;
        public int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Camera.Size)) {
                return false;
            }
            Camera.Size size = (Camera.Size) obj;
            if (width == size.width && height == size.height) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "PreviewSize{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

}
