/*
 * Wraps a native YUV engine behind a lazily created singleton. startYuvEngine gets a native handle
 * from YuvBridge and stores it in cPtr. Every conversion, rotation, watermark and crop method then
 * passes that handle, with its buffers and sizes, to the matching YuvBridge call, and
 * stopYuvEngine releases the handle. The value -1 in cPtr means no engine, so callers must start
 * the engine before any other call. Until then, each method logs a warning through checkCptr and
 * returns without calling native code. Results go into arrays the caller supplies, not into return
 * values.
 */
package com.eldanex.encoder.utils;

import app.encoder.codec.CodecUtils;

import android.util.Log;

import com.eldanex.encoder.jnibridge.YuvBridge;

public class YuvUtils {

    public static final String TAG = CodecUtils.buildTag("YuvUtils");

    /**
     * The JVM initializes InstanceHolder only on the first getInstance call, and class
     * initialization runs once, so exactly one YuvUtils is created, and only when first asked for.
     */
    private static class InstanceHolder{
        public final static YuvUtils instance = new YuvUtils();
    }

    public static final YuvUtils getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Native engine handle, where -1 means not started or already stopped. checkCptr checks it
     * before every forwarding method. The field is public, so code outside this class can also
     * change it.
     */
    public long cPtr = -1;

    public void startYuvEngine() {
        // A second start only logs, so the first handle is kept and no second native engine is
        // requested.
        if (cPtr == -1) {
            cPtr = YuvBridge.startYuvEngine();
        }else{
            Log.d(TAG, "already startYuvEngine!");
        }
    }

    public void stopYuvEngine() {
        if (checkCptr("stopYuvEngine")) {
            YuvBridge.stopYuvEngine(cPtr);
            // Resetting to -1 after release makes later calls fail the checkCptr test instead of
            // passing a released handle, and it lets startYuvEngine create a fresh engine.
            cPtr = -1;
        }
    }

    /**
     * The rotate methods take height before width, the opposite of the format converters below.
     * dst receives the frame, and the dstSize and roateType arrays are handed to the native call
     * as they are.
     */
    public void I420ClockWiseRotate90(byte[] sourceY, int height, int width,byte[] dst, int[] dstSize, int[] roateType) {
        if (checkCptr("I420ClockWiseRotate90")) {
            YuvBridge.I420ClockWiseRotate90(cPtr, sourceY, height, width, dst, dstSize, roateType);
        }

    }

    public void NV21ClockWiseRotate90(byte[] sourceY, int height, int width, byte[] dst, int[] dstSize, int[] roateType) {
        if (checkCptr("NV21ClockWiseRotate90")) {
            YuvBridge.NV21ClockWiseRotate90(cPtr, sourceY, height, width, dst, dstSize, roateType);
        }
    }

    public void NV21ClockWiseRotate180(byte[] sourceY, int height, int width,byte[] dst, int[] dstSize, int[] roateType) {
        if (checkCptr("NV21ClockWiseRotate180")) {
            YuvBridge.NV21ClockWiseRotate180(cPtr, sourceY, height, width, dst, dstSize, roateType);
        }
    }

    public void NV21ClockWiseRotate270(byte[] sourceY, int height, int width,byte[] dst, int[] dstSize, int[] roateType) {
        if (checkCptr("NV21ClockWiseRotate270")) {
            YuvBridge.NV21ClockWiseRotate270(cPtr, sourceY, height, width, dst, dstSize, roateType);
        }
    }

    public void NV12ClockWiseRotate90(byte[] sourceY, int height, int width,byte[] dst, int[] dstSize, int[] roateType) {
        if (checkCptr("NV12ClockWiseRotate90")) {
            YuvBridge.NV12ClockWiseRotate90(cPtr, sourceY, height, width, dst, dstSize, roateType);
        }
    }

    public void YV12ClockWiseRotate90(byte[] sourceY, int height, int width,byte[] dst, int[] dstSize, int[] roateType) {
        if (checkCptr("YV12ClockWiseRotate90")) {
            YuvBridge.YV12ClockWiseRotate90(cPtr, sourceY, height, width, dst, dstSize, roateType);
        }

    }

