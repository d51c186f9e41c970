/*
 * Converts between primitives or primitive arrays and byte arrays through ByteBuffer views. The
 * scalar conversions take an explicit endianness. The array conversions use the platform's native
 * order, so their bytes round-trip only between machines with the same byte order.
 */
package com.obrevo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WLCGConvertUtils {

    /**
     * Reads the first four bytes: longer arrays ignore the rest, and shorter ones throw
     * BufferUnderflowException. With bLittle, {1,0,0,0} gives 1.
     */
    public static int bytesToInt(byte[] bytes, boolean bLittle) {
        ByteBuffer bb = ByteBuffer.wrap(bytes, 0, bytes.length);
        bb.order(bLittle ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        return bb.getInt();
    }

    /**
     * Works like bytesToInt but reads eight bytes, so fewer than eight throws.
     */
    public static long bytesToLong(byte[] bytes, boolean bLittle) {
        ByteBuffer bb = ByteBuffer.wrap(bytes, 0, bytes.length);
        bb.order(bLittle ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        return bb.getLong();
    }

    /**
     * Rounds half-up to the given number of decimal places; NaN and infinity give 0.
     */
    public static double keepDecimalPlaces(final double doubleValues, final int bit) {
        if (Double.isNaN(doubleValues) || Double.isInfinite(doubleValues)) {
            return 0.0d;
        }
        final BigDecimal bigDecimal = BigDecimal.valueOf(doubleValues);
        return bigDecimal.setScale(bit, RoundingMode.HALF_UP).doubleValue();
    }

    public static byte[] toByteArray(int x, boolean bLittle) {
        byte[] buffer = new byte[4];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.order(bLittle ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        // The int view takes the buffer's order when it is created, so setting the order first
        // decides the layout: 1 becomes {1,0,0,0} little-endian or {0,0,0,1} big-endian.
        bb.asIntBuffer().put(x);
        return buffer;
    }

    public static byte[] toByteArray(long x, boolean bLittle) {
        byte[] buffer = new byte[8];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        bb.order(bLittle ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        bb.asLongBuffer().put(x);
        return buffer;
    }

    /**
     * float数组转成byte数组
     */
    public static byte[] toByteArray(float[] input) {
        if (input == null) return null;
        byte[] data = new byte[input.length << 2];
        ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asFloatBuffer().put(input);
        return data;
    }

    /**
     * short数组转成byte数组
     */
    public static byte[] toByteArray(short[] input) {
        if (input == null) return null;
        byte[] data = new byte[input.length << 1];
        ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asShortBuffer().put(input);
        return data;
    }

    /**
     * byte数组转成float数组
     */
    public static float[] toFloatArray(byte[] input) {
        if (input == null) return null;
        // Trailing bytes that do not fill a whole float are dropped, so 10 bytes give 2 floats.
        float[] data = new float[input.length >> 2];
        ByteBuffer.wrap(input).order(ByteOrder.nativeOrder()).asFloatBuffer().get(data);
        return data;
    }
}
