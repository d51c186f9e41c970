/*
 * Captures microphone PCM on a background thread and sends each chunk to the game through
 * WLCGConfig.sendAudioPCMDataToGame. While the view is attached, it also appends each chunk to a
 * timestamped .pcm file under the activity cache's audio folder. startAudioTest stores the sample
 * rate, channel layout, chunk size and encoding, tells the game side to open audio with the same
 * rate and channel count, sets isRecording, then starts the thread. stopAudioTest or onDestroy
 * clears the flag, which the loop checks after every chunk, and the thread then stops and releases
 * the recorder and closes the file.
 */
package com.fenredor.jx3cloud.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.fenredor.jx3cloud.utils.ConvertUtils;
import com.eldanex.gamesdk.WLCGConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

public class AudioDataEncoderPresenter extends BasePresenter<AudioDataEncoderView> {

    private AudioRecord mAudioRecord;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    private BufferedOutputStream mPCMBos;
    private File mPcmfile;
    private int mChannel = 1; // 音频通道数（单通道还是双通道）
    private int mAudioChannelConfig = AudioFormat.CHANNEL_IN_MONO; // 音频通道配置
    private int mSampleRate = 48000; // 音频采样率
    private int mReadChunkSize = 512; // 读取音频数据块大小
    /**
     * Volatile because it is written on the caller's thread and read by the recording thread.
     */
    private volatile boolean isRecording; //此处做个标记,防止重复打开和关闭音频
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;// 音频格式

    public AudioDataEncoderPresenter(AudioDataEncoderView view) {
        super(view);
    }

    @Override
    protected void initHttpService() {
    }

    //开始声音推流
    private void startRecord() {
        // getMinBufferSize returns ERROR or ERROR_BAD_VALUE for an unsupported combination of
        // rate, channel layout and format, and then no recorder is created.
        int mMinBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mAudioChannelConfig, mAudioFormat); // 最小缓冲区bytes
        if (mMinBufferSize == AudioRecord.ERROR || mMinBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(TAG, "-----------Unable To getMinBufferSize-----------");
            return;
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, mAudioChannelConfig, mAudioFormat, mMinBufferSize);
        // A recorder that failed to initialise is released in the else branch, which also tells
        // the game side to close audio.
        if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.startRecording();
            Log.i(TAG, "开始录音");
            while (isRecording && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                // Each pass fills one chunk of mReadChunkSize shorts, for example 512 for mono or
                // 1024 for interleaved stereo.
                int mChunkSize = mReadChunkSize;
                short[] mBuffer = new short[mChunkSize];
                int blockSize = mChunkSize;
                int mReadedDataSize = 0;
                // read can return fewer shorts than asked, so the loop moves the offset forward
                // until the chunk is full; a result of zero or less ends the test.
                while (blockSize > 0) {
                    int mBufferReadResult = mAudioRecord.read(mBuffer, mReadedDataSize, blockSize);
                    if (mBufferReadResult <= 0) {
                        stopAudioTest();
                        break;
                    }
                    mReadedDataSize += mBufferReadResult;
                    blockSize -= mBufferReadResult;
                }
                // Once the flag is cleared, the loop exits before this chunk is written or sent.
                if (isRecording) {
                } else {
                    break;
                }
                //把录到的数据保存到缓存目录下的pcm文件
                if (isLived()) {
                    try {
                        // The file is created lazily on the first chunk and named after the
                        // current time in yyyy-MM-dd HH:mm:ss:SSS format.
                        if (mPCMBos == null) {
                            File tmpDir = new File(mView.getCurrentActivity().getCacheDir(), "audio");
                            if (!tmpDir.exists()) {
                                tmpDir.mkdirs();
                            }
                            mPcmfile = new File(tmpDir, mSimpleDateFormat.format(System.currentTimeMillis()) + ".pcm");
                            mPcmfile.createNewFile();
                            mPCMBos = new BufferedOutputStream(new FileOutputStream(mPcmfile));
                        }
                        mPCMBos.write(ConvertUtils.toByteArray(mBuffer));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The SDK receives its own copy of the chunk.
                short[] pcmData = new short[mChunkSize];
                System.arraycopy(mBuffer, 0, pcmData, 0, mChunkSize);
                WLCGConfig.sendAudioPCMDataToGame(pcmData);
            }
            Log.i(TAG, "录音停止");

            if (mPcmfile != null && mPcmfile.exists()) {
                Log.d(TAG, "录音文件保存地址=" + mPcmfile.getAbsolutePath());
            }
            // The recorder and the file stream are closed in separate try blocks, so a failure in
            // one still lets the other close.
            try {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                    mAudioRecord.release();
                    mAudioRecord = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (mPCMBos != null) {
                    mPCMBos.flush();
                    mPCMBos.close();
                    mPCMBos = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mAudioRecord.release();
            mAudioRecord = null;
            stopAudioTest();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void onDestroy() {
        // Stopping first makes the recording thread exit; super.onDestroy then drops the view, so
        // isLived turns false and file writes stop.
        stopAudioTest();//为了防止异常销毁，在销毁时再手动做一次关闭音频的操作，主动关闭音频
        super.onDestroy();
    }

    /**
     * channel 1 means mono and any other value means stereo. The chunk size grows with the channel
     * count, so each read holds 512 frames.
     */
    public void startAudioTest(int sampleRate, int channel, int audioFormat) {
        // 录音线程初始化
        mChannel = channel;
        mSampleRate = sampleRate;
        mAudioChannelConfig = (mChannel == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        mReadChunkSize = mChannel * 512;
        mAudioFormat = audioFormat;

        // 通知游戏侧打开音频，告诉游戏侧按照sampleRate、channel的入参参数决定游戏侧音频初始化的格式
        WLCGConfig.switchAudioChannel(true, mSampleRate, mChannel);
        isRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                startRecord();
            }
        }).start();
    }

    public void stopAudioTest() {
        // Only acts while recording, so repeated calls send the close notice to the game once.
        if (isRecording()) {
            // 通知游戏侧关闭音频
            WLCGConfig.switchAudioChannel(false, mSampleRate, mChannel);
            isRecording = false;
        }
    }
}
