package app.encoder.video;

import android.media.MediaCodecInfo;

/** Encoder input layouts the SDK can produce from camera frames, with their MediaCodec values. */
public enum ColorFormat {
    I420(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar),
    NV12(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

    public final int value;

    ColorFormat(int value) {
        this.value = value;
    }
}
