package com.fenredor.jx3cloud.camera;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Static helpers for frame data, output files, preview orientation and codec lookup.
 */
public class CameraUtils {
    private static final String TAG = "wl_encoder";

    /**
     * Mirrors an NV21 frame horizontally in place and returns the same array, so the input is
     * modified. data must hold at least width*height*3/2 bytes, for example 1,382,400 for
     * 1280x720.
     */
    public static byte[] NV21Mirror(byte[] data, int imageWidth, int imageHeight) {

        int i;
        int left, right;
        // mirror Y
        for (i = 0; i < imageHeight; i++) {
            left = i * imageWidth;
            right = (i + 1) * imageWidth - 1;
            while (left < right) {
                // swap the value at the left and right indices
                byte y = data[left];
                data[left] = data[right];
                data[right] = y;
                left++;
                right--;
            }
        }
        // mirror U and V
        int uv = 0;
        // The chroma part starts at width*height and has height/2 rows of width bytes each. right
        // starts at width-2, the first byte of the row's last pair.
        for (i = 0; i < imageHeight / 2; i++) {
            left = uv + (imageWidth * imageHeight);
            right = uv + (imageWidth * imageHeight) + imageWidth - 2;
            while (left < right) {
                byte u = data[left];
                data[left] = data[right];
                data[right] = u;
                left++;
                right++;
                byte v = data[left];
                data[left] = data[right];
                data[right] = v;
                left++;
                right -= 3;
            }
            uv += imageWidth;
        }
        return data;
    }

    /**
     * A null or empty tag yields the bare TAG.
     */
    public static final String buildTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return TAG;
        } else {
            return TAG + "[" + tag + "]";
        }
    }

    /**
     * Any existing file is deleted first, so the result is a new empty file. A creation failure is
     * only logged.
     */
    public static void createFile(File muxerFile) {
        if (muxerFile == null) {
            Log.w(TAG,"file is null");
            return;
        }
        if (muxerFile.exists()) {
            muxerFile.delete();
        }
        try {
            muxerFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG,"create file [" + muxerFile.getAbsolutePath() +  "] fail:" + e.toString());
        }
    }


    /**
     * On API 30 and later, the directory sits under the app-specific DCIM directory of the first
     * external volume. Earlier versions use the shared storage root. A mkdirs failure is only
     * logged, so the returned directory may not exist.
     */
    public static File getParentDir(Context context) {
        File parentFile = null;
        if (Build.VERSION.SDK_INT >= 30) {
            Log.w(TAG, "is android 11 use ContextCompat.getExternalFilesDirs!");
            File[] files = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM);
            File file = files[0];
            String absolutePath = file.getAbsolutePath();
            parentFile = new File(absolutePath + File.separator + TAG);
        } else {
            parentFile = new File(Environment.getExternalStorageDirectory(), TAG);
        }
        if (!parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            Log.d(buildTag("Utils"), "create ParentDir :" + mkdirs);
        }
        Log.d(buildTag("Utils"), parentFile.getAbsolutePath());
        return parentFile;
    }

    /**
     * Returns (cameraRotation - screen degrees + 360) % 360, with unknown screen rotations counted
     * as 0. For example, 90 with ROTATION_90 gives 0, 270 with ROTATION_0 gives 270, and 0 with
     * ROTATION_270 gives 90. The result lies in 0..359 only for cameraRotation in 0..359.
     */
    public static int getPreviewOrientation(int ScreenRotation, int cameraRotation, int cameraFacing) {
        Log.e(TAG, "getPreviewOrientation: " + "ScreenRotation = " + ScreenRotation + " cameraRotation = " + cameraRotation + " cameraFacing =" + cameraFacing);
        int rotation = 0;
        switch (ScreenRotation) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        int orientation = cameraRotation - rotation;
        orientation = (orientation + 360) % 360;
        Log.e(TAG, "getPreviewOrientation result = " + orientation);
        return orientation;
    }
    /**
     * Returns true as soon as any non-encoder codec lists the HEVC type. Any exception gives
     * false.
     */
    public static boolean isCanUseH265Codec(){
        try {
            LinkedList<MediaCodecInfo> decodecs = new LinkedList<>();
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            Collections.addAll(decodecs, mediaCodecList.getCodecInfos());
            if (decodecs.size() > 0) {
                for (MediaCodecInfo decodec : decodecs) {
                    if (!decodec.isEncoder()) {
                        String[] types = decodec.getSupportedTypes();
                        for (String type : types) {
                            if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                                Log.i("selectCodec", "SelectCodec : " + decodec.getName());
                                return true;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return false;
    }
}
