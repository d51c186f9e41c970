/*
 * Hosts a cloud game stream and the phone-side UI around it. onCreate sets immersive fullscreen,
 * binds the layout and view model, and calls WLCGConfig.startGame with this activity as the
 * WLCGListener, so the SDK reports back through the callbacks below. startGameScreen hides the
 * loading views and turns on key and motion forwarding. startGameInfo routes numeric info codes to
 * dialogs, permissions, audio or camera, showGameStatisticsData feeds the network readouts, and
 * startGameError offers exit or reconnect. JX3MiniClient and the JX3DataModel statics are shared
 * with the rest of the app, and onDestroy resets them; a one-second poll exits the game after too
 * long in the background.
 */
package com.fenredor.jx3cloud.game;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.utils.DisplayUtils;
import com.fenredor.jx3cloud.MyApplication;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.audio.AudioDataEncoderPresenter;
import com.fenredor.jx3cloud.audio.AudioDataEncoderView;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.camera.CameraConfig;
import com.fenredor.jx3cloud.databinding.ObrevoActivityPlaygameBinding;
import com.fenredor.jx3cloud.dialog.ConfirmDialog;
import com.fenredor.jx3cloud.dialog.InputTextDialog;
import com.fenredor.jx3cloud.dialog.TipsDialog;
import com.fenredor.jx3cloud.entities.RemoteCameraMsg;
import com.fenredor.jx3cloud.entities.RemoteServerOpenAudioRecordEntity;
import com.fenredor.jx3cloud.entities.TransDataEntity;
import com.fenredor.jx3cloud.main.CommonWebActivity;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.module.Dp2Px;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;
import com.fenredor.jx3cloud.utils.ActivityUtils;
import com.fenredor.jx3cloud.utils.DeviceResolution;
import com.fenredor.jx3cloud.utils.SystemUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.eldanex.appui.dialog.callback.OnDialogClick;
import com.eldanex.appui.dialog.callback.SimpleDialogClick;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.WLCGListener;
import com.eldanex.gamesdk.WLCGConfig;
import com.eldanex.appui.gamecontrol.ObreVoControlEvent;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WLCGListener so the SDK's game callbacks arrive here; the callbacks with empty bodies
 * simply ignore those events.
 */
public class PlayGameActivity extends AppCompatActivity implements WLCGListener {
    private static final String EXIT_TAG = "EXIT_VIEW";
    /**
     * Set only by startGameScreen and never cleared; until it is true, key and generic motion
     * events are not forwarded to the SDK and the handlers return false.
     */
    private boolean isStartGame;
    private PlayGameViewModel playGameViewModel;
    private static final String TAG = "PlayGameActivity";
    private String cachePath;
    private ObrevoActivityPlaygameBinding binding;
    /**
     * Last keypad height seen by the layout listener; starting at -1 guarantees the first layout
     * pass counts as a change and pushes a game resolution.
     */
    private int mHeightDifference = -1;
    private InputMethodManager mInputMethodManager;
    private boolean cloudInputIsHide = true;
    /**
     * Set as the last step of onDestroy; the pause-timeout poll stops rescheduling itself once it
     * sees true.
     */
    private boolean isDestroyed = false;
    /**
     * Set by the poll after it has exited the game; onResume then finishes the activity instead of
     * resuming the SDK.
     */
    private boolean isPauseTimeout = false;
    /**
     * Largest visible-frame bottom seen so far, seeded from display metrics in onCreate; serves as
     * the no-keypad baseline for the keypad height.
     */
    private int mScreenHeight;
    private StartGameEntity startGameEntity;
    /**
     * Time in ms of the last code 6087 toast; 0 means none has been shown yet, which lets the
     * first one through.
     */
    private long lastNetStateTipTime = 0;
    private boolean isDraggableSetup = false;

