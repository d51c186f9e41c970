/*
 * Table indexed by VideoCodecEnum ordinal: H265 gives 1, H264 gives 2, and other constants give 0.
 * A NoSuchFieldError for a missing constant is ignored.
 */
package app.encoder.video;

import com.eldanex.encoder.video.VideoCodecEnum;

public class CodecTypeMap {
    public static final int[] switchMap = new int[VideoCodecEnum.values().length];

    static {
        try {
            switchMap[VideoCodecEnum.H265.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            switchMap[VideoCodecEnum.H264.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
