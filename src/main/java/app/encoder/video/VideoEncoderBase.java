/*
 * State shared by every video encoder: the raw frame queue, the output callback, the running flag
 * the encode loop checks, and the error status set when setup fails. Subclasses supply the codec
 * type and the profile step.
 */
package app.encoder.video;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.encoder.base.EncoderBase;
import app.encoder.codec.CodecUtils;

import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.video.VideoCodecEnum;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class VideoEncoderBase extends EncoderBase {
    public ConcurrentLinkedQueue<byte[]> inputQueue;
    public EncoderCallback.VideoEncoderCallback callback;
    public boolean running;
    public boolean hasError;
    public String errorMessage;

    public VideoEncoderBase() {
        tag = CodecUtils.buildTag("VideoEncoder");
        inputQueue = new ConcurrentLinkedQueue<>();
    }

    public abstract VideoCodecEnum getCodecType();

    public abstract void configureProfile(MediaCodecInfo mediaCodecInfo, MediaFormat mediaFormat);
}
