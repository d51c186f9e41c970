/*
 * Runs the launcher screen of a cloud-game client. When EventBus delivers PLAY_LOGO_VEDIO, it
 * plays a logo video on a SurfaceView, then shows a notice image for three seconds, and only then
 * calls main_init to wire the MainViewModel observers and button listeners. The start button
 * checks the network and asks the view model for nodes. The queue observers then show or update a
 * QueueDialog until a result carries an SDK message; at that point the loading overlay appears and
 * MainViewModel.startGame runs after a delay. Updates go through UpdateGame, which sizes the
 * package, asks for confirmation, then downloads and installs it while showing progress. State is
 * shared with JX3MiniClient and JX3DataModel through static members, and getInstance exposes this
 * activity.
 */
package com.fenredor.jx3cloud.main;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.fenredor.jx3cloud.MyApplication;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.databinding.ObrevoActivityMainBinding;
import com.fenredor.jx3cloud.dialog.ConfirmDialog;
import com.fenredor.jx3cloud.dialog.GetFreeCoinDialog;
import com.fenredor.jx3cloud.dialog.HelperDialog;
import com.fenredor.jx3cloud.dialog.QueueDialog;
import com.fenredor.jx3cloud.dialog.TipsDialog;
import com.fenredor.jx3cloud.entities.Node_bean;
import com.fenredor.jx3cloud.game.FileDownloader;
import com.fenredor.jx3cloud.game.GetFileSizeCallback;
import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.game.JX3MiniClient;
import com.fenredor.jx3cloud.game.ProgressCallback;
import com.fenredor.jx3cloud.game.VersionMgr;
import com.fenredor.jx3cloud.main.wrapper.XGFragmentActivity;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;
import com.fenredor.jx3cloud.utils.ActivityUtils;
import com.fenredor.jx3cloud.utils.ConfigUtils;
import com.fenredor.jx3cloud.utils.DeviceResolution;
import com.obrevo.queue.WLCGGameQueueConfig;
import com.obrevo.queue.api.WLCGResultCallback;
import com.eldanex.appui.dialog.callback.OnDialogClick;
import com.eldanex.appui.dialog.callback.SimpleDialogClick;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends XGFragmentActivity implements NodeListFragment.OnDismissListener {
    /**
     * Time of the last login attempt in milliseconds. It is set in onCreate, so a retry tap on
     * loadingBg2 is ignored for the first three seconds after creation.
     */
    private long lastLoginTime = 0;
    private ObrevoActivityMainBinding binding;
	/**
	 * Logo video player. It is created in surfaceCreated and released and nulled when playback
	 * ends or the surface is destroyed, so null means no playback is active.
	 */
	private MediaPlayer mInstancePlayer = null;
	private MediaPlayer mBgmPlayer = null;
	/**
	 * Playback position in milliseconds. surfaceDestroyed saves it and onPrepared seeks to it, so
	 * a recreated surface resumes the logo video where it stopped.
	 */
	private int mVideoProgress = 0;
	/**
	 * Last size reported by onVideoSizeChanged, handed to adjustVideo for scaling.
	 */
	private float mVideoWidth = 0f;
	private float mVideoHeight = 0f;
	/**
	 * playMovie looks this name up first as a file under getFilesDirPath and otherwise as a
	 * bundled asset.
	 */
	private String mLogoVideoPath = "logo_video.mp4";
	private MainViewModel mMainViewModel;
	/**
	 * Non-null while the node list dialog is showing. onDialogDismissed clears it so the next node
	 * list update shows a new dialog.
	 */
	private NodeListFragment nodeListFragment;
	/**
	 * Set in each onCreate and returned by getInstance, so it holds the most recently created
	 * activity.
	 */
	private static MainActivity instance;
	/**
	 * Non-null while a queue is in progress. cancelQueue, shouldStartGame and the queue error
	 * observer reset it so the next queue result builds a fresh dialog.
	 */
	private QueueDialog queueDialog;
	/**
	 * SDK message of the finished queue. It is kept in a field because startGameRunnable reads it
	 * when it runs, one second after startGame.
	 */
	private String _startGameSdkMsg;
	ConfirmDialog confirmDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		instance = this;
		View decorView = getWindow().getDecorView();
		// Hides the status and navigation bars. The sticky immersive flag lets them reappear
		// briefly on a swipe and hide again.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		MyApplication.resolution = DeviceResolution.getDeviceResolution(getWindowManager());
		Log.d("TAG", "本机分辨率为：" + MyApplication.resolution);
		lastLoginTime = System.currentTimeMillis();

		binding = DataBindingUtil.setContentView(this, R.layout.obrevo_activity_main);
		binding.setLifecycleOwner(this);
		binding.setUserid(MyApplication.userId);
		mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
		binding.setViewmodel(mMainViewModel);
		mMainViewModel.mActivity = this;

        // Both static modules are initialised here, before main_init later calls
        // JX3MiniClient.DoNextTask.
        JX3MiniClient.Init(getApplicationContext());
        JX3DataModel.Init(getBaseContext());
    }


    /**
     * Called only from main_init, so these observers become active after the logo video and notice
     * image have finished.
     */
    private void initObservers() {
        mMainViewModel.mNodeListLiveData.observe(this, new Observer<List<Node_bean>>() {
            @Override
            public void onChanged(List<Node_bean> node_beans) {
                // Only one node list dialog is shown at a time. Updates while it is open are
                // ignored until onDialogDismissed resets the field.
                if (nodeListFragment == null) {
                    nodeListFragment = new NodeListFragment();
                    nodeListFragment.show(getSupportFragmentManager(), "NodeListDialog");
                }
            }
        });
        // True shows the loading overlay at once; false hides it after one second through the
        // shared handler.
        mMainViewModel.mLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                clickStartGame();
            } else {
                delayHideLoading(1000);
            }
        });
        mMainViewModel.mGameQueueResult.observe(this, gameQueueResultBean -> {
            // A non-empty SDK message means the queue has finished and the game can start. An
            // empty one carries the current seat number and queue size instead.
            if (!TextUtils.isEmpty(gameQueueResultBean.getSdkMsg())) {
                //开始游戏
                if (queueDialog != null && queueDialog.isShowing()) {
                    queueDialog.dismiss();
                }
                // shouldStartGame clears queueDialog before starting, so a later queue begins with
                // a new dialog.
                shouldStartGame(gameQueueResultBean.getSdkMsg());
                JX3MiniClient.Native_TrackEvent_CloudGame_WlyServerQueue(MyApplication.userId, 3, mMainViewModel.mSelectNodeName);
            } else {
                //显示排队
                long seatNo = gameQueueResultBean.getSeatNo();
                long QueueSize = gameQueueResultBean.getQueueSize();
                Log.d("mGameQueueResult", "seatNo: " + seatNo + "   queueSize:" + QueueSize);

                // The first waiting result creates the dialog. Later ones only refresh its
                // numbers, and only while it is showing.
                if (queueDialog == null) {
                    queueDialog = QueueDialog.newInstance(mMainViewModel.mSelectNodeName, seatNo, QueueSize, new OnDialogClick<String>() {
                        @Override
                        public void onSureClick(String content) {
						}

                        @Override
                        public void onCancelClick() {
                            //取消排队
							cancelQueue();
                        }
                    });
                    // Outside taps and back cannot close it, so leaving the queue goes through the
                    // cancel button and cancelQueue.
                    queueDialog.setCanOutSideBackDismiss(false);
                    queueDialog.show(getSupportFragmentManager(), "queueSuccess");
                } else {
                    if (queueDialog.isShowing()) {
                        queueDialog.setQueueNum(seatNo, QueueSize);
                    }
                }
                JX3MiniClient.Native_TrackEvent_CloudGame_WlyServerQueue(MyApplication.userId, 4, mMainViewModel.mSelectNodeName);
            }
        });

        // On a queue error the dialog is dismissed with dismissAllowingStateLoss, which avoids an
        // exception if the activity state was already saved. The ready flag is cleared before the
        // error text is shown.
        mMainViewModel.mGameQueueError.observe(this, s -> {
            if (queueDialog != null && queueDialog.isShowing()) {
                queueDialog.dismissAllowingStateLoss();
            }
            queueDialog = null;
            JX3DataModel.s_IsReadyStartGame = false;
            TipsDialog tipsdialog = TipsDialog.newInstance(s, new SimpleDialogClick() {});
            tipsdialog.show(getSupportFragmentManager(), "queueFailed");
        });
    }

    /**
     * Runs once the notice image is hidden. It registers observers and listeners, applies notch
     * parameters from the decor view, refreshes coins and the red point, then hands control to
     * JX3MiniClient.DoNextTask.
     */
    private void main_init() {
        View decorView = getWindow().getDecorView();
        initObservers();
        initListener();
		DeviceResolution.PrepareNotchParams(getApplicationContext(), decorView);
		UpdateInfo();
        JX3MiniClient.DoNextTask();
    }


    /**
     * Posted on loadingStartGameHandler both by startGame and by delayHideLoading; onDestroy
     * removes any pending run.
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };
    /**
     * Created with the no-argument constructor during field initialisation on the main thread, so
     * its posts run on the main looper.
     */
    private Handler loadingStartGameHandler = new Handler();
	private Runnable startGameRunnable = new Runnable() {
		@Override
		public void run() {
			mMainViewModel.startGame(_startGameSdkMsg);
		}
	};

    /**
     * Ends the three-second notice shown by showGameAdvice and continues startup with main_init.
     */
    private Runnable hideGameAdviceRunnable = new Runnable() {
        @Override
        public void run() {
            binding.videobg.setVisibility(View.GONE);
            binding.noticeimg.setVisibility(View.GONE);
            main_init();
        }
    };
    private Handler hideGameAdviceHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending runnables are dropped so none of them touches the binding or the view model
        // after the activity is gone.
        loadingStartGameHandler.removeCallbacksAndMessages(null);
        hideGameAdviceHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes coin times and shows the red point when the RED_POINT_1 preference is true.
     * INVISIBLE keeps the icon's layout space.
     */
    void UpdateInfo() {
        UpdateCoinInfo();
		boolean isShow = SharedPreferencesUtil.getBoolean(getApplication(), "RED_POINT_1");
		binding.managerIconRedPoint.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

    /**
     * bLoading toggles the whole loading layout, and bRetry swaps textLogin for the two retry
     * views. The verify callback in initListener passes false for bRetry in both of its cases.
     */
    void ShowLoadingBG(boolean bLoading, boolean bRetry) {
        binding.loadingLayout.setVisibility(bLoading ? View.VISIBLE : View.GONE);
        binding.textLogin.setVisibility(bRetry ? View.GONE : View.VISIBLE);
        binding.loadingTips2.setVisibility(bRetry ? View.VISIBLE : View.GONE);
        binding.loadingTv2.setVisibility(bRetry ? View.VISIBLE : View.GONE);
    }

    void UpdateCoinInfo() {
        binding.textTime.setText(JX3DataModel.GetCoinTime());
        binding.textFreeTime.setText(JX3DataModel.GetFreeCoinTime());
    }

    /**
     * Shows a single-button dialog whose button finishes the task's activities and kills the
     * process. Outside taps and back are disabled, so exiting is the only way forward.
     */
    public void InitFailedDialog(String message) {
        TipsDialog tipsdialog = TipsDialog.newInstance(message,
                "退出",
                new SimpleDialogClick() {
                    @Override
                    public void onSureClick(String content) {
                        super.onSureClick(content);
                        finishAffinity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        tipsdialog.setCanOutSideBackDismiss(false);
        tipsdialog.show(getSupportFragmentManager(), "OneButtonDialog");
    }

    /**
     * Shows a confirm dialog whose listener receives both button results; outside taps and back
     * cannot close it.
     */
    public void ShowDialog(String title, String msg, String okStr, String cancelStr, OnDialogClick<String> listener) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(title, msg, okStr, cancelStr, listener);
        confirmDialog.setCanOutSideBackDismiss(false);
        confirmDialog.show(getSupportFragmentManager(), "commonShowDialog");
    }

    public void ShowTipsDialog(String msg, OnDialogClick<String> listener) {
        TipsDialog tipsdialog = TipsDialog.newInstance(msg, listener);
        tipsdialog.show(getSupportFragmentManager(), "commonTipsDialog");
    }

    /**
     * Called from main_init. Besides the click handlers, it installs the static session-verify
     * callback on JX3MiniClient.
     */
    private void initListener() {
        binding.btnStartGame.setOnClickListener(view -> {
			// getNetworkState is queried up to twice. A result of -1 only shows the netdisconnect
			// toast, 2 asks for confirmation before fetching nodes, and any other value fetches
			// nodes directly.
			if ((ConfigUtils.getNetworkState(view.getContext()) == -1))
            {
                Toast.makeText(getApplication(), getString(R.string.netdisconnect), Toast.LENGTH_SHORT).show();//当前网络不可用
            }
            else if (ConfigUtils.getNetworkState(view.getContext()) == 2)
            {
                String msg = "《云·剑网3无界》对网络环境有较高要求，流量消耗较大，推荐侠士使用WiFi且在网络状况良好时进入游戏。";
				ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", msg, "使用流量继续", "返回", new OnDialogClick<String>() {
                    @Override
                    public void onSureClick(String content) {
                        // Continuing after the warning takes the same path as the direct branch
                        // below.
                        mMainViewModel.getNode(view);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                confirmDialog.setCanOutSideBackDismiss(false);
                confirmDialog.show(getSupportFragmentManager(), "NetworkStateTips");
            }
            else {
				mMainViewModel.getNode(view);
			}
        });

		binding.managerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainViewModel.openUser();
            }
        });

        binding.noticeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainViewModel.openNotice(JX3DataModel.s_NoticeUrl);
            }
        });

        binding.btnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainViewModel.openRecharge();
            }
        });

        // Both info icons open a HelperDialog with fixed explanatory text and a click handler that
        // does nothing.
        binding.imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = "- 用以抵扣《云·剑网3无界》游玩时长，可通过购买获得。\n\n" +
                        "-充值单位：1云点卡=1分钟。\n\n" +
                        "-计费规则：按秒进行扣费，1云点卡=60秒。\n\n" +
                        "-消耗云点卡或云游戏免费时长进入游戏时，会正常按照游戏内时间收费模式进行计费，还请侠士注意游戏内点卡/月卡的剩余时长。";
                HelperDialog.newInstance("云点卡时长", content, new SimpleDialogClick() {

                }).show(getSupportFragmentManager(), "NormalTips");
            }
        });

        binding.imageView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = "-侠士首次登录《云·剑网3无界》，即可获得30分钟免费云游戏时长。\n\n" +
                        "-免费云游戏时长累积上限为24小时，达到上限后将无法继续累积。\n\n" +
                        "-优先消耗免费云游戏时长，免费云游戏时长耗尽后开始消耗云点卡时长。";
                HelperDialog.newInstance("免费云游戏时长", content, new SimpleDialogClick() {

                }).show(getSupportFragmentManager(), "NormalTips");
            }
        });

        // The exit icon opens the user center through JX3MiniClient rather than closing this
        // activity.
        binding.exitIcon.setOnClickListener(view -> {
            JX3MiniClient.Native_SYVERIO_OpenUserCenter();
        });

        binding.loadingBg2.setOnClickListener(view -> {
            // A login starts only when none is in progress and more than 3000 ms have passed since
            // lastLoginTime. For example, a tap 2000 ms after onCreate is ignored, while one at
            // 3500 ms logs in and restarts the window.
            if (!JX3MiniClient.IsLogining())
            {
                if(lastLoginTime==0 || System.currentTimeMillis() - lastLoginTime > 3000)
                {
                    lastLoginTime = System.currentTimeMillis();
                    //未登录完成
					JX3MiniClient.SetLogining(true);
					// The logining flag is set before the call, so a second tap during the login
					// sees IsLogining and does nothing.
					JX3MiniClient.Native_SYVERIO_Login();
                }
            }
        });

		// Error keeps the loading background visible with the login text; success hides it.
		JX3MiniClient.s_WaitVerifySessionCallback = new ResultCallBackListener() {
			@Override
			public void error(int i, String s) {
				ShowLoadingBG(true, false);
			}

			@Override
			public void success(String s) {
				ShowLoadingBG(false, false);
			}
		};
	}

	private void hideLoading() {
		binding.loadingLayout2.setVisibility(View.INVISIBLE);
	}

	/**
	 * Switches the app resources to English and relaunches from the package's launch intent with
	 * NEW_TASK and CLEAR_TOP, then finishes this instance.
	 */
	private void setEnglishLocal() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(Locale.ENGLISH);
        resources.updateConfiguration(config, dm);
        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coin times are refreshed on every return to the foreground, in addition to
        // ON_COIN_UPDATE events.
        UpdateCoinInfo();
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so each case may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type){
            case PLAY_LOGO_VEDIO:{
                playLogoVedio();
            }
            break;
			case ON_VERSION_UPDATE: {
				binding.textView8.setText(String.format("版本号：%s", VersionMgr.getVersionString()));
			}
			break;
            case ON_COIN_UPDATE:{
                UpdateCoinInfo();
            }
            break;
            case ON_LOGOUT:{
                // On logout, a showing queue dialog is dismissed and the queue is also cancelled
                // through cancelQueue.
                ActivityUtils.CloseAll();
                if (queueDialog != null && queueDialog.isShowing()) {
                    queueDialog.dismissAllowingStateLoss();
                    cancelQueue();
                }
            }
            break;
            case ON_UPDATE_COMPENSATE_COIN_REDPOINT:{
				boolean isShow = SharedPreferencesUtil.getBoolean(getApplication(), "RED_POINT_1");
				binding.managerIconRedPoint.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
			}
			break;
			case ON_GET_FREE_COIN:{
				// The three event parameters are passed to the dialog unchanged.
				GetFreeCoinDialog dialog = GetFreeCoinDialog.newInstance(messageEvent.param1, messageEvent.param2, messageEvent.param3);
				dialog.show(getSupportFragmentManager(), "GetFreeCoinTips");
			}
			break;
			default:
				break;
		}
	}

    public void UpdateGame(final String latestVersion, final String downloadUrl) {
        // The screen stays on from the size request through the download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FileDownloader.AsyncGetFileSize(downloadUrl, new GetFileSizeCallback() {
            @Override
            public void onFileSizeResult(int size) {

                // Converts bytes to whole megabytes with rounding: 52,000,000 bytes is 49.59 MB,
                // adding 0.5 gives 50.09, and the cast yields 50.
                String updateMsg = String.format(getString(R.string.updatemsg), (int)(size * 1.0 / 1024 / 1024 + 0.5));
                // A network state of 2 appends the updateForMobile text to the message.
                if (ConfigUtils.getNetworkState(getApplicationContext()) == 2)
                {
                    //提示当前非wifi网络，更新耗费流量
                    updateMsg += getString(R.string.updateForMobile);
                }
                confirmDialog = ConfirmDialog.newInstance(getString(R.string.game_update), updateMsg, getString(R.string.game_update), getString(R.string.cancel), new OnDialogClick<String>() {
                    @Override
                    public void onSureClick(String content) {
                        DownloadLatestApkAndInstall(latestVersion, downloadUrl);
                    }

                    @Override
                    public void onCancelClick() {
                        // Declining the update finishes the task's activities and kills the
                        // process.
                        finishAffinity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                confirmDialog.setCanOutSideBackDismiss(false);
                confirmDialog.show(getSupportFragmentManager(), "sureUpdateGame");
            }
        });
    }

    /**
     * Shows a progress dialog whose only button exits the app, then downloads into the apk folder
     * of the external files directory under the version name. On success the file goes to
     * VersionMgr.InstallApk; a download or install failure goes to JX3MiniClient.DoInitFailed with
     * a message.
     */
    public void DownloadLatestApkAndInstall(final String latestVersion, final String downloadUrl) {
        String filePathname = null;
        final TipsDialog mProgressDialog = TipsDialog.newInstance("客户端更新包下载中...0% （0MB/0MB）",
                "退出",
                new SimpleDialogClick() {
                    @Override
                    public void onSureClick(String content) {
                        super.onSureClick(content);
                        finishAffinity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        mProgressDialog.setCanOutSideBackDismiss(false);
        mProgressDialog.show(getSupportFragmentManager(), "OneButtonDialog");
		VersionMgr.createDirectory("apk");
        filePathname = getExternalFilesDir(null).getAbsolutePath() + "/apk/" + latestVersion + ".apk";
        final String finalFilePathname = filePathname;
        FileDownloader.AsyncDownloadFile(downloadUrl, filePathname, new ProgressCallback() {
            @Override
            public void onProgressComplete(boolean isSuccess) {
                if (isSuccess) {
                    //提示安装
                    if (VersionMgr.InstallApk(getApplicationContext(), finalFilePathname)) {

                    } else {
                        //安装失败
                        JX3MiniClient.DoInitFailed("安装失败");
                    }
                } else {
                    //下载更新包失败
                    JX3MiniClient.DoInitFailed("下载更新包失败");
                }
            }

            @Override
            public void onProgressUpdate(int progress, int total) {
                // Progress callbacks are posted to the main looper before the dialog text is
                // changed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // total is rounded to whole MB and progress is read as a percentage of it.
                        // For example, 73,400,320 bytes gives 70 MB, and progress 45 gives 45 * 70
                        // / 100 = 31.5, plus 0.5, so 32 MB.
                        int totalMB = (int)(total * 1.0 / 1024 / 1024 + 0.5);
                        int progressMB = (int)(progress * totalMB / 100.0 + 0.5);
                        mProgressDialog.setConetntText(String.format("客户端更新包下载中...%d%% （%dMB/%dMB）", progress,progressMB,totalMB));
                    }
                });
            }
        });
    }

    /**
     * Releases the logo player if present, hides the surface, and moves on to the notice image
     * whatever the player state was.
     */
    private void finishLogoVideoPlay(){
		if (binding.logoVideo != null) {
			if (mInstancePlayer != null) {
				mInstancePlayer.stop();
				mInstancePlayer.release();
				mInstancePlayer = null;
			}
			binding.logoVideo.setVisibility(View.GONE);
		}
		showGameAdvice();
    }

	/**
	 * The player is built only once the surface exists, because onPrepared attaches it to that
	 * holder. Destroying the surface saves the position and releases the player, and the next
	 * surface resumes from that position.
	 */
	private void playLogoVedio(){
		binding.logoImg.setVisibility(View.GONE);
		binding.logoVideo.setVisibility(View.VISIBLE);
		binding.logoVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(final SurfaceHolder holder) {
				if (mInstancePlayer == null) {
					mInstancePlayer = new MediaPlayer();
				}
				mInstancePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.setDisplay(holder);
						// Seeking resumes where a destroyed surface left off; the position is 0 on
						// the first play.
						mp.seekTo(mVideoProgress);
						float realSpeed = 1.0f;
						// Playback speed is set explicitly to normal, 1.0.
						PlaybackParams params = mp.getPlaybackParams().setSpeed(realSpeed);
						mp.setPlaybackParams(params);
						mp.start();
					}
				});
				mInstancePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// This completion listener is the only caller of finishLogoVideoPlay in
						// this class, and that path leads on to main_init.
						finishLogoVideoPlay();
					}
				});

				mInstancePlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
						mVideoWidth = width;
						mVideoHeight = height;
						adjustVideo(binding.logoVideo, mVideoWidth, mVideoHeight);
					}
				});
				playMovie(mLogoVideoPath);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				// Each surface change puts the view back at the origin.
				binding.logoVideo.setX(0);
				binding.logoVideo.setY(0);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mInstancePlayer != null) {
					// The position is saved before release so the next player's onPrepared can
					// seek to it.
					mVideoProgress = mInstancePlayer.getCurrentPosition();
					mInstancePlayer.stop();
					mInstancePlayer.release();
					mInstancePlayer = null;
				}
			}
		});
	}

	public static MainActivity getInstance(){
        return instance;
    }

    /**
     * Scales the view to cover the whole real screen while keeping aspect ratio, then shifts it so
     * the overflow is cropped equally on both sides. For example, a 2400x1080 screen and 1920x1080
     * video give scales 1.25 and 1.0; using 1.25 yields 2400x1350, X of 0 and Y of -135.
     */
    public void adjustVideo(SurfaceView mVideoView, float srcWidth, float srcHeight) {
        // Zero sizes would divide by zero, so the view is left unchanged until a real video size
        // is known.
        if (mVideoView == null || srcWidth == 0 || srcHeight == 0) {
            return;
        }
        Point point = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getRealSize(point);
        float screenWidth = point.x;
        float screenHeight = point.y;
        float widthScale = screenWidth / srcWidth;
        float heightScale = screenHeight / srcHeight;
        // The larger scale fills both dimensions; the smaller one would leave bars.
        float scale = Math.max(widthScale, heightScale);

        float drawW = srcWidth * scale;
        float drawH = srcHeight * scale;
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.width = (int) drawW;
        layoutParams.height = (int) drawH;
        mVideoView.setLayoutParams(layoutParams);
        float _x = (drawW / 2) - (screenWidth / 2);
        float _y = (drawH / 2) - (screenHeight / 2);
        mVideoView.setX(-_x);
        mVideoView.setY(-_y);
    }

	/**
	 * A file under getFilesDirPath takes precedence over the bundled asset of the same name. The
	 * asset descriptor is closed after setDataSource whether or not that call succeeds.
	 */
	private void playMovie(String fileName) {
		if (mInstancePlayer == null) return;
		try {
			String filePath = String.format("%s/%s", getFilesDirPath(), fileName);
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				mInstancePlayer.setDataSource(filePath);
			} else {
				AssetFileDescriptor afd = getAssets().openFd(fileName);
				try {
					mInstancePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}
			}
			// Preparation is asynchronous and onPrepared starts playback. An IOException is only
			// printed, leaving the player unprepared.
			mInstancePlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the notice image over the video background and schedules hideGameAdviceRunnable to run
	 * after 3000 ms.
	 */
	private void showGameAdvice(){
		binding.noticeimg.setVisibility(View.VISIBLE);
		binding.videobg.setVisibility(View.VISIBLE);
	    //延时隐藏
        hideGameAdviceHandler.postDelayed(hideGameAdviceRunnable, 3000);
    }

	/**
	 * Uses the app's external files directory when external storage is mounted or not removable,
	 * and the internal files directory otherwise.
	 */
	private String getFilesDirPath() {
		File fileDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			fileDir = this.getExternalFilesDir(null);
		} else {
			fileDir = this.getFilesDir();
		}
		return fileDir.getAbsolutePath();
	}

	/**
	 * Clears queueDialog so the dismissed dialog is not reused by a later queue.
	 */
	private void shouldStartGame(String msg){
		queueDialog = null;
		startGame(msg);
	}


	/**
	 * The loading overlay appears at once, MainViewModel.startGame runs after 1000 ms with the
	 * stored message, and the overlay is hidden after 3000 ms.
	 */
	private void startGame(String msg){
		_startGameSdkMsg = msg;

		clickStartGame();
		loadingStartGameHandler.postDelayed(startGameRunnable, 1000);
		loadingStartGameHandler.postDelayed(hideLoadingRunnable, 3000);
	}

	/**
	 * Local queue state is reset before the server call, so the screen has left the queue whatever
	 * the outcome. Failure shows the code and message; success shows a toast and sends a tracking
	 * event.
	 */
	private void cancelQueue(){
		queueDialog = null;
		JX3DataModel.s_IsReadyStartGame = false;
		WLCGGameQueueConfig.INSTANCE.cancelQueue(new WLCGResultCallback() {
			@Override
			public void onFailed(int i, String s) {
				TipsDialog tipsdialog = TipsDialog.newInstance("code = " + i + " msg = " + s, new SimpleDialogClick() {});
				tipsdialog.show(getSupportFragmentManager(), "cancel queue failed");
			}

			@Override
			public void onSuccess(String s) {
				Toast.makeText(MainActivity.this, getString(R.string.game_queue_cancel_success), Toast.LENGTH_SHORT).show();
				JX3MiniClient.Native_TrackEvent_CloudGame_WlyServerQueue(MyApplication.userId, 2, mMainViewModel.mSelectNodeName);
			}
		});
	}

	/**
	 * Shows the loading overlay; hideLoading makes it INVISIBLE again.
	 */
	private void clickStartGame(){
		binding.loadingLayout2.setVisibility(View.VISIBLE);
	}
	private void delayHideLoading(int delay){
		loadingStartGameHandler.postDelayed(hideLoadingRunnable, delay);
	}

	/**
	 * Callback from NodeListFragment that lets the next node list update show the dialog again.
	 */
	@Override
	public void onDialogDismissed() {
		nodeListFragment = null;
	}
}
