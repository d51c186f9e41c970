/*
 * Singleton that picks a concrete video encoder for a codec type. It uses H265 only when the
 * device lists an H265 encoder, and otherwise falls back to H264.
 */
package app.encoder.video;

import android.media.MediaCodecInfo;
import android.util.Log;

import app.encoder.codec.CodecUtils;

import com.eldanex.encoder.video.VideoCodecEnum;

public class VideoEncoderFactory {
    public static final String TAG = CodecUtils.buildTag("VideoEncoderFactory");

    /**
     * 单例管理创建编码对象
     */
    private static class InstanceHolder {
        /**
         * Built on the first getInstance call, through class initialization of the holder.
         */
        public static final VideoEncoderFactory INSTANCE = new VideoEncoderFactory();
    }

    private VideoEncoderFactory() {

    }

    public static VideoEncoderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 首先查看设备是否支持H265硬编码，如果支持：直接返回H265硬编码器
     * 如果不支持：返回H264硬编码器
     *
     * @param codecType 表示要创建的编码类型
     */
    public VideoEncoderBase createEncoder(VideoCodecEnum codecType) {
        VideoEncoderBase videoEncoder = null;
        // A null codecType throws NullPointerException here; any constant other than H264 and H265
        // yields an H264Encoder.
        switch (codecType) {
            case H264:
                videoEncoder = new H264Encoder();
                break;
            case H265:
                // This probe only picks the class. The chosen encoder's constructor searches again
                // and records its own failure in hasError.
                MediaCodecInfo mediaCodecInfo = CodecUtils.findEncoder(codecType.mimeType);
                if (mediaCodecInfo == null) {
                    Log.w(TAG, "此设备不支持H265硬编码,尝试使用H264硬编码");
                    videoEncoder = new H264Encoder();
                } else {
                    videoEncoder = new H265Encoder();
                }
                break;
            default:
                videoEncoder = new H264Encoder();
                break;
        }

        // Never null, but it may carry hasError, so callers check that field or the result of
        // startEncoder.
        return videoEncoder;
    }

}
