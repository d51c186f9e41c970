/*
 * Static conversions between primitives and byte arrays through ByteBuffer views, plus rounding
 * helpers. Scalar conversions take an explicit byte order, while the array conversions always use
 * the platform's native order, so their output is meant to be read back on the same platform.
 */
package com.fenredor.jx3cloud.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConvertUtils {
    /**
     * byte数组转int
     *
     * @param bytes        byte数组
     * @param littleEndian littleEndian为true 是按小端字节顺序(little endian)读取, 反之按大端字节顺序(big endian)读取
     */
    public static int bytesToint(byte[] bytes, boolean littleEndian) {
        // getInt reads only the first four bytes; extra bytes are ignored and fewer than four
        // throw BufferUnderflowException. For {0,0,0,1}, big endian gives 1 and little endian
        // gives 16777216.
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, bytes.length);
        buffer.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        return buffer.getInt();
    }

    /**
     * byte数组转long
     *
     * @param bytes        byte数组
     * @param littleEndian littleEndian为true 是按小端字节顺序(little endian)读取, 反之按大端字节顺序(big endian)读取
     */
    public static long bytesTolong(byte[] bytes, boolean littleEndian) {
        // Reads the first eight bytes; shorter arrays throw BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, bytes.length);
        buffer.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        return buffer.getLong();
    }

    /**
     * @param original  原始值
     * @param precision 指定保留多少位
     * @return 四舍五入后的值, NaN或无穷大时返回0
     */
    public static double keepDecimalPlaces(double original, int precision) {
        if (Double.isNaN(original) || Double.isInfinite(original)) {
            return 0;
        }
        // valueOf goes through the double's shortest decimal string, so 2.675 rounds HALF_UP at
        // precision 2 to 2.68 rather than exposing its binary expansion.
        BigDecimal decimal = BigDecimal.valueOf(original);
        decimal = decimal.setScale(precision, RoundingMode.HALF_UP);
        return decimal.doubleValue();
    }

    /**
     * @param second 秒
     * @return 分（向上取整）
     */
    public static int secondToMinuteCeil(int second) {
        // Divides as a double so partial minutes round up: 61 seconds gives 2, 60 gives 1, 0 gives
        // 0, and -61 gives -1.
        double minute = second / 60.0;
        return (int) Math.ceil(minute);
    }


    /**
     * int转byte
     *
     * @param littleEndian 为true时按小端字节顺序写入, 反之按大端字节顺序写入
     */
    public static byte[] toByteArray(int num, boolean littleEndian) {
        byte[] bytes = new byte[4];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ByteOrder byteOrder = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        buffer.order(byteOrder);
        // The int view takes the byte order set just before it, so the order must be set first;
        // writing through the view fills the backing array returned below.
        buffer.asIntBuffer().put(num);
        return bytes;
    }

    /**
     * long转byte
     *
     * @param littleEndian 为true时按小端字节顺序写入, 反之按大端字节顺序写入
     */
    public static byte[] toByteArray(long num, boolean littleEndian) {
        byte[] bytes = new byte[8];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ByteOrder byteOrder = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        buffer.order(byteOrder);
        buffer.asLongBuffer().put(num);
        return bytes;
    }
    /**
     * float[] to byte[]
     */
    public static byte[] toByteArray(float[] source) {
        if (source == null) {
            return null;
        }
        // Four bytes per float, written in native order, so the result differs between little- and
        // big-endian platforms.
        byte[] buffer = new byte[source.length << 2];
        ByteBuffer.wrap(buffer)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(source);
        return buffer;
    }

    /**
     * short[] to byte[]
     */
    public static byte[] toByteArray(short[] source) {
        if (source == null) {
            return null;
        }
        // Two bytes per short, in native order like the float variant.
        byte[] buffer = new byte[source.length << 1];
        ByteBuffer.wrap(buffer)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .put(source);
        return buffer;
    }

    /**
     * byte[] to float[]
     */
    public static float[] toFloatArray(byte[] source) {
        if (source == null) {
            return null;
        }
        // Integer division by four drops trailing bytes that do not form a whole float, so 10
        // bytes give 2 floats.
        float[] buffer = new float[source.length >> 2];
        ByteBuffer.wrap(source)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .get(buffer);
        return buffer;
    }

    /**
     * byte[] to short[]
     */
    public static short[] toShortArray(byte[] source) {
        if (source == null) {
            return null;
        }
        // An odd-length input loses its last byte, since only whole shorts are read.
        short[] buffer = new short[source.length >> 1];
        ByteBuffer.wrap(source)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
                .get(buffer);
        return buffer;
    }
}
