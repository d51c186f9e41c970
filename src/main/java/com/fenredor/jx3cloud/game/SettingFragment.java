/*
 * Shows the in-game settings menu as a full-height, left-anchored dialog. The menu changes stream
 * quality, frame rate, super resolution and the network overlay through PlayGameViewModel, and
 * leads to recharge, feedback, download and exit. onCreateView inflates and wires the binding
 * once; on every call it then refreshes account info, installs the coin callback and starts a
 * one-second runnable that redraws play time, remaining time, latency, clock and battery. onStart
 * registers a battery broadcast receiver. onDestroyView unregisters that receiver and the EventBus
 * subscription, stops the runnable and clears the coin callback, so these steps pair up across the
 * fragment's view lifecycle.
 */
package com.fenredor.jx3cloud.game;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.databinding.ObrevoFragmentLayoutSettingBinding;
import com.fenredor.jx3cloud.dialog.ConfirmDialog;
import com.fenredor.jx3cloud.dialog.HelperDialog;
import com.fenredor.jx3cloud.game.enums.NetWorkState;
import com.fenredor.jx3cloud.main.CommonWebActivity;
import com.fenredor.jx3cloud.main.RechargeActivity;
import com.fenredor.jx3cloud.modeldata.CoinInfo;
import com.fenredor.jx3cloud.modeldata.ModelData_CoinUpdateCallback;
import com.fenredor.jx3cloud.utils.DeviceResolution;
import com.eldanex.appui.dialog.callback.OnDialogClick;
import com.eldanex.appui.dialog.callback.SimpleDialogClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends DialogFragment {
    private ObrevoFragmentLayoutSettingBinding viewDataBinding;
    private PlayGameViewModel playGameViewModel;
    /**
     * Guards the battery receiver so that onStart registers it at most once, and onDestroyView
     * only unregisters one that was actually registered.
     */
    private boolean isReceiverRegistered = false; // 用于判断接收器是否已注册
    private BroadcastReceiver batteryReceiver;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * and the runnable below posts itself again through it.
     */
    private Handler handler = new Handler();
    /**
     * Ticks once a second. It copies the coin and free-time strings, this session's play time
     * (milliseconds divided by 1000 before formatting) and which balance is being spent. It then
     * refreshes latency, clock and battery, and posts itself again 1000 ms later until
     * onDestroyView removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 对UI的操作
            viewDataBinding.gameTime7.setText(JX3DataModel.GetCoinTimeInGame());
            viewDataBinding.gameTime4.setText(JX3DataModel.GetFreeCoinTimeInGame());
            viewDataBinding.gameTime.setText(String.format("本次游戏:%s", JX3DataModel.FormatLongToTimeStr(JX3DataModel.GetActivityGameTime() / 1000)));
            // Free time is shown as the balance being consumed whenever any is left, which matches
            // the help text saying free time is spent before cloud card time.
            if (JX3DataModel.IsHadFreeCoinTimeInGame()) {
                viewDataBinding.gameTime2.setText("免费时长消耗中");
            } else {
                viewDataBinding.gameTime2.setText("云点卡时长消耗中");
            }
            updateSystemInfo();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * onCancelClick is the branch that leaves the game: it shows a toast, calls
     * JX3MiniClient.DoExitGame and finishes the host activity. onSureClick does nothing here.
     */
    private void handleExitGame() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("", getString(R.string.exit_confirm), "继续游戏", "退出游戏",
                new OnDialogClick<String>() {
                    @Override
                    public void onCancelClick() {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.leave_game), Toast.LENGTH_SHORT).show();
                        JX3MiniClient.DoExitGame();
                        getActivity().finish();
                    }

                    @Override
                    public void onSureClick(String value) {
                    }
                });
        dialog.setCanOutSideBackDismiss(false);
        dialog.show(getFragmentManager(), "settingExitGame");
    }

    /**
     * Quality, frame-rate and overlay-mode buttons only forward to view-model setters, while the
     * other controls open screens or dialogs.
     */
    private void setonClick() {
        viewDataBinding.bluRay.setOnClickListener((View v) -> {
            playGameViewModel.set_bluRay();
        });
        viewDataBinding.ultraclear.setOnClickListener((View v) -> {
            playGameViewModel.set_ultraclear();
        });
        viewDataBinding.highDefinition.setOnClickListener((View v) -> {
            playGameViewModel.set_highDefinition();
        });
        viewDataBinding.fps30.setOnClickListener((View v) -> {
            playGameViewModel.set30Fps();
        });
        viewDataBinding.fps60.setOnClickListener((View v) -> {
            playGameViewModel.set60Fps();
        });
        viewDataBinding.superResolutionSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            playGameViewModel.setSuperResolutionEnabled(isChecked);
        });
        viewDataBinding.networkDefault.setOnClickListener((View v) -> {
            playGameViewModel.setNetworkState(NetWorkState.DEFAULT.getValue());
        });
        // Turning the switch on resets the overlay to DEFAULT rather than restoring an earlier
        // DETAIL choice. Turning it off sets HIDE and hides both mode buttons, so no mode can be
        // picked while the overlay is hidden.
        viewDataBinding.networkSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                playGameViewModel.setNetworkState(NetWorkState.DEFAULT.getValue());
                viewDataBinding.networkDefault.setVisibility(View.VISIBLE);
                viewDataBinding.networkDetail.setVisibility(View.VISIBLE);
            } else {
                playGameViewModel.setNetworkState(NetWorkState.HIDE.getValue());
                viewDataBinding.networkDefault.setVisibility(View.GONE);
                viewDataBinding.networkDetail.setVisibility(View.GONE);
            }
        });
        viewDataBinding.networkDetail.setOnClickListener((View v) -> {
            playGameViewModel.setNetworkState(NetWorkState.DETAIL.getValue());
        });
        // The title and the exit icon both lead to the same exit confirmation, while exitIv only
        // closes this menu and keeps the game running.
        viewDataBinding.textTitle.setOnClickListener((View v) -> {
            handleExitGame();
        });
        viewDataBinding.imgExit.setOnClickListener((View v) -> {
            handleExitGame();
        });
        viewDataBinding.exitIv.setOnClickListener((View v) -> {
            dismiss();
        });
        viewDataBinding.btnBuy.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), RechargeActivity.class));
        });
        viewDataBinding.btnFreeHelp.setOnClickListener((View v) -> {
            HelperDialog.newInstance("免费游戏时长", "-活动期间，侠士首次登录《云·剑网3无界》APP，可获赠一定数量的免费时长。\n\n-优先消耗免费时长,免费时长耗尽后开始消耗云点卡。", new SimpleDialogClick()).show(getActivity().getSupportFragmentManager(), "NormalTips");
        });
        viewDataBinding.btnReport.setOnClickListener((View v) -> {
            Intent newIntent = new Intent(getActivity(), CommonWebActivity.class);
            // Feedback opens in the in-app web activity through the "url" extra, whereas the
            // download link below goes to the default browser.
            newIntent.putExtra("url", JX3DataModel.s_FeedbackUrl);
            startActivity(newIntent);
        });
        viewDataBinding.btnDownload.setOnClickListener((View v) -> {
            DeviceResolution.OpenWebWithDefaultBrowser(JX3DataModel.s_DownloadGameUrl);
        });
        // The super resolution row is shown only for s_enableSuperResolution values 1 or 2; any
        // other value, including 0, hides it.
        if (JX3DataModel.s_enableSuperResolution == 1 ||  JX3DataModel.s_enableSuperResolution == 2) {
            viewDataBinding.superResolutionLayout.setVisibility(View.VISIBLE);
        }
        else {
            viewDataBinding.superResolutionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills in UID, node name and remaining times, then replaces JX3DataModel's single static
     * coinUpdateCallback. Coin changes then redraw the two time labels at once instead of waiting
     * for the next tick. Each coin event calls this again and installs a fresh callback.
     */
    private void updateAccInfo() {
        viewDataBinding.uidTv.setText(String.format("UID:%s", JX3DataModel.GetUserID()));
        viewDataBinding.nodeTv.setText(playGameViewModel.mNodeName.getValue());
        viewDataBinding.gameTime7.setText(JX3DataModel.GetCoinTimeInGame());
        viewDataBinding.gameTime4.setText(JX3DataModel.GetFreeCoinTimeInGame());
        JX3DataModel.coinUpdateCallback = new ModelData_CoinUpdateCallback() {
            @Override
            public void onValueUpdate(CoinInfo coinInfo) {
                Log.d("MainActivity", "coinUpdateCallback nCoin:" + coinInfo.nCoin);
                viewDataBinding.gameTime7.setText(JX3DataModel.GetCoinTimeInGame());
                viewDataBinding.gameTime4.setText(JX3DataModel.GetFreeCoinTimeInGame());
            }
        };
    }

    private void updateBatteryInfo() {
        // The battery receiver can fire after the view is gone, so this returns early when there
        // is no activity or binding.
        if (getActivity() == null || viewDataBinding == null) {
            return;
        }

        Drawable level = viewDataBinding.nodePower2.getDrawable();
        if (level instanceof ClipDrawable) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky battery broadcast only returns the last
            // battery intent without subscribing, so this lookup is cheap enough to run on every
            // tick.
            Intent batteryStatus = getActivity().registerReceiver(null, ifilter);
            if (batteryStatus != null) {
                //获取当前电量
                int current = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int total = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                //电量的百分比
                int percent = (int) (current * 100.0f / total);

                // For level 45 of scale 100, percent is 45, progress is 0.45 and the clip level is
                // 4500 of ClipDrawable's 0 to 10000 range, so 45 percent of the icon is filled.
                // Level 2 of scale 3 truncates to 66.
                double progress = (double) percent / 100;

                //填充电量
                ((ClipDrawable) level).setLevel((int) (10000 * progress));
            }
        }
    }

    private void updateSystemInfo() {
        if (getActivity() == null) {
            return;
        }
        // Latency text and colour are read straight from the view model's LiveData on each tick,
        // not observed.
        viewDataBinding.latencyTv.setText(String.format("%sms", playGameViewModel.mLatency.getValue()));
        viewDataBinding.latencyTv.setTextColor(playGameViewModel.mLatencyColor.getValue());
        DateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = df.format(new Date());
        viewDataBinding.nodeTime.setText(time);
        updateBatteryInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Setup runs only while the binding is null. Later calls return the stored root view
        // without wiring listeners again; the subscription, coin callback and tick start each time.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps EventBus from throwing on a second register of the same
            // subscriber when onCreateView runs again.
            EventBus.getDefault().register(this);
        }
        if (viewDataBinding == null) {
            setStyle(DialogFragment.STYLE_NO_FRAME, 0);
            viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.obrevo_fragment_layout_setting, container,
                    false);

            // The view model is scoped to the activity, so the menu shares the activity's
            // PlayGameViewModel instance and shows its current settings each time it opens.
            playGameViewModel = ViewModelProviders.of(getActivity()).get(PlayGameViewModel.class);

            viewDataBinding.setViewmodel(playGameViewModel);
            // With a lifecycle owner set, the layout's bindings follow the view model's LiveData
            // and update themselves.
            viewDataBinding.setLifecycleOwner(this);

            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // Drops the title bar, stretches the window over the whole screen, makes its
                    // background transparent and hides the status bar.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }

            // The bound values are set before the listeners, so setting them fires no listener
            // (which turned a DETAIL overlay into DEFAULT each time the menu opened).
            viewDataBinding.executePendingBindings();
            setonClick();
        }
        updateAccInfo();
        // Posting queues the first tick on the handler rather than running it inside onCreateView.
        handler.post(runnable);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when onStart registered the receiver and an activity is still attached.
        // Resetting the flag lets the next onStart register a new receiver.
        if (isReceiverRegistered && getActivity() != null) {
            if (batteryReceiver != null) {
                getActivity().unregisterReceiver(batteryReceiver);
                isReceiverRegistered = false;
            }
        }
        EventBus.getDefault().unregister(this);
        // Stops the one-second tick; otherwise the runnable keeps posting itself and writing to
        // this binding.
        handler.removeCallbacks(runnable);
        // Clearing the static callback stops coin updates from writing to this fragment's binding
        // after its view is gone.
        JX3DataModel.coinUpdateCallback = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only coin updates are handled; they reload account info and reinstall the coin callback
        // on the main thread.
        if (messageEvent.type == MessageEvent.MessageEventType.ON_COIN_UPDATE) {
            updateAccInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start applies MenuAnimStyle, a transparent background and left gravity, so the
        // dialog sits against the left edge.
        getDialog().getWindow().setWindowAnimations(R.style.MenuAnimStyle);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.LEFT;
        window.setAttributes(attributes);
        // The receiver is created and registered only while the flag is clear; each battery
        // broadcast then redraws the fill through updateBatteryInfo.
        if (!isReceiverRegistered && getActivity() != null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateBatteryInfo();
                }
            };
            // 只注册 ACTION_BATTERY_CHANGED
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            getActivity().registerReceiver(batteryReceiver, filter);
            isReceiverRegistered = true;
        }
    }

    /**
     * Makes the given field focusable, focuses it and asks the input method to show its soft
     * keyboard; a null field is ignored.
     */
    public void showKeyboard(final EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 显示软键盘
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
