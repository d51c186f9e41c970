package com.eldanex.encoder.jnibridge;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native YUV library (its .so can't be had here): the same static calls, done in
 * Java. The handle from startYuvEngine only marks a started engine. Frames are 4:2:0 with even
 * sizes: I420 (Y, U, V planes), YV12 (Y, V, U), NV21 (Y, then V/U pairs), NV12 (Y, then U/V pairs).
 * Rotations take the source height before its width and write the rotated size to
 * outWidth[0]/outHeight[0]. Watermarking, cutting and buffer cropping are not part of it.
 */
public final class YuvBridge {
    private static final int I420 = 0, YV12 = 1, NV21 = 2, NV12 = 3;
    private static final AtomicLong handles = new AtomicLong();

    private YuvBridge() {
    }

    public static long startYuvEngine() {
        return handles.incrementAndGet();
    }

    public static void stopYuvEngine(long handle) {
    }

    public static void I420ToNV21(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, I420, dst, NV21, width, height);
    }

    public static void I420ToYV12(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, I420, dst, YV12, width, height);
    }

    public static void NV21ToI420(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, NV21, dst, I420, width, height);
    }

    public static void NV21ToYV12(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, NV21, dst, YV12, width, height);
    }

    public static void NV21ToNV12(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, NV21, dst, NV12, width, height);
    }

    public static void NV12ToNV21(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, NV12, dst, NV21, width, height);
    }

    public static void YV12ToI420(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, YV12, dst, I420, width, height);
    }

    public static void YV12ToNV21(long handle, byte[] src, byte[] dst, int width, int height) {
        convert(src, YV12, dst, NV21, width, height);
    }

    public static void I420ClockWiseRotate90(long handle, byte[] src, int height, int width, byte[] dst, int[] outWidth, int[] outHeight) {
        rotate(src, I420, width, height, 90, dst, outWidth, outHeight);
    }

    public static void NV21ClockWiseRotate90(long handle, byte[] src, int height, int width, byte[] dst, int[] outWidth, int[] outHeight) {
        rotate(src, NV21, width, height, 90, dst, outWidth, outHeight);
    }

    public static void NV21ClockWiseRotate180(long handle, byte[] src, int height, int width, byte[] dst, int[] outWidth, int[] outHeight) {
        rotate(src, NV21, width, height, 180, dst, outWidth, outHeight);
    }

    public static void NV21ClockWiseRotate270(long handle, byte[] src, int height, int width, byte[] dst, int[] outWidth, int[] outHeight) {
        rotate(src, NV21, width, height, 270, dst, outWidth, outHeight);
    }

    public static void NV12ClockWiseRotate90(long handle, byte[] src, int height, int width, byte[] dst, int[] outWidth, int[] outHeight) {
        rotate(src, NV12, width, height, 90, dst, outWidth, outHeight);
    }

    public static void YV12ClockWiseRotate90(long handle, byte[] src, int height, int width, byte[] dst, int[] outWidth, int[] outHeight) {
        rotate(src, YV12, width, height, 90, dst, outWidth, outHeight);
    }

    public static void yuvAddWaterMark(long handle, int pixelFormat, int watermarkPixelFormat, int marginPercentage,
                                       byte[] yuvData, int yuvWidth, int yuvHeight, byte[] watermarkData,
                                       int watermarkWidth, int watermarkHeight) {
        throw new UnsupportedOperationException("yuvAddWaterMark is not part of the Java YUV stand-in");
    }

    public static void cutCommonYuv(long handle, int planeIndex, int pixelFormat, int cutLength, byte[] src, int width,
                                    int height, byte[] output, int orientation, int padding) {
        throw new UnsupportedOperationException("cutCommonYuv is not part of the Java YUV stand-in");
    }

    public static void getSpecYuvBuffer(long handle, int pixelFormat, byte[] src, byte[] dst, int height, int width,
                                        int size, int strict) {
        throw new UnsupportedOperationException("getSpecYuvBuffer is not part of the Java YUV stand-in");
    }

    /** Splits a frame's chroma into its U and V planes (each width/2 x height/2). */
    private static byte[][] chroma(byte[] src, int format, int width, int height) {
        int ySize = width * height;
        int cSize = ySize / 4;
        byte[] u = new byte[cSize];
        byte[] v = new byte[cSize];
        switch (format) {
            case I420:
                System.arraycopy(src, ySize, u, 0, cSize);
                System.arraycopy(src, ySize + cSize, v, 0, cSize);
                break;
            case YV12:
                System.arraycopy(src, ySize, v, 0, cSize);
                System.arraycopy(src, ySize + cSize, u, 0, cSize);
                break;
            default:
                boolean vFirst = format == NV21;
                for (int i = 0; i < cSize; i++) {
                    byte first = src[ySize + 2 * i];
                    byte second = src[ySize + 2 * i + 1];
                    u[i] = vFirst ? second : first;
                    v[i] = vFirst ? first : second;
                }
        }
        return new byte[][]{u, v};
    }

    /** Writes the Y plane and the U and V planes into dst in the given layout. */
    private static void write(byte[] y, byte[] u, byte[] v, int format, byte[] dst) {
        int ySize = y.length;
        int cSize = u.length;
        System.arraycopy(y, 0, dst, 0, ySize);
        switch (format) {
            case I420:
                System.arraycopy(u, 0, dst, ySize, cSize);
                System.arraycopy(v, 0, dst, ySize + cSize, cSize);
                break;
            case YV12:
                System.arraycopy(v, 0, dst, ySize, cSize);
                System.arraycopy(u, 0, dst, ySize + cSize, cSize);
                break;
            default:
                boolean vFirst = format == NV21;
                for (int i = 0; i < cSize; i++) {
                    dst[ySize + 2 * i] = vFirst ? v[i] : u[i];
                    dst[ySize + 2 * i + 1] = vFirst ? u[i] : v[i];
                }
        }
    }

    private static void convert(byte[] src, int srcFormat, byte[] dst, int dstFormat, int width, int height) {
        byte[] y = new byte[width * height];
        System.arraycopy(src, 0, y, 0, y.length);
        byte[][] uv = chroma(src, srcFormat, width, height);
        write(y, uv[0], uv[1], dstFormat, dst);
    }

    private static void rotate(byte[] src, int format, int width, int height, int degrees, byte[] dst,
                               int[] outWidth, int[] outHeight) {
        byte[] y = new byte[width * height];
        System.arraycopy(src, 0, y, 0, y.length);
        byte[][] uv = chroma(src, format, width, height);
        write(rotatePlane(y, width, height, degrees), rotatePlane(uv[0], width / 2, height / 2, degrees),
                rotatePlane(uv[1], width / 2, height / 2, degrees), format, dst);
        boolean swap = degrees != 180;
        if (outWidth != null && outWidth.length > 0) {
            outWidth[0] = swap ? height : width;
        }
        if (outHeight != null && outHeight.length > 0) {
            outHeight[0] = swap ? width : height;
        }
    }

    /** One plane turned clockwise by 90, 180 or 270 degrees. */
    private static byte[] rotatePlane(byte[] plane, int width, int height, int degrees) {
        byte[] out = new byte[plane.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                byte value = plane[row * width + col];
                switch (degrees) {
                    case 90:
                        out[col * height + (height - 1 - row)] = value;
                        break;
                    case 180:
                        out[(height - 1 - row) * width + (width - 1 - col)] = value;
                        break;
                    default:
                        out[(width - 1 - col) * height + row] = value;
                }
            }
        }
        return out;
    }
}
