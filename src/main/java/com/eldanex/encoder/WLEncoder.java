package com.eldanex.encoder;

import android.util.Log;

import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.video.VideoCodecEnum;

import app.encoder.codec.CodecUtils;
import app.encoder.video.VideoEncoder;
import app.encoder.video.VideoEncoderBase;
import app.encoder.video.VideoEncoderFactory;

/**
 * The camera encoder the app drives: picks the codec (H265 falls back to H264 without a hardware
 * encoder), takes YUV frames in the encoder's color format and hands the encoded stream to the
 * callback.
 */
public class WLEncoder {
    public static final String TAG = CodecUtils.buildTag("WLEncoder");

    private static class InstanceHolder {
        private static final WLEncoder instance = new WLEncoder();
    }

    private VideoCodecEnum videoCodec = VideoCodecEnum.H264;
    private VideoEncoderBase videoEncoder;

    private WLEncoder() {
    }

    public static WLEncoder getInstance() {
        return InstanceHolder.instance;
    }

    public void setVideoCodec(VideoCodecEnum videoCodec) {
        this.videoCodec = videoCodec;
    }

    /** The codec asked for, or the one chosen once an encoder runs. */
    public VideoCodecEnum getVideoCodec() {
        return videoEncoder != null && !videoEncoder.hasError ? videoEncoder.getCodecType() : videoCodec;
    }

    /** The running encoder's input color format (a MediaCodecInfo value), -1 without one. */
    public int getVideoCodecColorFormat() {
        return videoEncoder instanceof VideoEncoder && !videoEncoder.hasError
                ? ((VideoEncoder) videoEncoder).selectedColorFormat : -1;
    }

    public void startVideoEncoder(int width, int height, int frameRate, int bitrate, int keyFrameInterval,
                                  EncoderCallback.VideoEncoderCallback callback) {
        VideoEncoderBase encoder = VideoEncoderFactory.getInstance().createEncoder(videoCodec);
        videoEncoder = encoder;
        if (!encoder.hasError && encoder instanceof VideoEncoder) {
            ((VideoEncoder) encoder).startEncoder(width, height, frameRate, bitrate, keyFrameInterval, callback);
        }
        if (encoder.hasError) {
            Log.e(TAG, "startVideoEncoder fail: " + encoder.errorMessage);
            if (callback != null) {
                callback.createEncoderFail(encoder.errorMessage);
            }
            return;
        }
        if (callback != null) {
            callback.onVideoCodecSelect(encoder.getCodecType());
        }
    }

    /** Queues one frame; frames offered while no encoder runs are dropped. */
    public void offerVideoYuvData(byte[] data) {
        VideoEncoderBase encoder = videoEncoder;
        if (encoder != null && encoder.running && data != null) {
            encoder.inputQueue.offer(data.clone());
        }
    }

    public void stopVideoEncoder() {
        if (videoEncoder instanceof VideoEncoder) {
            ((VideoEncoder) videoEncoder).stopEncoder();
        }
    }

    public void destroyVideoEncoder() {
        stopVideoEncoder();
        videoEncoder = null;
    }
}
