/*
 * Hands out key-value storage objects for named files and caches the host app's package info. A
 * lazily built singleton holds one cached SpStorageImpl or MMKVStorageImpl per file name.
 * getStorageProtocol picks the map by mStorageType, creates the entry on first use and calls
 * init(context) on it on every call. The static block sets the type to 2 when the class loads, so
 * lookups use the MMKVStorageImpl map unless setStorageType is called later. getStorageHostAppInfo
 * reads package and manifest meta-data and rebuilds it on later calls until one read completes
 * without an exception.
 */
package com.obrevo.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import com.obrevo.storage.entity.HostAppInfo;
import com.obrevo.storage.internal.MMKVStorageImpl;
import com.obrevo.storage.internal.SpStorageImpl;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.entity.SdkChannelEnum;

import java.util.HashMap;

/**
 * storage C端对外代理
 *
 */
public class WLStorageFactory {

    private static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLStorageFactory");

    /**
     * storage 存储处理类型（1：sp，2：mmkv），默认sp
     */
    private int mStorageType = 1;
    /**
     * Caches keyed by file name. Each map only grows, and the two are independent, so an entry
     * created under one type stays cached after setStorageType switches to the other.
     */
    private final HashMap<String, MMKVStorageImpl> mMMKVStorageMap = new HashMap<>();
    private final HashMap<String, SpStorageImpl> mSpStorageMap = new HashMap<>();

    /**
     * HostAppInfo
     */
    private HostAppInfo mHostAppInfo;

    /**
     * Holder idiom: the instance is built when StorageHolder is first touched, which the static
     * block below does while this class is loading.
     */
    private static class StorageHolder {
        private static final WLStorageFactory instance = new WLStorageFactory();
    }

    static {
        WLLog.d(TAG, "version：1.1.0 BuildConfig.sdkChannel:Main");
        SdkChannelEnum sdkChannel = SdkChannelEnum.create("Main");
        // Runs after the constructor's field initialiser has set mStorageType to 1, so the type in
        // effect from the start is 2.
        getInstance().setStorageType(2);
    }

    private WLStorageFactory() {
    }

    /**
     * 获取单例类
     *
     * @return WLStorageFactory
     */
    public static WLStorageFactory getInstance() {
        return StorageHolder.instance;
    }


    /**
     * 获取MMKVstorage代理
     *
     * @param sharedPreferencesName 文件名称
     * @return StorageProtol
     */
    private StorageProtol getMMKVStorageImpl(String sharedPreferencesName) {
        // Lazy creation: the first call for a name constructs and stores the impl, and later calls
        // with the same name return that same object.
        MMKVStorageImpl storage = mMMKVStorageMap.get(sharedPreferencesName);
        if (storage == null) {
            storage = new MMKVStorageImpl(sharedPreferencesName);
            mMMKVStorageMap.put(sharedPreferencesName, storage);
        }
        return storage;
    }

    /**
     * 获取SPstorage代理
     *
     * @param sharedPreferencesName 文件名称
     * @return StorageProtol
     */
    private StorageProtol getSpStorageImpl(String sharedPreferencesName) {
        // Same lazy per-name caching as the MMKV lookup, kept in its own map.
        SpStorageImpl storage = mSpStorageMap.get(sharedPreferencesName);
        if (storage == null) {
            storage = new SpStorageImpl(sharedPreferencesName);
            mSpStorageMap.put(sharedPreferencesName, storage);
        }
        return storage;
    }

    /**
     * debug log init
     */
    private boolean debugMode = false;



    public int getStorageType() {
        return mStorageType;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }


    /**
     * HostAppInfo 获取缓存标记
     */
    private boolean loadAppInfoSuccess = false;

