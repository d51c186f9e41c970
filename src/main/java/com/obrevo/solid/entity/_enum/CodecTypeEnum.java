/*
 * Maps the numeric codec ids 18 and 21 to H.264 and H.265, with each constant deriving its
 * MediaFormat MIME type from its id; create turns an id back into a constant.
 */
package com.obrevo.solid.entity._enum;

import android.media.MediaFormat;

public enum CodecTypeEnum {
    H264(18, "h264编码解码"),
    H265(21, "h265编码解码");

    public final int value;
    public final String desc;
    public final String mimeType;

    CodecTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
        // Only id 21 selects HEVC, and every other id selects AVC.
        mimeType = this.value == 21 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    public static CodecTypeEnum create(int type) {
        for (CodecTypeEnum codec : CodecTypeEnum.values()) {
            if (codec.value == type) {
                return codec;
            }
        }
        // An unknown id, such as 0, falls back to H264 instead of returning null.
        return CodecTypeEnum.H264;
    }
}
