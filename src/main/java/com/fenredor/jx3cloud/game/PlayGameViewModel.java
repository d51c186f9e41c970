/*
 * Keeps the play screen's settings and live stream statistics as LiveData, and runs a camera
 * pipeline that encodes preview frames for the game SDK. Settings are read from
 * SharedPreferencesUtil in the constructor and written back by the setters; the quality, frame
 * rate and enhancement setters also pass the choice to WLCGConfig. Frames from the CameraHelper
 * listener are posted to a capture thread, rotated 180 degrees when the screen is flipped,
 * converted to the encoder's YUV layout and offered to WLEncoder, whose output goes out through
 * WLCGConfig. onActivityCreate must run before initCamera, and release tears the pipeline down,
 * including when the camera reports it closed.
 */
package com.fenredor.jx3cloud.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fenredor.jx3cloud.camera.CameraConfig;
import com.fenredor.jx3cloud.camera.CameraHelper;
import com.fenredor.jx3cloud.camera.CameraUtils;
import com.fenredor.jx3cloud.camera.SimpleCameraListener;
import com.fenredor.jx3cloud.camera.SimpleDisplayListener;
import com.fenredor.jx3cloud.databinding.ObrevoActivityPlaygameBinding;
import com.fenredor.jx3cloud.entities.RemoteCameraMsg;
import com.fenredor.jx3cloud.entities.RemoteVideoDataConfig;
import com.fenredor.jx3cloud.game.enums.BitrateActiveEnum;
import com.fenredor.jx3cloud.game.enums.FpsActiveEnum;
import com.fenredor.jx3cloud.module.DetectLatencyColor;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;
import com.obrevo.utils.WLCGGsonUtils;
import com.eldanex.encoder.WLEncoder;
import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.utils.YuvUtils;
import com.eldanex.encoder.video.VideoCodecEnum;
import com.eldanex.gamesdk.WLCGConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayGameViewModel extends AndroidViewModel {

    public MutableLiveData<Integer> mBitrateActive = new MutableLiveData<>(); //清晰度,码率
    public MutableLiveData<Integer> mFpsActive = new MutableLiveData<>();
    public MutableLiveData<Integer> mNetworkState = new MutableLiveData<>();

    /**
     * Stream statistics for display, seeded with "0" and a light green latency color in the
     * constructor and later replaced through postValue by the setters at the end of the class.
     */
    public MutableLiveData<String> mLatency = new MutableLiveData<>();
    public MutableLiveData<Integer> mLatencyColor = new MutableLiveData<>();
    public MutableLiveData<String> mPacketLossRate = new MutableLiveData<>();
    public MutableLiveData<String> mBandWidth = new MutableLiveData<>();
    public MutableLiveData<String> mFPS = new MutableLiveData<>();

    /**
     * Read once from stored preferences in the constructor; nothing in this class changes them
     * afterwards.
     */
    public MutableLiveData<String> mUid = new MutableLiveData<>();
    public MutableLiveData<String> mNodeName = new MutableLiveData<>();
    /**
     * Toggle settings loaded in the constructor and changed only through their setters, which post
     * the new value and persist it under the same key it was read from.
     */
    public MutableLiveData<Boolean> mOptimalNode = new MutableLiveData<>();
    public MutableLiveData<Boolean> mQueueSuccessVibrator = new MutableLiveData<>();
    public MutableLiveData<Boolean> mQueueKeepScreenOn = new MutableLiveData<>();
    public MutableLiveData<Boolean> mSuperResolutionEnabled = new MutableLiveData<>();
    /**
     * Built at most once per initCamera while null, and set back to null in release, so a later
     * initCamera builds a fresh one.
     */
    private CameraHelper cameraHelper;
    private WLEncoder mWLEncoder;
    private YuvUtils mYuvUtils;

    /**
     * Activity the camera helper is initialised with; set by onActivityCreate and cleared when
     * that activity is destroyed, and initCamera returns early while it is null.
     */
    private Activity currentActivity;
    private boolean isRecording;

    /**
     * Thread and handler that run the per-frame rotate, convert and encode work; created once in
     * loadCameraAndEncoder and quit in onCleared.
     */
    private Handler cameraHandler;
    private HandlerThread cameraThread;

    private int mCodecWidth; //纠正后的宽
    private int mCodecHeight;//纠正后的高

    private WindowManager windowManager;
    private int mCameraDisplayOrientation;
    private BufferedOutputStream mEncodeBos;
    /**
     * Encoder input buffer in the encoder's color format, sized in startEncoder; a 1280x720
     * preview gives 1280*720*3/2 = 1382400 bytes. Null means no encoder is running and frames are
     * dropped.
     */
    private byte[] encoderEatData = null;
    private CameraConfig.CAMERA_QUALITY currentCameraQuality;
    private boolean isNv21Format;
    private FrameLayout surfaceContainer;
    private boolean isRotate;
    /**
     * Scratch buffer for 180-degree rotated NV21 frames, allocated with encoderEatData in
     * startEncoder and cleared with it under the view model's lock.
     */
    private byte[] rotateData = null;
    /**
     * One-element output slots the rotate call writes the rotated frame's size into.
     */
    private int[] outWidth = new int[1];
    private int[] outHeight = new int[1];
    private SimpleDisplayListener mDisplayListener;
    /**
     * Toggled by the display listener on each landscape half turn; while true every frame is
     * rotated before encoding, and release resets it to false.
     */
    private AtomicBoolean screenTurnDowned = new AtomicBoolean(false); //屏幕翻转
    /**
     * Last display rotation seen, the baseline the display listener compares each change against.
     */
    private int screenRotation;//屏幕角度
    private String TAG = "camera_tag";

    /**
     * Seeds every setting and info LiveData from stored preferences with setValue, so it must run
     * on the main thread, and registers the lifecycle callback that onCleared unregisters.
     */
    public PlayGameViewModel(@NonNull Application application) {
        super(application);
        Log.e("TAG", "onCreate: >>>>>>");
        int bitrateActive = SharedPreferencesUtil.getInt(getApplication(), "SETTING_BITRATE");
        mBitrateActive.setValue(bitrateActive);
        int fpsActive = SharedPreferencesUtil.getInt(getApplication(), "SETTING_FPS");
        mFpsActive.setValue(fpsActive);
        int networkState = SharedPreferencesUtil.getInt(getApplication(), "SETTING_NETWORK_STATE");
        mNetworkState.setValue(networkState);

        Boolean optimalNodeValue = SharedPreferencesUtil.getBoolean(getApplication(), "SETTING_OPTIMAL_NODE");
        Log.e("TAG", "optimalNodeValue: " + optimalNodeValue);
        mOptimalNode.setValue(optimalNodeValue);
        Boolean queueSuccessVibrator = SharedPreferencesUtil.getBoolean(getApplication(), "SETTING_QUEUE_SUCCESS_VIBRATOR");
        Log.e("TAG", "queueSuccessVibrator: " + queueSuccessVibrator);
        mQueueSuccessVibrator.setValue(queueSuccessVibrator);
        Boolean queueKeepScreenOn = SharedPreferencesUtil.getBoolean(getApplication(), "SETTING_QUEUE_KEEP_SCREEN_ON");
        Log.e("TAG", "queueKeepScreenOn: " + queueKeepScreenOn);
        mQueueKeepScreenOn.setValue(queueKeepScreenOn);
        Boolean enableSuperResolution = SharedPreferencesUtil.getBoolean(getApplication(), "SETTING_SUPER_RESOLUTION_ENABLED");
        Log.e("TAG", "enableSuperResolution: " + enableSuperResolution);
        mSuperResolutionEnabled.setValue(enableSuperResolution);

        String uid = SharedPreferencesUtil.getString(getApplication(), "INFO_UID");
        mUid.setValue(uid);
        String nodeName = SharedPreferencesUtil.getString(getApplication(), "INFO_NODE_NAME");
        mNodeName.setValue(nodeName);

        mLatency.setValue("0");
        mLatencyColor.setValue(Color.argb(255, 149, 255, 149));
        mPacketLossRate.setValue("0");
        mBandWidth.setValue("0");
        mFPS.setValue("0");

        getApplication().registerActivityLifecycleCallbacks(lifeCallback);
    }

    /**
     * Returns the helper's preview size, or null before initCamera has built a helper or after
     * release.
     */
    public Camera.Size getRealPreViewSize() {
        if (cameraHelper != null) {
            return cameraHelper.getRealPreViewSize();
        }
        return null;
    }

    /**
     * Guarded by the encoder reference, so the singletons, capture thread, handler and window
     * manager are created only on the first call.
     */
    public void loadCameraAndEncoder() {
        if (mWLEncoder == null) {
            mWLEncoder = WLEncoder.getInstance();
            mYuvUtils = YuvUtils.getInstance();
            cameraThread = new HandlerThread("camera_capture");
            cameraThread.start();
            if (cameraThread.getLooper() != null) {
                cameraHandler = new Handler(cameraThread.getLooper());
            }
            windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Builds the camera helper for the camera named in the message at the current quality,
     * initialises it and starts watching display rotation; a call while a helper exists does
     * nothing more than the lazy setup.
     */
    public void initCamera(RemoteCameraMsg cameraMsg) {
        Log.e(TAG, "initCamera: remoteCameraMsg = " + cameraMsg);
        loadCameraAndEncoder();
        if (cameraMsg == null || currentActivity == null) return;
        if (currentCameraQuality == null) {
            currentCameraQuality = CameraConfig.CAMERA_QUALITY.SIZE_720P; //默认720p
        }
        if (cameraHelper == null) {
            cameraHelper = new CameraHelper.Builder().cameraLocation(CameraConfig.CAMERA_LOCATION.valueOf(cameraMsg.getCameraId())).cameraQuality(currentCameraQuality).cameraListener(new SimpleCameraListener() {
                @Override
                public void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror) {
                    super.onCameraOpened(camera, cameraId, displayOrientation, isMirror);
                    // The camera's actual preview size feeds both the remote stream config and the
                    // encoder, so the two use the same dimensions.
                    Camera.Parameters parameters = camera.getParameters();
                    int fps = parameters.getPreviewFrameRate();
                    Camera.Size size = parameters.getPreviewSize();
                    // Records the current rotation as the baseline the display listener compares
                    // against.
                    screenRotation = windowManager.getDefaultDisplay().getRotation();//获取屏幕角度
                    int screenOrientation = getApplication().getResources().getConfiguration().orientation;
                    Log.e(TAG, "onCameraOpened: cameraId = " + cameraId + " displayOrientation =" + displayOrientation + "screenRotation = " + screenRotation + "screen orientation = " + screenOrientation + " isMirror = " + isMirror + " previewSize = " + size.width + "x" + size.height);
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    int orientation = cameraInfo.orientation;
                    RemoteVideoDataConfig videoDataConfig = new RemoteVideoDataConfig();
                    // Angle derived from display rotation, sensor orientation and facing, reduced
                    // modulo 360 and sent as the config's angle.
                    int previewOrientation = CameraUtils.getPreviewOrientation(windowManager.getDefaultDisplay().getRotation(), orientation, cameraInfo.facing) % 360;
                    videoDataConfig.setAngle(previewOrientation);
                    videoDataConfig.setWidth(size.width);
                    videoDataConfig.setHeight(size.height);
                    videoDataConfig.setCameraId(cameraId);
                    // Same condition startEncoder uses, so the declared HEVC or AVC type matches
                    // the codec the encoder is set to.
                    videoDataConfig.setNalType(CameraUtils.isCanUseH265Codec() && !CameraConfig.isH246First ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC);
                    videoDataConfig.setUseSystemAudio(false);
                    Log.e(TAG, "onCameraOpened: videoDataConfig = " + videoDataConfig);
                    // Sent before startEncoder runs, so the config precedes any bytes this encoder
                    // produces.
                    WLCGConfig.setCameraEncodeConfig(WLCGGsonUtils.toJSONString(videoDataConfig));
                    startEncoder(size.width, size.height, fps, currentCameraQuality.iFrameInterval);
                }

                @Override
                public void onPreview(final byte[] data, Camera camera) {
                    // Conversion and encoding are posted to the capture thread instead of running
                    // in this callback.
                    encodePreviewData(data);
                }

                @Override
                public void onCameraClosed() {
                    super.onCameraClosed();
                    // Closing the camera tears down encoder, buffers and listener as well, by
                    // re-entering release.
                    release();
                }

                @Override
                public void onCameraError(Exception e) {
                    super.onCameraError(e);
                    // Only shows the message; the helper, encoder and thread are left as they are.
                    Toast.makeText(getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }).build();
            // init needs the activity set by onActivityCreate; the display listener is then
            // registered once for this helper.
            cameraHelper.init(currentActivity);
            //设置方向监听
            registerDisplayListener();
        }
    }

    /**
     * Posts the frame to the capture thread; the task locks the view model, the same lock release
     * holds while nulling the buffers, so a frame is either fully processed or skipped.
     */
    private void encodePreviewData(final byte[] data) {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PlayGameViewModel.this) {
                    // Null buffers mean startEncoder has not run yet or release has cleared them,
                    // so the frame is dropped.
                    if (rotateData == null || encoderEatData == null) return;

                    // When the display is upside down, the NV21 frame is rotated 180 degrees into
                    // rotateData at the codec size before conversion; otherwise the camera data is
                    // converted as is.
                    if (screenTurnDowned != null && screenTurnDowned.get()) {
                        Log.e(TAG, "onPreview: data: 屏幕反转了");
                        mYuvUtils.NV21ClockWiseRotate180(data, mCodecWidth, mCodecHeight, rotateData, outWidth, outHeight);
                        makeEncoderEatData(rotateData);
                    } else {
                        makeEncoderEatData(data);
                    }
                    // The same encoderEatData array is refilled and offered for every frame.
                    mWLEncoder.offerVideoYuvData(encoderEatData);
                }
            }
        });
    }

    /**
     * Converts an NV21 frame into encoderEatData in the layout the encoder reports: planar gives
     * I420, semi-planar gives NV12. Any other format leaves the buffer untouched, so the encoder
     * receives its previous contents.
     */
    private void makeEncoderEatData(byte[] data) {
        switch (mWLEncoder.getVideoCodecColorFormat()) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                mYuvUtils.NV21ToI420(data, encoderEatData, mCodecWidth, mCodecHeight);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                mYuvUtils.NV21ToNV12(data, encoderEatData, mCodecWidth, mCodecHeight);
                break;
        }
    }


    /**
     * Matches FragmentActivity subclasses by simple class name, ignoring case; it only gates log
     * lines.
     */
    private boolean isModelActivity(Activity activity) {
        return (activity instanceof FragmentActivity) && activity.getClass().getSimpleName().equalsIgnoreCase("PlayGameActivity");
    }

    /**
     * 生命周期监听，子界面生命周期的回调
     */
    private Application.ActivityLifecycleCallbacks lifeCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            if (isModelActivity(activity)) {
                Log.e(TAG, "onActivityCreated: ");
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (isModelActivity(activity)) {
                Log.e(TAG, "onActivityStopped: ");
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (isModelActivity(activity)) {
                Log.e(TAG, "onActivityDestroyed: ");
            }
            // Cleared for any activity that matches, not only the play activity, so initCamera
            // cannot init the camera with an activity that has been destroyed.
            if (activity == currentActivity) {
                currentActivity = null;
            }
        }
    };

    /**
     * Detects 180-degree landscape flips, which a configuration check cannot see because the
     * orientation stays landscape.
     */
    private void registerDisplayListener() {
        mDisplayListener = new SimpleDisplayListener() {
            @Override
            public void onDisplayChanged(int displayId) {
                super.onDisplayChanged(displayId);
                try {
                    //获取屏幕角度
                    int nowRotate = windowManager.getDefaultDisplay().getRotation();
                    int screenOrientation = getApplication().getResources().getConfiguration().orientation;
                    // Display rotations run 0 to 3 in quarter turns, so an offset of 2 is a half
                    // turn: going from 1 to 3 toggles the flag on, and from 3 back to 1 toggles it
                    // off. Quarter turns (offset 1 or 3) change neither the flag nor the baseline.
                    int offset = Math.abs(nowRotate - screenRotation);
                    if (offset == 2 && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        screenRotation = nowRotate;
                        screenTurnDowned.set(!screenTurnDowned.get());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        DisplayManager displayManager = (DisplayManager) getApplication().getSystemService(Context.DISPLAY_SERVICE);
        // With a null handler, DisplayManager calls the listener on the calling thread's looper.
        displayManager.registerDisplayListener(mDisplayListener, null);
    }

    /**
     * Tears down camera, buffers, YUV engine, encoder, recording stream and display listener. Each
     * step checks for null or sets null, so it can run again when cameraHelper.release re-enters
     * it through onCameraClosed.
     */
    private void release() {
        if (cameraHelper != null) {
            cameraHelper.release();
        }
        surfaceContainer = null;
        cameraHelper = null;
        screenTurnDowned.set(false);
        // Clearing the buffers under the lock makes any frame task still queued on the capture
        // thread return early instead of feeding a stopped encoder.
        synchronized (this) {
            encoderEatData = null;
            rotateData = null;
        }
        if (mYuvUtils != null) {
            mYuvUtils.stopYuvEngine();
        }
        if (mWLEncoder != null) {
            // Stopped before destroyed.
            mWLEncoder.stopVideoEncoder();
            mWLEncoder.destroyVideoEncoder();
        }
        // Flush and close sit in nested finally blocks, so the stream reference is dropped even
        // when either throws.
        if (mEncodeBos != null) {
            try {
                mEncodeBos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    mEncodeBos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mEncodeBos = null;
                }
            }
        }
        // Null after a nested call: releasing an open camera calls back into release() through
        // onCameraClosed.
        if (mDisplayListener != null) {
            DisplayManager displayManager = (DisplayManager) getApplication().getSystemService(Context.DISPLAY_SERVICE);
            displayManager.unregisterDisplayListener(mDisplayListener);
        }
        mDisplayListener = null;
    }


    /**
     * Appends bytes to a file in the app's external video directory, opening it on first use with
     * a timestamp name and the codec name as extension, replacing a file of that name. If opening
     * fails the stream stays null, the bytes are dropped and the next call tries again.
     */
    private void saveDataToFile(byte[] data) {
        if (mEncodeBos == null) {
            File dirName = getApplication().getExternalFilesDir("video");
            Date nowTime = new Date(System.currentTimeMillis());
            String fileName = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowTime);
            String fileType = mWLEncoder.getVideoCodec().name;
            File yuvFile = new File(dirName, fileName + "." + fileType);
            boolean canWrite = true;
            try {
                if (yuvFile.exists()) {
                    canWrite = yuvFile.delete();
                }
                if (canWrite) {
                    canWrite = yuvFile.createNewFile();
                }
                if (canWrite) {
                    mEncodeBos = new BufferedOutputStream(new FileOutputStream(yuvFile));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (mEncodeBos != null) {
                mEncodeBos.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects startVideoRecord and stopRecord only, not whether frames are being encoded.
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Called from onCameraOpened with the preview size and frame rate, plus the quality's bitrate
     * and I-frame interval.
     */
    private void startEncoder(int width, int height, int frameRate, int iFrameInterval) {
        if (mYuvUtils != null) {
            mYuvUtils.startYuvEngine();
        }
        if (CameraUtils.isCanUseH265Codec() && !CameraConfig.isH246First) {
            mWLEncoder.setVideoCodec(VideoCodecEnum.H265);
        } else {
            mWLEncoder.setVideoCodec(VideoCodecEnum.H264);
        }
        mCodecWidth = width;
        mCodecHeight = height;
        int videoBitRate = currentCameraQuality.videoBitRate;
        Log.e(TAG, "startEncoder: videoFrameRate = " + frameRate + " videoBitRate = " + videoBitRate);
        // Both buffers take YUV420 size, width*height*3/2: a full-size luma plane plus chroma at a
        // quarter size each.
        encoderEatData = new byte[mCodecWidth * mCodecHeight * 3 / 2];
        rotateData = new byte[mCodecWidth * mCodecHeight * 3 / 2];
        // Destroys any earlier encoder first, so reopening the camera starts from a fresh encoder.
        mWLEncoder.destroyVideoEncoder();
        mWLEncoder.startVideoEncoder(mCodecWidth, mCodecHeight, frameRate, videoBitRate, iFrameInterval, new EncoderCallback.VideoEncoderCallback() {
            @Override
            public void onVideoCodecSelect(VideoCodecEnum videoCodecEnum) {
                Log.d(TAG, "选择的编码器:" + videoCodecEnum.toString());
            }

            @Override
            public void onEncoderByteOutput(byte[] bytes, boolean isConfig) {
                // Every encoded chunk, configuration data included, goes straight to the SDK's
                // camera stream.
                WLCGConfig.sendCameraEncodeStream(bytes);
            }

            @Override
            public void createEncoderFail(String message) {
                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called before initCamera, which needs this activity to init the camera.
     */
    public void onActivityCreate(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Only stops recording; the encoder and capture thread remain until release or onCleared.
     */
    public void onActivityStop() {
        stopRecord();
    }

    /**
     * Releases the pipeline only if a helper exists, drops queued frame tasks before quitting the
     * capture thread, and unregisters the lifecycle callback added in the constructor.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (cameraHelper != null) {
            release();
        }
        if (cameraHandler != null) {
            cameraHandler.removeCallbacksAndMessages(null);
            cameraHandler = null;
        }
        if (cameraThread != null) {
            cameraThread.quit();
        }
        getApplication().unregisterActivityLifecycleCallbacks(lifeCallback);
        currentActivity = null;
        windowManager = null;
    }

    /**
     * The setters below use postValue, so observers see the value on the main thread later while
     * the preference is written immediately.
     */
    public void setNetworkState(Integer state) {
        mNetworkState.postValue(state);
        SharedPreferencesUtil.putInt(getApplication(), "SETTING_NETWORK_STATE", state);
    }

    public void setOptimalNode(Boolean check) {
        mOptimalNode.postValue(check);
        SharedPreferencesUtil.putBoolean(getApplication(), "SETTING_OPTIMAL_NODE", check);
    }

    public void setQueueSuccessVibrator(Boolean state) {
        mQueueSuccessVibrator.postValue(state);
        SharedPreferencesUtil.putBoolean(getApplication(), "SETTING_QUEUE_SUCCESS_VIBRATOR", state);
    }

    public void setQueueKeepScreenOn(Boolean state) {
        mQueueKeepScreenOn.postValue(state);
        SharedPreferencesUtil.putBoolean(getApplication(), "SETTING_QUEUE_KEEP_SCREEN_ON", state);
    }

    /**
     * Also switches the SDK's enhancement right away and shows a confirmation toast.
     */
    public void setSuperResolutionEnabled(Boolean enable) {
        mSuperResolutionEnabled.postValue(enable);
        WLCGConfig.openSuperResolution(enable);
        SharedPreferencesUtil.putBoolean(getApplication(), "SETTING_SUPER_RESOLUTION_ENABLED", enable);
        Toast.makeText(getApplication(), enable ? "画质增强已开启" : "画质增强已关闭", Toast.LENGTH_SHORT).show();
    }

    /**
     * Standard definition hands the enum value to the SDK as a level, whereas the other three set
     * an explicit minimum and maximum bitrate range.
     */
    public void set_standardDefinition() {
        Integer value = BitrateActiveEnum.SD.getValue();
        SharedPreferencesUtil.putInt(getApplication(), "SETTING_BITRATE", value);
        mBitrateActive.postValue(value);
        WLCGConfig.setBitrateByLevel(value);

    }

    public void set_highDefinition() {
        Integer value = BitrateActiveEnum.HD.getValue();
        SharedPreferencesUtil.putInt(getApplication(), "SETTING_BITRATE", value);
        mBitrateActive.postValue(value);
        WLCGConfig.setBitrateRange(1500, 4000);
    }

    public void set_ultraclear() {
        Integer value = BitrateActiveEnum.UHD.getValue();
        SharedPreferencesUtil.putInt(getApplication(), "SETTING_BITRATE", value);
        mBitrateActive.postValue(value);
        WLCGConfig.setBitrateRange(4000, 8000);
    }

    public void set_bluRay() {
        Integer value = BitrateActiveEnum.BLU_RAY.getValue();
        SharedPreferencesUtil.putInt(getApplication(), "SETTING_BITRATE", value);
        mBitrateActive.postValue(value);
        WLCGConfig.setBitrateRange(6000, 14000);
    }

    /**
     * The enum value is both the SDK frame rate and the stored SETTING_FPS value that the
     * constructor reads back.
     */
    public void set30Fps() {
        Integer value = FpsActiveEnum.FPS_30.getValue();
        mFpsActive.postValue(value);
        WLCGConfig.setFps(value);
        SharedPreferencesUtil.putInt(getApplication(), "SETTING_FPS", value);
        Toast.makeText(getApplication(), "30FPS", Toast.LENGTH_SHORT).show();
    }

    public void set60Fps() {
        Integer value = FpsActiveEnum.FPS_60.getValue();
        mFpsActive.postValue(value);
        WLCGConfig.setFps(value);
        SharedPreferencesUtil.putInt(getApplication(), "SETTING_FPS", value);
        Toast.makeText(getApplication(), "60FPS", Toast.LENGTH_SHORT).show();
    }

    /**
     * The flag is set even without a helper, so a repeated call does nothing until stopRecord
     * clears it; the container is kept until release.
     */
    public void startVideoRecord(FrameLayout surfaceContainer) {
        if (!isRecording) {
            this.surfaceContainer = surfaceContainer;
            isRecording = true;
            if (cameraHelper != null) {
                cameraHelper.startPreview(surfaceContainer);
            }
        }
    }

    /**
     * Stops the helper only when recording was active, so a second call does nothing.
     */
    public void stopRecord() {
        if (isRecording) {
            isRecording = false;
            if (cameraHelper != null) {
                cameraHelper.stop();
            }
        }
    }

    /**
     * The value must be a decimal integer string; anything else makes parseInt throw after the
     * LiveData has been posted. The text color is set on the view directly, so this must run on
     * the main thread, and mLatencyColor is not changed here.
     */
    public void setLatency(Context context, ObrevoActivityPlaygameBinding binding, String value) {
        mLatency.postValue(value);
        int int_delay = Integer.parseInt(value);
        int color = DetectLatencyColor.execute(context, int_delay);
        binding.networkDelay.setTextColor(color);
    }

    public void setLatencyColor(int value) {
        mLatencyColor.postValue(value);
    }

    public void setPacketLossRate(String packLossRate) {
        mPacketLossRate.postValue(packLossRate);
    }

    public void setBandWith(String bandWith) {
        mBandWidth.postValue(bandWith);
    }

    public void setFPS(String fps) {
        mFPS.postValue(fps);
    }
}
