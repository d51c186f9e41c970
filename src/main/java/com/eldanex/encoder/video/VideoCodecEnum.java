package com.eldanex.encoder.video;

import android.media.MediaFormat;

/** The camera stream's codecs: MIME type, and a short name (also the file extension of a dump). */
public enum VideoCodecEnum {
    H264(MediaFormat.MIMETYPE_VIDEO_AVC, "h264"),
    H265(MediaFormat.MIMETYPE_VIDEO_HEVC, "h265");

    public final String mimeType;
    public final String name;

    VideoCodecEnum(String mimeType, String name) {
        this.mimeType = mimeType;
        this.name = name;
    }
}
