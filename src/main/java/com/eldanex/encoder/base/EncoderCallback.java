package com.eldanex.encoder.base;

import com.eldanex.encoder.video.VideoCodecEnum;

/** Callbacks of the SDK's encoders. */
public interface EncoderCallback {
    /** A video encoder's choice of codec, its encoded output (key frames with the codec config first), or its failure to start. */
    interface VideoEncoderCallback {
        void onVideoCodecSelect(VideoCodecEnum videoCodecEnum);

        void onEncoderByteOutput(byte[] bytes, boolean isKeyFrame);

        void createEncoderFail(String message);
    }
}