    public HostAppInfo getStorageHostAppInfo(Context context) {

        // Rebuilt when nothing is cached or the previous attempt threw before loadAppInfoSuccess
        // was set. Each rebuild starts from a new HostAppInfo, so fields from a failed attempt are
        // discarded.
        if (mHostAppInfo == null || !loadAppInfoSuccess) {
            mHostAppInfo = new HostAppInfo();

            try {
                // Get Package Info
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                // Get Version Code
                long versionCode = PackageInfoCompat.getLongVersionCode(info);

                mHostAppInfo.setPackageName(info.packageName);
                mHostAppInfo.setVersionCode(versionCode);
                mHostAppInfo.setVersionName(info.versionName);
                mHostAppInfo.setApplicationClassName(info.applicationInfo.className);
                mHostAppInfo.setProviderName(WLCGConfigUtils.getOperator(context));

                // A failed meta-data lookup is only logged. appInfo then stays null and the
                // default branch below fills in the process fields.
                ApplicationInfo appInfo = null;
                try {
                    appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    WLLog.e(TAG, "getStorageHostAppInfo: " + e);
                }

                if (appInfo != null && appInfo.metaData != null) {
                    // SDK初始化进程
                    int initProcessType = appInfo.metaData.getInt("WLSDK_INIT_PROCESS_TYPE", 0);
                    WLLog.d(TAG, "initProcessType: " + initProcessType);
                    mHostAppInfo.setPluginInitType(initProcessType);
                    mHostAppInfo.setAppMainProcessName(appInfo.processName);
                    mHostAppInfo.setAppEnvironment(appInfo.metaData.getString("WLSDK_APP_ENVIRONMENT", ""));
                    // 加载sdk的指定进程
                    if (initProcessType == 1) {
                        // When the name key is absent, the main process name is used, which then
                        // triggers the warning below. The name is stored either way.
                        String designateInitProcessName = appInfo.metaData.getString("WLSDK_INIT_PROCESS_NAME", appInfo.processName);
                        //指定子进程名称 与 应用主进程名称比较，相同则判定指定了主进程名称，使用默认主进程
                        if (TextUtils.equals(designateInitProcessName, appInfo.processName)) {
                            WLLog.w(TAG, "-----当前sdk加载使用了指定进程模式，但是没有配置指定的进程名或者指定了主进程名，默认使用主进程，只在主进程加载--------");
                        }
                        mHostAppInfo.setDesignateInitProcessName(designateInitProcessName);
                    }
                } else {
                    WLLog.d(TAG, "use default value");
                    // Without meta-data, the package name stands in as the main process name,
                    // which matches Android's default process name.
                    mHostAppInfo.setPluginInitType(0);
                    mHostAppInfo.setAppMainProcessName(context.getPackageName());
                }

                // Set only after every step above has succeeded. On an exception, the partly
                // filled object is still returned below, but the next call retries.
                loadAppInfoSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                WLLog.e(TAG, "getHostAppInfo has exception:" + e);
            }
            WLLog.d(TAG, "getStorageHostAppInfo: " + mHostAppInfo.toString());
        }
        return mHostAppInfo;
    }


    /**
     * 获取storage代理
     *
     * @param sharedPreferencesName 文件名称
     * @return
     */
    public StorageProtol getStorageProtocol(Context context, String sharedPreferencesName) {
        WLLog.d(TAG, "getStorageProtocol: " + sharedPreferencesName);
        StorageProtol storage;
        //根据类型，创建具体的storage impl
        switch (mStorageType) {
            // Type 2 selects the MMKVStorageImpl cache. Type 1 and any other value fall through to
            // SpStorageImpl.
            case 2:
                storage = getMMKVStorageImpl(sharedPreferencesName);
                break;
            case 1:
            default:
                storage = getSpStorageImpl(sharedPreferencesName);
        }
        // init runs on every lookup, whether the object is cached or new, so each caller's Context
        // is passed in before the object is used.
        storage.init(context);
        return storage;
    }


    /**
     * 外部手动指定使用哪种方案
     *
     * @param storageType
     */
    public void setStorageType(int storageType) {
        // Affects only later getStorageProtocol calls; objects already handed out are not
        // replaced.
        mStorageType = storageType;
        WLLog.d(TAG, "setStorageEnum: " + storageType);
    }

}