    /**
     * The format converters take width before height, the reverse of the rotate methods, so
     * swapping the two silently passes wrong dimensions.
     */
    public void I420ToNV21(byte[] I420Src, byte[] NV21Dst, int width, int height) {
        if (checkCptr("I420ToNV21")) {
            YuvBridge.I420ToNV21(cPtr, I420Src, NV21Dst, width, height);
        }
    }
    public void I420ToYV12(byte[] I420Src, byte[] YV12Dst, int width, int height){
        if (checkCptr("I420ToYV12")) {
            YuvBridge.I420ToYV12(cPtr, I420Src, YV12Dst, width, height);
        }
    }

    public void NV21ToI420(byte[] NV21Src, byte[] I420Dst, int width, int height) {
        if (checkCptr("NV21ToI420")) {
            YuvBridge.NV21ToI420(cPtr, NV21Src, I420Dst, width, height);
        }
    }

    public void NV21ToYV12(byte[] NV21Src, byte[] YV12Dst, int width, int height){
        if (checkCptr("NV21ToYV12")) {
            YuvBridge.NV21ToYV12(cPtr, NV21Src, YV12Dst, width, height);
        }
    }

    public void NV21ToNV12(byte[] NV21Src, byte[] NV12Dst, int width, int height){
        if (checkCptr("NV21ToNV12")) {
            YuvBridge.NV21ToNV12(cPtr, NV21Src, NV12Dst, width, height);
        }
    }

    public void NV12ToNV21(byte[] NV12Src, byte[] NV21Dst, int width, int height){
        if (checkCptr("NV12ToNV21")) {
            YuvBridge.NV12ToNV21(cPtr, NV12Src, NV21Dst, width, height);
        }
    }

    public void YV12ToI420(byte[] YV12Src, byte[] I420Dst, int width, int height){
        if (checkCptr("YV12ToI420")) {
            YuvBridge.YV12ToI420(cPtr, YV12Src, I420Dst, width, height);
        }
    }
    public void YV12ToNV21(byte[] YV12Src, byte[] NV21Dst, int width, int height){
        if (checkCptr("YV12ToNV21")) {
            YuvBridge.YV12ToNV21(cPtr, YV12Src, NV21Dst, width, height);
        }
    }

    /**
     * No separate output array is passed: the frame buffer and the watermark buffer each go to the
     * native call with their own pixel format and size, and marginPercentage is forwarded
     * unchanged.
     */
    public void yuvAddWaterMark(int pixelFormat, int watermarkpixelFormat,
                                int marginPercentage, byte[] yuvData, int yuvWidth, int yuvHeight,
                                byte[] watermarkData, int watermarkWidth, int watermarkHeight){
        if (checkCptr("yuvAddWaterMark")) {
            YuvBridge.yuvAddWaterMark(cPtr, pixelFormat, watermarkpixelFormat, marginPercentage, yuvData, yuvWidth, yuvHeight,
                    watermarkData, watermarkWidth, watermarkHeight);
        }
    }
    public void cutCommonYuv(int planeIndex, int pixelFormat, int cutLength, byte[] src, int width, int height, byte[] output,int orientation, int padding){
        if (checkCptr("cutCommonYuv")) {
            YuvBridge.cutCommonYuv(cPtr, planeIndex, pixelFormat, cutLength, src, width, height, output, orientation, padding);
        }
    }
    /**
     * Arguments reach the native side in the order they arrive here, with height before width.
     */
    public void getSpecYuvBuffer(int pixelFormat, byte[] src, byte[] dst, int height, int width, int size, int strict){
        if (checkCptr("getSpecYuvBuffer")) {
            YuvBridge.getSpecYuvBuffer(cPtr, pixelFormat, src, dst, height, width, size, strict);
        }
    }


    /**
     * The guard shared by every native call. It logs the caller's name and returns false when no
     * engine has been started, so a missing startYuvEngine shows up as a warning instead of a
     * native call with an invalid handle.
     */
    private boolean checkCptr(String methodName){
        if(cPtr == -1){
            Log.w(TAG, "call " + methodName + " but not call startYuvEngine!");
            return false;
        }
        return true;

    }

}
