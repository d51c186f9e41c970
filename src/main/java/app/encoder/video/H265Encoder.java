/*
 * H.265 variant of VideoEncoder, supplying the codec type and the profile selection the base class
 * uses.
 */
package app.encoder.video;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.encoder.codec.CodecUtils;

import com.eldanex.encoder.video.VideoCodecEnum;

public class H265Encoder extends VideoEncoder {
    public H265Encoder() {
        // Runs after the VideoEncoder constructor, whose own log lines still use the VideoEncoder
        // tag.
        tag = CodecUtils.buildTag("H265VideoEncoder");
    }

    @Override
    public VideoCodecEnum getCodecType() {
        return VideoCodecEnum.H265;
    }

    @Override
    public void configureProfile(MediaCodecInfo mediaCodecInfo, MediaFormat mediaFormat) {
        CodecUtils.selectProfileLevel(mediaCodecInfo, mediaFormat, VideoCodecEnum.H265.mimeType);
    }
}