    /**
     * Called from onCreate, so the Handler belongs to the main looper and every tick runs on the
     * main thread. Each tick first reposts itself for one second later, then asks MyApplication
     * whether the background time has run out; if so it exits the game and flags isPauseTimeout
     * for onResume.
     */
    private void CheckPauseTimeout()
    {
        final Handler handler = new Handler();
        final PlayGameActivity activity = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The repost comes before the timeout check, so polling continues whatever the
                // result; once isDestroyed is true, the current run is the last.
                if(!activity.isDestroyed)
                {
                    handler.postDelayed(this, 1000);
                }
                if(MyApplication.getInstance().isBackgroundTimeout())
                {
                    Log.d(TAG, "StoppedTimeout");
                    JX3MiniClient.DoExitGame();
                    isPauseTimeout = true;
                }
            }
        }, 1000);
    }

    /**
     * Registered in onCreate; the same listener object must be passed to removeInputLayoutListener
     * in onDestroy or the observer keeps it.
     */
    private void listenerInputLayout(){
        binding.playGameLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void removeInputLayoutListener(){
        binding.playGameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Computes keypad height as the baseline height minus the visible frame's bottom, e.g. 1080 −
     * 680 = 400. Only when that value changes does it give the SDK the visible frame size as the
     * game resolution, so an open keypad shrinks the stream area and closing it restores it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            PlayGameActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Raises the baseline whenever the visible frame grows, e.g. once system bars hide, so
            // a keypad height never goes negative for long.
            if (mScreenHeight < r.bottom) {
                mScreenHeight = r.bottom;
            }

            //获取键盘弹起的高度
            int keypadHeight = mScreenHeight - r.bottom;
            if (mHeightDifference != keypadHeight) {
                mHeightDifference = keypadHeight;
                Log.i("ZQ", "mHeightDifference:" + mHeightDifference);
                // The full root-view size is only logged; the resolution sent comes from the
                // visible frame r.
                int fullScreenHeight = PlayGameActivity.this.getWindow().getDecorView().getRootView().getHeight();
                int fullScreenWidth = PlayGameActivity.this.getWindow().getDecorView().getRootView().getWidth();
                Log.d("setGameResolution", "width:"+r.width()+", height:"+r.height()+", fullScreenHeight:"+fullScreenHeight+", fullScreenWidth:"+fullScreenWidth);
                WLCGConfig.setGameResolution(r.width(), r.height());
            }
        }
    };
    /**
     * Holds the most recently created instance, assigned in onCreate and read through getInstance.
     */
    private static PlayGameActivity instance = null;
    public static PlayGameActivity getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        PlayGameActivity.this.instance = this;
        View decorView = this.getWindow().getDecorView();
        // Hides the navigation and status bars; sticky immersive mode lets swipes show them
        // briefly without leaving fullscreen.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Must come before any binding access; startGame below passes binding.containerView, so it
        // has to run after this line.
        binding = DataBindingUtil.setContentView(this, R.layout.obrevo_activity_playgame);
        // The info panel and its expand and collapse arrows start hidden.
        binding.infoBackgroud.setVisibility(View.GONE);
        binding.msgTitle.setVisibility(View.GONE);
        binding.sendServicer.setVisibility(View.GONE);
        binding.pullImgView.setVisibility(View.GONE);
        binding.downImgView.setVisibility(View.GONE);

        binding.setLifecycleOwner(this);
        // The view model receives the activity before it is bound to the layout and before
        // startGame runs.
        playGameViewModel = ViewModelProviders.of(this).get(PlayGameViewModel.class);
        playGameViewModel.onActivityCreate(this);
        binding.setViewmodel(playGameViewModel);
        startGame();

        final PlayGameActivity activity = this;
        // The presenter's loading hooks are left empty; it only needs the current activity, which
        // is this one.
        mAudioDataEncoderPresenter = new AudioDataEncoderPresenter(new AudioDataEncoderView() {
            @Override
            public void showLoading(@StringRes int msgId) {
            }

            @Override
            public void dismissLoading(@StringRes int msgId) {
            }

            @Override
            public FragmentActivity getCurrentActivity() {
                return activity;
            }
        });
        // Lets the presenter react to this activity's lifecycle events.
        getLifecycle().addObserver(mAudioDataEncoderPresenter);

        // Collapses the info panel to 45 dp, hides the send button and swaps the arrow icons; the
        // down arrow reverses this.
        binding.pullImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.downImgView.setVisibility(View.VISIBLE);
                binding.pullImgView.setVisibility(View.GONE);
                binding.sendServicer.setVisibility(View.GONE);
                binding.infoBackgroud.getLayoutParams().height = Dp2Px.execute(45, getBaseContext());
            }
        });

        binding.downImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.downImgView.setVisibility(View.GONE);
                binding.pullImgView.setVisibility(View.VISIBLE);
                binding.sendServicer.setVisibility(View.VISIBLE);
                // Expanded panel height is 255 dp against 45 dp when collapsed.
                binding.infoBackgroud.getLayoutParams().height = Dp2Px.execute(255, getBaseContext());
            }
        });
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        listenerInputLayout();
        // Keeps the display awake while the stream runs; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Seeds the keypad baseline with the display height before any layout pass has run.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;

        CheckPauseTimeout();
    }
    /**
     * Runs on the main thread through EventBus; this activity is registered in onCreate and
     * unregistered in onDestroy. OPEN_URL opens param1 in the in-app web activity under extra
     * "url", OPEN_DEFAULT_BROWSER_URL hands param1 to DeviceResolution, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case OPEN_URL:
                Intent intent = new Intent(PlayGameActivity.this, CommonWebActivity.class);
                intent.putExtra("url", messageEvent.param1);
                PlayGameActivity.this.startActivity(intent);
                break;
            case OPEN_DEFAULT_BROWSER_URL:
                DeviceResolution.OpenWebWithDefaultBrowser(messageEvent.param1);
                break;
            default:
                break;
        }
    }

    /**
     * Passes raw game bytes to JX3MiniClient.OnReceiveData; exceptions from it are logged and
     * swallowed so the SDK callback returns normally.
     */
    @Override
    public void onGameData(byte[] data) {
        Log.d("PipeLine", "收到数据 size ：" + data.length);
        try {
            JX3MiniClient.OnReceiveData(data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PipeLine", "发送数据管道出错:" + e.toString());
        }

    }

    /**
     * Keyed game data is ignored.
     */
    @Override
    public void onGameDataWithKey(String key, byte[] data) {

    }

    /**
     * Server messages are ignored.
     */
    @Override
    public void onServerMessage(String[] messages) {

    }

    /**
     * Dispatches on the SDK info code. How msg is parsed depends on the code: as a URI, JSON, or
     * plain text.
     */
    @Override
    public void startGameInfo(int code, String msg) {
        Log.e("PlayGameActivity", "startGameInfo: code = " + code + " message= " + msg);
        if (code == 6079) {
            // msg must be a URI that some app can view, or startActivity throws.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            startActivity(intent);
        }
        else if (code == 6085)
        {
            // For 6085, msg is parsed as RemoteServerOpenAudioRecordEntity, but only after
            // RECORD_AUDIO is granted. If the permission is denied, recording stays as it was.
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        Toast.makeText(PlayGameActivity.this, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PlayGameActivity.this, "获取录音权限失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // all is false when not every requested permission was granted. That case is
                    // treated as a failure.
                    if (!all) {
                        Toast.makeText(PlayGameActivity.this, "获取录音权限失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RemoteServerOpenAudioRecordEntity entity = WLCGGsonUtils.parseObject(msg, RemoteServerOpenAudioRecordEntity.class);
                    // If recording is already running it is stopped first and the restart is
                    // delayed 500 ms; otherwise delayMills stays 0 and start runs on the next
                    // mHandler turn.
                    if(entity.isEnable()) {
                        long delayMills = 0;
                        if (mAudioDataEncoderPresenter.isRecording()) {
                            mAudioDataEncoderPresenter.stopAudioTest();
                            delayMills = 500;
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAudioDataEncoderPresenter.startAudioTest(entity.getSampleRate(), entity.getChannel(), entity.getFormat());
                            }
                        }, delayMills);
                    }
                    else
                    {
                        // A disabled entity stops recording whether or not it was running.
                        mAudioDataEncoderPresenter.stopAudioTest();
                    }
                }
            });
        }
        else if (code == 6078) {
            try {
                // For 6078, msg is TransDataEntity JSON. A non-empty cachePath means the texture at
                // that path is saved to the gallery. Otherwise the error dialog is built from
                // errorCode.
                TransDataEntity entity = WLCGGsonUtils.parseObject(msg, TransDataEntity.class);
                if (!TextUtils.isEmpty(entity.cachePath)) {
                    // result stays 0 unless the save actually runs, so it reports failure on API
                    // 23 and above whenever the write permission is missing. Granting the permission
                    // later does not retry the save. Only a result of 1 counts as success.
                    int result = 0;
                    // Below API 23 storage permission is granted at install time, so the save runs
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            result = SystemUtils.saveTextureToLocal(getBaseContext().getApplicationContext(), entity.cachePath, "");
                        }
                        else
                        {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    } else {
                        result = SystemUtils.saveTextureToLocal(getBaseContext().getApplicationContext(), entity.cachePath, "");
                    }

                    Toast toast;
                    if (result != 1) {
                        Log.e(TAG, String.format("SystemUtils.saveTextureToLocal: result = %d !!", result));
                        toast = Toast.makeText(this, "保存到相册失败", Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(this, "已保存到相册", Toast.LENGTH_LONG);
                    }
                    toast.show();
                } else {
                    // Looks up category 1 with sub-code errorCode. If no entry exists, the raw
                    // text msg is shown instead.
                    ErrorCodeData codeData = ErrorCodeReader.GetErrorCodeData(1, code, entity.errorCode);
                    TipsDialog tipsDialog = TipsDialog.newInstance(codeData != null ? codeData.message : msg, new SimpleDialogClick());
                    tipsDialog.show(this.getSupportFragmentManager(), "TipsDialog");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures of the 6078 payload show a dialog with the exception text instead
                // of crashing.
                TipsDialog tipsDialog = TipsDialog.newInstance("数据互通：解析异常" + e.getLocalizedMessage(), new SimpleDialogClick());
                tipsDialog.show(this.getSupportFragmentManager(), "TipsDialog");
            }
        } else if (code == 6134) {
            // Looks up category 1 with sub-code 0; no toast appears when no entry exists.
            ErrorCodeData errorCodeData = ErrorCodeReader.GetErrorCodeData(1, code, 0);
            if (errorCodeData != null) {
                Toast.makeText(this, errorCodeData.message, Toast.LENGTH_LONG).show();
            }
            // Copies msg to the clipboard as plain text, whether or not a toast message was found.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // The clip has no label, only msg as its text.
                ClipData clip = ClipData.newPlainText(null, msg);
                clipboardManager.setPrimaryClip(clip);
            }
        } else if(code == 6623){
            // msg is parsed as RemoteCameraMsg; a null result is logged and ignored inside
            // makeCameraWithConfig.
            makeCameraWithConfig(WLCGGsonUtils.parseObject(msg, RemoteCameraMsg.class));
        } else if (code == 6077) {
            // msg is handed to the input dialog; confirming sends the entered text to the game
            // with sendMSGToGame, and cancelling does nothing.
            InputTextDialog dialogInput = InputTextDialog.newInstance(new OnDialogClick<String>() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onSureClick(String data) {
                    WLCGConfig.sendMSGToGame(data);
                }
            }, msg);
            // The dialog cannot be dismissed by touching outside it or pressing back, so one of
            // its buttons must be used.
            dialogInput.setCanOutSideBackDismiss(false);
            dialogInput.show(this.getSupportFragmentManager(), "6077");
        } else if ((code == 6105) ||
                (code == 6107)) {
            // Codes 6105 and 6107 share one path: a toast only when the table has an entry for
            // sub-code 0.
            ErrorCodeData codeData = ErrorCodeReader.GetErrorCodeData(1, code, 0);
            if (codeData != null) {
                Toast.makeText(this, codeData.message, Toast.LENGTH_LONG).show();
            }
        } else {
            // Codes not matched above land here; only 6087 and 6449 are acted on, and every other
            // code is ignored.
            try {
                if (code == 6087) {
                    // For 6087 msg is JSON whose "value" field selects the sub-code in the table.
                    JSONObject jsonObject = new JSONObject(msg);
                    int status = jsonObject.getInt("value");
                    ErrorCodeData codeData = ErrorCodeReader.GetErrorCodeData(1, code, status);
                    if (codeData != null) {
                        long currentTime = System.currentTimeMillis();
                        // Limits this toast to one per minute: with the last toast at 10 000 ms, a
                        // message at 65 000 ms is dropped because 70 000 is not less than 65 000,
                        // while one at 70 001 ms is shown.
                        if (lastNetStateTipTime == 0 || lastNetStateTipTime + 60 * 1000 < currentTime) {
                            lastNetStateTipTime = currentTime;
                            Toast.makeText(this, codeData.message, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else if(code == 6449)
                {
                    // For 6449 the flag is stored in JX3DataModel, and only a value of 1
                    // initialises super resolution with s_AppId.
                    JX3DataModel.s_enableSuperResolution = new JSONObject(msg).getInt("enableSuperResolution");
                    if (JX3DataModel.s_enableSuperResolution == 1)
                    {
                        WLCGConfig.initSuperResolution(JX3DataModel.s_AppId);
                    }
                }
            }
            catch (JSONException e)
            {

            }
        }
    }



    @Override
    public void showConfigView() {

    }

    /**
     * Parses the SDK's statistics JSON and colours latency: 0 or below becomes 999 and stays red,
     * 1–50 is green, 51–150 is yellow, and above 150 keeps the red default. For example "80" gives
     * yellow.
     */
    @Override
    public void showGameStatisticsData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String latencyValue = jsonObject.getString("netWorkDelayUDP");
            String packetLossRate = jsonObject.getString("packetLossRate");
            String bandWith = jsonObject.getString("bandWidth");
            String fps = jsonObject.getString("fps");
            int latency = Integer.parseInt(latencyValue);
            int color = Color.argb(255, 255, 149, 149);
            if (latency <= 0) {
                latency = 999;
            } else if (latency <= 50) {
                color = Color.argb(255, 149, 255, 149);
            } else if (latency <= 150) {
                color = Color.argb(255, 255, 226, 110);
            }

            latencyValue = String.valueOf(latency);
            // Bandwidth is divided by one million and shown with two decimals, e.g. 12345678
            // becomes "12.35".
            float bandWithF = Float.parseFloat(bandWith) / 1000f / 1000f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Runs only on the first statistics update, so later updates keep the touch listener
            // and its drag state.
            if (!isDraggableSetup) {
                setupDraggableView(binding.networkState);
                setupDraggableView(binding.networkState2);
                isDraggableSetup = true;
            }
            // setLatency also receives the activity and binding, unlike the other setters.
            playGameViewModel.setLatency(this, binding, latencyValue);
            playGameViewModel.setLatencyColor(color);
            playGameViewModel.setPacketLossRate(packetLossRate);
            playGameViewModel.setFPS(fps);
            playGameViewModel.setBandWith(decimalFormat.format(bandWithF));

            Log.e("xxx", latencyValue + "latency");

            // Stores the sample through the native client: user id, fps, bitrate, bandwidth, the
            // adjusted latency (999 when the raw value was 0 or below) and the node name currently
            // held by the view model.
            int fps_int = Integer.parseInt(fps);
            int bitrate_int = jsonObject.getInt("bitrate");
            int bandwidth_int = jsonObject.getInt("bandWidth");
            String nodeName = playGameViewModel.mNodeName.getValue();
            JX3MiniClient.Native_Save_CloudGame_BitRate_Data(MyApplication.userId, fps_int, bitrate_int, bandwidth_int, latency, nodeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCursorData(String data) {

    }


    @Override
    public void onCursorPos(int x, int y) {

    }
    @Override
    public void OnGamePadVibration(int index, int leftMotor, int rightMotor) {

    }
    /**
     * Created in onCreate and registered as a lifecycle observer there; startGameInfo code 6085
     * starts and stops its recording.
     */
    private AudioDataEncoderPresenter mAudioDataEncoderPresenter;

    /**
     * Opening the camera requires CAMERA permission, and nothing is posted if it is denied.
     * Closing needs no permission. Both paths go through mHandler message CAMERA_MESSAGE.
     */
    private void makeCameraWithConfig(RemoteCameraMsg msg) {
        // A null message is logged and nothing is posted.
        if (msg == null) {
            Log.e(TAG, "makeCameraWithConfig: remoteCameraMSG = NULL !!");
            return;
        }
        Log.e(TAG, "makeCameraWithConfig: remoteCameraMsg = " + msg);
        if (msg.isOpen()) {
            final PlayGameActivity activity = this;
            XXPermissions.with(this).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    Toast.makeText(activity, "拒绝相机权限", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // all is false when not every requested permission was granted. In that case the
                    // camera is not opened.
                    if (all) {
                        Message.obtain(mHandler, CameraConfig.CAMERA_MESSAGE, msg)
                                .sendToTarget();
                    }
                }
            });
        } else {
            // Closing skips the permission request and posts straight to mHandler.
            Message.obtain(mHandler, CameraConfig.CAMERA_MESSAGE, msg)
                    .sendToTarget();
        }
    }

    /**
     * Kept so openSettingFragment can reuse an existing instance.
     */
    private SettingFragment settingFragment;

    private void openSettingFragment() {

        // Reuses the fragment already registered under this tag, so repeated taps do not create a
        // second one.
        settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentByTag("SettingFragment");
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }
        // Flushes pending transactions so that a show() still queued is reflected in isAdded,
        // preventing the same fragment from being added twice.
        getSupportFragmentManager().executePendingTransactions();
        if (!settingFragment.isAdded()) {
            settingFragment.show(getSupportFragmentManager(), "SettingFragment");
        }
    }

    /**
     * Bound to the thread that constructs the activity. Messages are dropped while
     * playGameViewModel is null. CAMERA_MESSAGE_GAME_CONNECTED does nothing beyond that check.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case CameraConfig.CAMERA_MESSAGE:
                    // Opening initialises the camera from the message before recording into
                    // containerView; that order is kept so recording uses the new config.
                    final RemoteCameraMsg remoteCameraMsg = (RemoteCameraMsg) msg.obj;
                    if (playGameViewModel == null || remoteCameraMsg == null) {
                        return;
                    }
                    if (remoteCameraMsg.isOpen()) {
                        playGameViewModel.initCamera(remoteCameraMsg);
                        playGameViewModel.startVideoRecord(binding.containerView);
                    } else {
                        playGameViewModel.stopRecord();
                    }
                    break;
                // A game disconnect stops camera recording.
                case CameraConfig.CAMERA_MESSAGE_GAME_DISCONNECTED:
                    if (playGameViewModel == null) {
                        return;
                    }
                    playGameViewModel.stopRecord();
                    break;
                case CameraConfig.CAMERA_MESSAGE_GAME_CONNECTED:
                    if (playGameViewModel == null) {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Called by the SDK when frames start. Setting isStartGame first turns on input forwarding.
     * The bitrate level saved in preferences is passed to the SDK, and levels 1, 2 and 3 also set
     * ranges of 1500–4000, 4000–8000 and 6000–14000; any other level sets no range.
     */
    @Override
    public void startGameScreen() {
        isStartGame = true;
        ObreVoControlEvent.getInstance().setIObrevoControlEvent(WLCGConfig.CONTROL_EVENT);
        int bitrate = SharedPreferencesUtil.getInt(getApplication(), "SETTING_BITRATE");
        WLCGConfig.setBitrateByLevel(bitrate);
        int minBitrate = 0, maxBitrate = 0;
        switch (bitrate) {
            case 1:
                minBitrate = 1500;
                maxBitrate = 4000;
                WLCGConfig.setBitrateRange(minBitrate, maxBitrate);
                break;
            case 2:
                minBitrate = 4000;
                maxBitrate = 8000;
                WLCGConfig.setBitrateRange(minBitrate, maxBitrate);
                break;
            case 3:
                minBitrate = 6000;
                maxBitrate = 14000;
                WLCGConfig.setBitrateRange(minBitrate, maxBitrate);
                break;
        }
        // Shows a floating exit button only over this activity, placed 20 px from the left and 170
        // px above the bottom, kept within the device resolution and snapped to a side after a
        // drag; tapping it opens the settings fragment.
        Point point = DeviceResolution.getDeviceResolutionPoint(getWindowManager());
        EasyFloat.with(this).setLayout(R.layout.game_play_menu_exit,
                view -> view.findViewById(R.id.ic_quit_game).setOnClickListener(v -> openSettingFragment()))
                .setTag(EXIT_TAG).setAnimator(null).setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setLocation(20, point.y - 170)
                .setDisplayHeight((DisplayUtils.INSTANCE::rejectedNavHeight))
                .setBorder(0,0,point.x, point.y)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY).show();
        // All loading UI is hidden once the game screen is up.
        binding.loadingBg.setVisibility(View.GONE);
        binding.loadingWrapper.setVisibility(View.GONE);
        binding.loadingProgress.setVisibility(View.GONE);
        binding.loadingTv.setVisibility(View.GONE);
        binding.loadingTips.setVisibility(View.GONE);
        binding.gameLogo.setVisibility(View.GONE);

        // Marks the shared state as in-game and records the start time before notifying the native
        // client; onDestroy resets both fields.
        JX3DataModel.s_IsInGame = true;
        JX3DataModel.s_gameActiveTime = System.currentTimeMillis();
        JX3MiniClient.Native_OnStartGame();
        JX3MiniClient.Native_TrackEvent_CloudGame_BitRate(MyApplication.userId, 1, 0, 0, 0, 0, "");
    }

    @Override
    public void videoCodecError(String msg) {

    }

    /**
     * Prefers the category 2 table message for this code when it is non-empty, otherwise keeps the
     * SDK's errMsg.
     */
    @Override
    public void startGameError(int code, String errorCode, String errMsg) {
        Log.e("TAG", "startGameError: " + code + errMsg);
        String _message = errMsg;
        ErrorCodeData codeData = ErrorCodeReader.GetErrorCodeData(2, code, 0);
        if (codeData != null && !codeData.message.isEmpty()) {
            _message = codeData.message;
        }
        // Codes 6075 and 6041 get a dialog that cannot be dismissed: its cancel button reconnects
        // to the server, and its confirm button exits the game and finishes.
        if(code == 6075 || code == 6041) {
            final PlayGameActivity activity = this;
            ConfirmDialog dialog = ConfirmDialog.newInstance("断开连接", _message, "退出游戏", "重连", new SimpleDialogClick() {
                @Override
                public void onCancelClick() {
                    super.onCancelClick();
                    // 重连
                    WLCGConfig.reconnectServer();
                }
                @Override
                public void onSureClick(String data) {
                    super.onSureClick(data);
                    JX3MiniClient.DoExitGame();
                    activity.finish();
                }
            });
            dialog.setCanOutSideBackDismiss(false);
            dialog.show(getSupportFragmentManager(), "TwoButtonDialog");
            return;
        }
        else if(code == 1020)
        {
            // Code 1020 closes all activities and exits the game, then shows the message on
            // MainActivity, so MainActivity.getInstance() must return a live instance at this
            // point.
            ActivityUtils.CloseAll();
            JX3MiniClient.DoExitGame();
            finish();
            MainActivity.getInstance().ShowTipsDialog(_message, new OnDialogClick<String>() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onSureClick(String data) {

                }
            });
            return;
        }
        // Other codes: without a websocket connection the message is toasted and the game exits at
        // once; with one, a dialog whose only button exits the game is shown.
        boolean isHttpInited = JX3MiniClient.IsWebSocketConnected();
        if (!isHttpInited) {
            Toast.makeText(this, _message, Toast.LENGTH_LONG).show();
            JX3MiniClient.DoExitGame();
            finish();
        } else {
            final PlayGameActivity activity = this;
            TipsDialog dialog = TipsDialog.newInstance(_message, "退出游戏", new SimpleDialogClick() {
                @Override
                public void onSureClick(String data) {
                    super.onSureClick(data);
                    JX3MiniClient.DoExitGame();
                    activity.finish();
                }
            });
            dialog.setCanOutSideBackDismiss(false);
            dialog.show(getSupportFragmentManager(), "OneButtonDialog");
        }
    }

    /**
     * Reads the SDKMSG extra, saves it to preferences and wraps it in a reused StartGameEntity
     * with control client off and channel encryption on. The SDK draws into containerView and
     * reports back to this activity, so binding must already exist.
     */
    public void startGame() {
        String sdkMsg = getIntent().getStringExtra("SDKMSG");
        SharedPreferencesUtil.putString(this,"SDKMSG",sdkMsg);
        if (startGameEntity == null) {
            startGameEntity = new StartGameEntity();
        }
        startGameEntity.setSdkMsg(sdkMsg);
        startGameEntity.setControlClient(false);
        startGameEntity.setOpenChannelEncrypt(true);

        WLCGConfig.startGame(this, binding.containerView, startGameEntity, this);
    }


    /**
     * On press it stores the offset between the view's position and the finger's raw position;
     * each move puts the view at finger plus offset, clamped to the screen. For example view x 100
     * and finger 150 give dx −50; moving the finger to 1200 asks for 1150, which a 200 px view on
     * a 1080 px screen clamps to 880.
     */
    private void setupDraggableView(View view) {
        final PlayGameActivity activity = this;
        view.setOnTouchListener(new View.OnTouchListener() {
            private float dx, dy;
            private float startX, startY;
            private boolean isMoving = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        dx = v.getX() - startX;
                        dy = v.getY() - startY;
                        isMoving = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (!isMoving) {
                            // 开始移动时执行的初始化操作
                            v.animate().cancel();
                        }
                        isMoving = true;

                        // 计算视图的新位置
                        float newX = event.getRawX() + dx;
                        float newY = event.getRawY() + dy;

                        // 计算屏幕的宽度和高度
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int screenWidth = displayMetrics.widthPixels;
                        int screenHeight = displayMetrics.heightPixels;

                        // 限制视图不能移出屏幕
                        newX = Math.max(0, Math.min(newX, screenWidth - v.getWidth()));
                        newY = Math.max(0, Math.min(newY, screenHeight - v.getHeight()));

                        // getAnimation covers only view animations; with none, a zero-length
                        // property animation moves the view on a hardware layer, otherwise it is
                        // cancelled and placed directly.
                        if (v.getAnimation() == null) {
                            // 使用更平滑的动画更新视图位置
                            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            v.animate()
                                    .x(newX)
                                    .y(newY)
                                    .setDuration(0)
                                    .withLayer()
                                    .start();
                        } else {
                            v.animate().cancel();
                            v.setX(newX);
                            v.setY(newY);
                        }

                        // 触发视图的重新布局
                        view.requestLayout();
                        view.invalidate();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isMoving = false;
                        return true;
                }
                // Every event is consumed, so the view never passes touches through to views or
                // the stream beneath it.
                return true;
            }
        });
    }

    /**
     * Volume keys always go to the default handler so system volume still works; other keys are
     * sent to the SDK and consumed once the game has started, and before that the method returns
     * false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            return super.onKeyDown(keyCode, event);

        if (isStartGame) {
            WLCGConfig.defaultOnKeyDown(keyCode, event);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            return super.onKeyUp(keyCode, event);

        if (isStartGame) {
            WLCGConfig.defaultOnKeyUp(keyCode, event);
            return true;
        }
        return false;
    }

    /**
     * Controller and mouse motion events follow the same rule: forwarded and consumed only after
     * the game starts.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if(isStartGame)
        {
            WLCGConfig.defaultOnGenericMotionEvent(event);

            return true;
        }
        return false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        WLCGConfig.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // After a background timeout the game has already been exited, so the activity finishes
        // rather than resuming the SDK.
        if(isPauseTimeout)
        {
            finish();
        }
        else {
            WLCGConfig.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Lets the view model react to the activity going out of view.
        playGameViewModel.onActivityStop();
    }

    /**
     * Teardown order: stop the layout listener, detach control events, exit the game and release
     * the screen-on flag before super. After super it unregisters from EventBus, refreshes the
     * coin query and resets the shared game flags; isDestroyed is set last, which ends the timeout
     * poll.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        removeInputLayoutListener();
        ObreVoControlEvent.getInstance().setIObrevoControlEvent(null);
        JX3MiniClient.DoExitGame();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JX3DataModel.TryQueryCoin();
        JX3DataModel.s_IsReadyStartGame = false;
        JX3DataModel.s_IsInGame = false;
        JX3DataModel.s_gameActiveTime = 0;
        isDestroyed = true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("lzj", "onSaveInstanceState: 一个参数" + this.getClass().getSimpleName() + " 地址： " + this);
        // Marked on every state save, so any restore of this activity sees illegal_exit as true.
        outState.putBoolean("illegal_exit", true);
    }

    @Override
    protected void onRestoreInstanceState(@androidx.annotation.NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean illegal_exit = savedInstanceState.getBoolean("illegal_exit");
        // When restored as the only tracked activity, it opens MainActivity and finishes instead
        // of showing a game screen that has no session.
        if (illegal_exit && MyApplication.mActivitys.size() == 1) {
            startActivity(new Intent(PlayGameActivity.this, MainActivity.class));
            finish();
        }
    }
}
