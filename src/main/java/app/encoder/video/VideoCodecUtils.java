/*
 * Lists the raw color formats the encoders accept and reads the color formats a codec reports for
 * a MIME type; the VideoEncoder constructor intersects the two.
 */
package app.encoder.video;

import android.media.MediaCodecInfo;

import app.encoder.codec.CodecUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCodecUtils {
    public static final String TAG = CodecUtils.buildTag("VideoCodecUtils");
    /**
     * Matched by ColorFormat.value; this list's order does not set priority, because the
     * constructor walks the codec's sorted list.
     */
    public static List<ColorFormat> supportedColorFormats = new ArrayList<>();

    static {
        supportedColorFormats.add(ColorFormat.I420);
        supportedColorFormats.add(ColorFormat.NV12);
    }

    /**
     * 获取指定编码器的颜色空间
     */
    public static final List<Integer> getColorFormats(MediaCodecInfo mediaCodecInfo, String mime) {
        MediaCodecInfo.CodecCapabilities caps = mediaCodecInfo.getCapabilitiesForType(mime);
        List<Integer> colorFormatList = new ArrayList<>();
        // Copies the reported formats in their reported order.
        for (int i = 0; i < caps.colorFormats.length; i++) {
            colorFormatList.add(caps.colorFormats[i]);
        }
        return colorFormatList;
    }


}
