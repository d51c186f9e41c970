/*
 * Runs one MediaCodec video encoder on its own thread. The constructor finds an encoder for the
 * subclass's codec type and picks a color format, recording any failure in hasError and
 * errorMessage. startEncoder builds the format and codec, then starts EncodeThread. That thread
 * configures and starts the codec and calls encodeOnce while running is true. It then stops and
 * releases the codec and clears the queue. Raw frames enter through inputQueue, and encoded bytes
 * leave through the callback, with each key frame prefixed by the stored codec config.
 */
package app.encoder.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import app.encoder.base.EncodeStats;
import app.encoder.codec.CodecUtils;
import app.text.TextBuilder;

import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.video.VideoCodecEnum;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class VideoEncoder extends VideoEncoderBase {
    public VideoCodecEnum codecType;
    public MediaFormat format;
    /**
     * Created by startEncoder, configured and started on the encode thread, and set to null once
     * released.
     */
    public MediaCodec codec;
    public MediaCodecInfo codecInfo;
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Raw codec color format value, or -1 when none of the codec's formats is in
     * supportedColorFormats.
     */
    public int selectedColorFormat;
    /**
     * Created on the first encode thread run and zeroed on later runs.
     */
    public EncodeStats stats;
    /**
     * Wall-clock microseconds, at millisecond resolution, taken when the encode thread starts;
     * presentation times count from it.
     */
    public long startTimeUs;
    public int frameRate;
    public int width;
    public int height;
    public int bitrate;
    public int keyFrameInterval;
    /**
     * Latest output buffer flagged as codec config, prepended to each later key frame.
     */
    public byte[] codecConfig;

    /**
     * Each early return leaves hasError set, which makes startEncoder return false.
     */
    public VideoEncoder() {
        tag = CodecUtils.buildTag("VideoEncoder");
        bufferInfo = new MediaCodec.BufferInfo();
        Iterator<ColorFormat> it = VideoCodecUtils.supportedColorFormats.iterator();
        while (it.hasNext()) {
            Log.d(tag, TextBuilder.newBuilder("support ColorFormat:").append(it.next().toString()).toString());
        }
        // Virtual call made before the subclass constructor body runs; the H264 and H265 variants
        // return constants.
        codecType = getCodecType();
        Log.d(tag, TextBuilder.newBuilder("VideoCodecEnum：").append(codecType.toString()).toString());
        codecInfo = CodecUtils.findEncoder(codecType.mimeType);
        if (codecInfo == null) {
            this.hasError = true;
            this.errorMessage = TextBuilder.newBuilder("不支持[").append(codecType.mimeType).append("]编码器").toString();
            Log.e(tag, this.errorMessage);
            return;
        }
        Log.d(tag, "create CodecInfo success");
        selectedColorFormat = -1;
        List<Integer> colorFormats = VideoCodecUtils.getColorFormats(codecInfo, codecType.mimeType);
        // Ascending sort, so the lowest codec value that is also supported wins. If the codec
        // lists 30 and 10 and both are supported, 10 is chosen.
        Collections.sort(colorFormats);
        for (int i = 0, size = colorFormats.size(); i < size; i++) {
            int c = colorFormats.get(i);
            Log.i(VideoCodecUtils.TAG, "isRecognizedViewoFormat:colorFormat=" + c);
            boolean hasSupportedFormat = false;
            for (ColorFormat format : VideoCodecUtils.supportedColorFormats) {
                if (format.value == c) {
                    Log.i(VideoCodecUtils.TAG, TextBuilder.newBuilder("ColorFormat:").append(format.toString()).toString());
                    hasSupportedFormat = true;
                    break;
                }
            }
            if (hasSupportedFormat) {
                selectedColorFormat = colorFormats.get(i);
                break;
            }
        }
        if (selectedColorFormat == -1) {
            this.hasError = true;
            this.errorMessage = TextBuilder.newBuilder("[").append(codecType.mimeType).append("]编码器没有可支持的ColorFormat！！！").toString();
            Log.e(tag, this.errorMessage);
            return;
        }
        Log.d(tag, "create ColorFormat success");
    }

    /**
     * Handles at most one queued frame per call. It feeds the frame to the codec, drains the
     * output buffers that are ready within the timeouts, and then updates the stats. With no frame
     * waiting, it sleeps 5 ms so the encode loop does not spin.
     */
    public static void encodeOnce(VideoEncoder mVideoEncoder) {
        ConcurrentLinkedQueue<byte[]> mInputQueue = mVideoEncoder.inputQueue;
        if (mInputQueue != null) {
            byte[] input = mInputQueue.poll();
            if (input != null) {
                //1：输入数据硬编码
                mVideoEncoder.stats.startTime = System.currentTimeMillis();
                // Counts every polled frame, including one that finds no free input buffer.
                mVideoEncoder.stats.encodeIndex++;
                // Waits up to 3000 microseconds. If no input buffer frees up, the polled frame is
                // not queued, but output is still drained.
                int bufferIndex = mVideoEncoder.codec.dequeueInputBuffer(3000L);
                if (bufferIndex >= 0) {
                    ByteBuffer byteBuffer = mVideoEncoder.codec.getInputBuffer(bufferIndex);
                    // clear resets position to 0 so the frame is written from the start. A frame
                    // larger than the buffer makes put throw, and the encode loop catches that.
                    byteBuffer.clear();
                    byteBuffer.put(input);
                    int byteLen = input.length;
                    // Microseconds since the thread started. A thread started at 1,000 ms gives
                    // startTimeUs 1,000,000, and a frame at 1,040 ms gets pts 40,000.
                    long pts = (System.currentTimeMillis() * 1000) - mVideoEncoder.startTimeUs;
                    // After stopEncoder has cleared running, this frame carries the end of stream
                    // flag.
                    boolean running = mVideoEncoder.running;
                    mVideoEncoder.codec.queueInputBuffer(bufferIndex, 0,
                            byteLen,
                            pts,
                            running ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                //2：取出编码数据
                int outputBufferIndex = mVideoEncoder.codec.dequeueOutputBuffer(mVideoEncoder.bufferInfo, 3000L);
                // A format change comes back as a negative index, so it is only logged and the
                // drain loop is skipped for this call.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = mVideoEncoder.codec.getOutputFormat();
                    int newWidth = newFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int newHeight = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    Log.w(mVideoEncoder.tag, "output_format_changed,width:" + newWidth + ",height:" + newHeight);
                }
                // Keeps draining until dequeueOutputBuffer returns a negative code, such as no
                // buffer being ready within 3 ms.
                while (outputBufferIndex >= 0) {
                    ByteBuffer outputBuffer = mVideoEncoder.codec.getOutputBuffer(outputBufferIndex);
                    if (outputBuffer != null) {
                        // An empty buffer is released and ends the call early, which skips the
                        // stats step for this frame.
                        if (mVideoEncoder.bufferInfo.size == 0) {
                            Log.w(mVideoEncoder.tag, "mBufferInfo is empty!!!!");
                            mVideoEncoder.codec.releaseOutputBuffer(outputBufferIndex, false);
                            return;
                        }
                        byte[] outData = new byte[mVideoEncoder.bufferInfo.size];


                        // Only the bytes from offset to offset plus size are valid, so position
                        // and limit are set before copying.
                        outputBuffer.position(mVideoEncoder.bufferInfo.offset);
                        outputBuffer.limit(mVideoEncoder.bufferInfo.offset + mVideoEncoder.bufferInfo.size);
                        outputBuffer.get(outData, 0, mVideoEncoder.bufferInfo.size);
                        // The flags are checked in this order, so a buffer with several flags
                        // takes the first matching branch. Config data is kept for the next key
                        // frame and is not sent on its own.
                        if ((mVideoEncoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            Log.d(mVideoEncoder.tag, " codec_config");
                            mVideoEncoder.codecConfig = new byte[mVideoEncoder.bufferInfo.size];
                            mVideoEncoder.codecConfig = outData;
                        } else if ((mVideoEncoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                            Log.d(mVideoEncoder.tag, " key_frame");
                            // 关键帧前拼接编码配置数据后输出
                            if (mVideoEncoder.codecConfig != null) {
                                // Example: 30 config bytes and a 5,000-byte key frame give a
                                // 5,030-byte buffer, config first, sent with true. Without stored
                                // config, the key frame is not sent.
                                byte[] newBuf = new byte[mVideoEncoder.bufferInfo.size + mVideoEncoder.codecConfig.length];
                                System.arraycopy(mVideoEncoder.codecConfig, 0, newBuf, 0, mVideoEncoder.codecConfig.length);
                                System.arraycopy(outData, 0, newBuf, mVideoEncoder.codecConfig.length, outData.length);
                                if (mVideoEncoder.callback != null) {
                                    mVideoEncoder.callback.onEncoderByteOutput(newBuf, true);

                                }
                            }
                        } else if ((mVideoEncoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // End of stream output is only logged, not passed to the callback.
                            Log.d(mVideoEncoder.tag, " end_of_stream");
                        } else {
                            if (mVideoEncoder.callback != null) {

                                mVideoEncoder.callback.onEncoderByteOutput(outData, false);
                            }
                        }
                        // Each buffer is handed back before the next is requested; false means
                        // nothing is rendered to a surface.
                        mVideoEncoder.codec.releaseOutputBuffer(outputBufferIndex, false);
                        outputBufferIndex = mVideoEncoder.codec.dequeueOutputBuffer(mVideoEncoder.bufferInfo, 3000L);
                    } else {
                        Log.w(mVideoEncoder.tag, "outputBuffer is null!!!!");
                    }

                }
                //3：统计数据
                mVideoEncoder.stats.encodeTime = System.currentTimeMillis() - mVideoEncoder.stats.startTime;
                // encodeTime spans from before the input buffer request to the end of the drain.
                // The average uses integer division, so 95 ms over 4 frames gives 23.
                mVideoEncoder.stats.totalEncodeTime = mVideoEncoder.stats.totalEncodeTime + mVideoEncoder.stats.encodeTime;
                if (mVideoEncoder.stats.encodeIndex > 0) {
                    mVideoEncoder.stats.averageEncodeTime = mVideoEncoder.stats.totalEncodeTime / mVideoEncoder.stats.encodeIndex;
                }
                return;
            }
        }
        // Reached only when the queue is null or empty.
        SystemClock.sleep(5);
    }

    /**
     * Builds the codec and its format (size, color format, bitrate, frame rate, key frame
     * interval, profile) and starts the encode thread. A failure is reported through hasError and
     * errorMessage.
     */
    public boolean startEncoder(int width, int height, int frameRate, int bitrate, int keyFrameInterval,
                                EncoderCallback.VideoEncoderCallback callback) {
        // After a constructor failure this returns false without storing any arguments.
        if (hasError) {
            return false;
        }
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.keyFrameInterval = keyFrameInterval;
        this.callback = callback;
        try {
            format = MediaFormat.createVideoFormat(codecType.mimeType, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, selectedColorFormat);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // MediaFormat reads this interval in seconds.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval);
            // Runs after the other keys are set, so the profile check in CodecUtils sees the full
            // format.
            configureProfile(codecInfo, format);
            // Only created here; configure and start happen on the encode thread.
            codec = MediaCodec.createByCodecName(codecInfo.getName());
        } catch (Exception e) {
            hasError = true;
            errorMessage = TextBuilder.newBuilder("[").append(codecType.mimeType).append("]编码器创建出错：").append(CodecUtils.stackTraceToString(e)).toString();
            Log.e(tag, errorMessage);
            return false;
        }
        // Set before the thread starts, so its first loop check sees true.
        running = true;
        new EncodeThread().start();
        return true;
    }

    /**
     * Only clears the flag and returns. The encode thread finishes its current encodeOnce call,
     * then stops and releases the codec and clears the queue.
     */
    public void stopEncoder() {
        this.running = false;
        Log.i(this.tag, "stopEncoder");
    }

    /**
     * Inner class, so it reads and writes the outer encoder's fields directly.
     */
    private class EncodeThread extends Thread {
        @Override
        public void run() {
            super.run();
            boolean hasCodecPrepare = false;
            startTimeUs = System.currentTimeMillis() * 1000;
            try {
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
                // Stays false if configure or start throws, which skips the loop and goes straight
                // to release.
                hasCodecPrepare = true;
                Log.d(tag, TextBuilder.newBuilder("[").append(codecType.mimeType).append("]编码器启动，编码循环开始").toString());
            } catch (Exception e) {
                Log.e(tag, TextBuilder.newBuilder("[").append(codecType.mimeType).append("]编码器启动出错：").append(CodecUtils.stackTraceToString(e)).toString());
            }
            // Zeroing on reuse keeps totals from an earlier run out of this one.
            if (stats == null) {
                stats = new EncodeStats();
            } else {
                stats.startTime = 0;
                stats.encodeTime = 0;
                stats.encodeIndex = 0;
                stats.averageEncodeTime = 0;
                stats.totalEncodeTime = 0;
            }
            while (hasCodecPrepare && running) {
                try {
                    //完整的一次编码过程：1：硬编码数据 2：取出数据 3：统计数据
                    encodeOnce(VideoEncoder.this);
                } catch (Exception e) {

                    // A failure inside one encodeOnce call is printed, and the loop goes on with
                    // the next frame.
                    e.printStackTrace();
                }
            }
            Log.d(tag, TextBuilder.newBuilder("[").append(codecType.mimeType).append("]编码器停止，编码循环结束").toString());
            // Any exception from stop or release is logged, and codec is cleared either way.
            if (codec != null) {
                try {
                    codec.stop();
                    codec.release();
                    Log.d(tag, "停止并释放编码器");
                } catch (Exception e2) {
                    Log.e(tag, TextBuilder.newBuilder("停止并释放编码器出错：").append(CodecUtils.stackTraceToString(e2)).toString());
                }
                codec = null;
            }
            // Frames still queued when the loop ends are dropped.
            if (inputQueue != null) {
                Log.d(tag, "清空数据队列");
                inputQueue.clear();
            }
        }
    }
}
