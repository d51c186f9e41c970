/*
 * Tracks whether the device has a network connection and keeps a list of change callbacks for
 * other code. init starts a NetworkMonitor, or registers a connectivity broadcast receiver if
 * starting it throws, and remembers which one it used so that unInit stops the same one. Both
 * receive a NetworkFactoryListener built around this instance. init and unInit must alternate; a
 * repeated call of either only logs a warning.
 */
package com.obrevo.utils.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import network.NetStateReceiver;
import network.NetworkFactoryHolder;
import network.NetworkFactoryListener;
import network.NetworkListener;
import network.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

public class NetworkFactory {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("NetworkFactory");
    private Context mContext;

    private NetworkMonitor mNetworkCallback;
    private NetStateReceiver mNetStateBroadcast;
    private boolean isInit = false;

    /**
     * Starts as CONNECTED and is reset to CONNECTED on each init, so isNetworkConnected reports
     * true until something sets NOT_CONNECTED.
     */
    public NetworkTypeEnum mActivityNetworkType = NetworkTypeEnum.CONNECTED;
    /**
     * Plain ArrayList: the same callback can be added twice, and each remove takes out only one
     * occurrence.
     */
    public List<NetworkChangeCallback> mNetworkChangeCallbackList = new ArrayList<>();

    public static NetworkFactory getInstance() {
        return NetworkFactoryHolder.instance;
    }

    private NetworkFactory() {

    }

    // 参数未使用，仅委托给私有构造
    public NetworkFactory(NetworkFactoryListener listener) {
        this();
    }

    public void addNetworkChangeCallback(NetworkChangeCallback networkChangeCallback) {
        if (networkChangeCallback == null) {
            WLLog.w(TAG, "addNetworkChangeCallback: networkChangeCallback is null");
            return;
        }
        mNetworkChangeCallbackList.add(networkChangeCallback);
    }

    public void removeNetworkChangeCallback(NetworkChangeCallback networkChangeCallback) {
        boolean remove = mNetworkChangeCallbackList.remove(networkChangeCallback);
        WLLog.debug_d(TAG, "remove:" + remove);
    }


    public NetworkTypeEnum getActivityNetworkType() {
        return mActivityNetworkType;
    }


    /**
     * Set to true only when NetworkMonitor.start throws in init; unInit reads it to pick between
     * stopping the monitor and unregistering the receiver.
     */
    private boolean forceUseNetStateBroadcast = false;//NetworkCallback 注册失败时，强制使用广播

    /**
     * Always true, so the broadcast path is reached only through the exception fallback in init.
     */
    private boolean useNetworkCallback() {
        return true;
    }

    public void init(Context context) {
        if (context == null) {
            WLLog.e(TAG, "init: context is null");
            return;
        }

        if (isInit) {
            WLLog.w(TAG, "already has init!!!!");
            return;
        }

        WLLog.d(TAG, "start init");
        // Set before setup, so a second init is refused until unInit runs, even if setup then
        // fails.
        isInit = true;

        mContext = context;
        mActivityNetworkType = NetworkTypeEnum.CONNECTED;

        NetworkFactoryListener listener = new NetworkFactoryListener(this);

        if (useNetworkCallback()) {
            try {
                mNetworkCallback = new NetworkMonitor();
                mNetworkCallback.start(context, listener);
                forceUseNetStateBroadcast = false;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                forceUseNetStateBroadcast = true;
            }
        }
        initNetStateBroadcast(context, listener);
    }


    //强制使用广播时
    private void initNetStateBroadcast(Context context, NetworkListener listener) {
        mNetStateBroadcast = new NetStateReceiver(listener);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 registerReceiver requires an explicit export flag; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mNetStateBroadcast, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mNetStateBroadcast, intentFilter);
        }
    }

    public void unInit(Context context) {
        if (context == null) {
            WLLog.e(TAG, "unInit: context is null");
            return;
        }

        if (!isInit) {
            WLLog.w(TAG, "already has unInit!!!!");
            return;
        }


        WLLog.d(TAG, "start unInit");

        isInit = false;

        // Mirrors the choice made in init: without the fallback flag the monitor is stopped,
        // otherwise the receiver is unregistered.
        if (useNetworkCallback() && !forceUseNetStateBroadcast) {
            if (mNetworkCallback != null) {
                mNetworkCallback.stop(context);
            }
        } else {
            if (mNetStateBroadcast != null) {
                context.unregisterReceiver(mNetStateBroadcast);
            }
        }
    }

    public boolean isNetworkConnected() {
        return mActivityNetworkType != NetworkTypeEnum.NOT_CONNECTED;
    }
}
