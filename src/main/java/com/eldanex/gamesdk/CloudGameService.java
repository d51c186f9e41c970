/*
 * Sets up the game and crash plugins in the host process and routes calls to the game once it is
 * loaded. A static block registers protocol implementations with WLCGProtocolService when the
 * class loads, so the getService lookups in init2 and saveGameParams can find them. init2 first
 * decides whether the current process should host the plugins. It then stores the host URL and
 * tenant key, gives both plugin managers a context, a channel and a PluginConfig taken from
 * storage or from the built-in default, and starts plugin initialization asynchronously. Any call
 * that needs the game or the crash SDK first checks whether it is loaded; if not, it wraps the
 * call in a task and queues it on the owning plugin.
 */
package com.eldanex.gamesdk;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.obrevo.bussiness.config.StaticConfigManager;
import com.obrevo.bussiness.config.service.WLCGPingConfigProtocol;
import com.obrevo.bussiness.config.service.impl.WLCGPingConfigImpl;
import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.solid.entity.DeviceWhiteEntity;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.storage.entity.HostAppInfo;
import com.obrevo.storage.protocol.UniqueIdImpl;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGProcessUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.obrevo.utils.prototol.AppActivityStateProtocol;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.utils.prototol.impl.AppActivityStateImpl;
import com.eldanex.bridge.WLCGGame;
import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.gamesdk.entity.PluginConfig;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.fenvemex.shadow.core.common.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import app.plugin.PluginLoader;

import app.plugin.update.HttpLogTagHolder;
import app.update.PatchUpdateHelper;
import app.plugin.update.PluginUpdateChecker;
import app.plugin.update.PluginUpdateService;
import app.plugin.update.PluginUpdateReporter;
import app.plugin.update.PluginVersionListRequest;
import update.PluginUpdateServiceImpl;
import update.ServiceConnector;
import app.plugin.update.UpdateActionFactory;
import app.plugin.update.UserIdServiceImpl;

import sdk.PluginLoggerFactory;
import sdk.plugin.PluginUtils;

import sdk.worker.WorkReceiver;

import task.CloudGameServiceHolder;
import cloud.brironor.task.GenericMethodSwitchMap;
import cloud.brironor.task.GenericMethodTask;
import task.IdleHandlerTask;
import cloud.brironor.task.InitTask;
import task.PluginInitTask;
import task.StaticConfigCallback;

import app.plugin2.CrashPlugin;
import app.plugin2.InitCrashSdkTask;
import app.plugin2.GamePlugin;
import app.plugin2.SetContainerSdkVerCodeTask;
import app.plugin2.SetContainerSdkVerNameTask;
import app.plugin2.SetRecordIdTask;
import app.plugin2.SetReportUrlDomainTask;
import app.plugin2.SetStartGameTimeTask;
import app.plugin2.SetTenantIdTask;
import app.plugin2.SetUserIdTask;

import protocol.PluginCheckProtocol;
import protocol.PluginUpdateProtocol;
import protocol.UpdateListener;
import protocol.UserIdService;

public class CloudGameService {
    public static final String gameServiceTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("GameService");
    public static final String storeTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("store");

    static {
        LoggerFactory.setILoggerFactory(new PluginLoggerFactory());
        // These registrations run once, at class load. init2 and saveGameParams cast the
        // UserIdService lookup to UserIdServiceImpl, which works only because of the registration
        // made here.
        WLCGProtocolService.registerService(PatchUpdateHelper.class,new PatchUpdateHelper());
        WLCGProtocolService.registerService(HttpLogTagHolder.class,new HttpLogTagHolder());
        WLCGProtocolService.registerService(PluginCheckProtocol.class,new PluginUpdateChecker());
        WLCGProtocolService.registerService(ServiceConnector.class,new ServiceConnector());
        WLCGProtocolService.registerService(PluginVersionListRequest.class,new PluginVersionListRequest());
        WLCGProtocolService.registerService(UserIdService.class,new UserIdServiceImpl());
        WLCGProtocolService.registerService(PluginUpdateProtocol.class,new UpdateActionFactory());
        WLCGProtocolService.registerService(UpdateListener.class,new PluginUpdateReporter());
        WLCGProtocolService.registerService(AppActivityStateProtocol.class,new AppActivityStateImpl());
        WLCGProtocolService.registerService(WLCGPingConfigProtocol.class,new WLCGPingConfigImpl());
        WLCGProtocolService.registerService(PluginUpdateService.class,new PluginUpdateServiceImpl());
    }

    /**
     * Null until the game bridge is set. isReady and init2 both branch on it, and
     * callGenericMethod does so through isReady.
     */
    public WLCGGame game;
    public WorkReceiver initStatus;
    public Application appContext;
    public DeviceWhiteEntity deviceWhite;
    /**
     * Set from the schemeType parameter in saveGameParams, and UNKNOW_GAME_SCHEME until that call.
     */
    public GameSchemeEnum gameScheme = GameSchemeEnum.UNKNOW_GAME_SCHEME;

    /**
     * Null until init2 passes its process check. getTenantKey maps null to an empty string, but
     * initCrashCatch reads the raw field.
     */
    private String mTenantKey;
    private String hostUrl;

    public static CloudGameService getInstance() {
        return CloudGameServiceHolder.instance;
    }

    public final GamePlugin pluginState = GamePlugin.getInstance();

    public final CrashPlugin crashReporter = CrashPlugin.getInstance();

    // 安装崩溃收集插件，设置租户、容器版本和上报地址后初始化
    public static void initCrashCatch(CloudGameService service) {
        // Every setting below follows the same pattern: call the crash SDK directly if crashCatch
        // is already loaded, otherwise queue a task that carries the value. crashCatch is read
        // again before each step rather than once, so a later step uses the SDK if it has appeared
        // since the earlier one.
        service.crashReporter.initPlugin((WLPluginInstallListener) null);
        final CrashPlugin crashPlugin = service.crashReporter;
        final String tenantKey = service.mTenantKey;
        ICrashCatch iCrashCatch = crashPlugin.crashCatch;
        if (iCrashCatch != null) {
            iCrashCatch.setTenantId(tenantKey);
        } else {
            crashPlugin.queueTask(new SetTenantIdTask(crashPlugin, tenantKey));
        }

        WLLog.v(gameServiceTag, "containerSDKVersionName:572-20250314");
        iCrashCatch = crashPlugin.crashCatch;
        if (iCrashCatch != null) {
            iCrashCatch.setContainerSdkVerName("572-20250314");
        } else {
            crashPlugin.queueTask(new SetContainerSdkVerNameTask(crashPlugin));
        }

        WLLog.v(gameServiceTag, "containerSDKVersionCode:572");
        final String versionCode = String.valueOf(572);
        iCrashCatch = crashPlugin.crashCatch;
        if (iCrashCatch != null) {
            iCrashCatch.setContainerSdkVerCode(versionCode);
        } else {
            crashPlugin.queueTask(new SetContainerSdkVerCodeTask(crashPlugin, versionCode));
        }

        iCrashCatch = crashPlugin.crashCatch;
        if (iCrashCatch != null) {
            iCrashCatch.setReportUrlDomain("https://collect.example");
        } else {
            crashPlugin.queueTask(new SetReportUrlDomainTask(crashPlugin, "https://collect.example"));
        }

        // init comes last, so tenant, version and report domain have all been applied or queued
        // before the SDK is initialized.
        iCrashCatch = crashPlugin.crashCatch;
        if (iCrashCatch != null) {
            iCrashCatch.init(crashPlugin.appContext);
        } else {
            crashPlugin.queueTask(new InitCrashSdkTask(crashPlugin));
        }
    }

    public final StorageProtol getStorage() {
        // Backed by the store named wl_hotfix_sdk. getApplication throws if no context has been
        // set, so this also requires init2 first.
        return WLStorageFactory.getInstance().getStorageProtocol(getApplication(), "wl_hotfix_sdk");
    }

    public final String getTenantKey() {
        return mTenantKey == null ?"":mTenantKey;
    }

    /**
     * Throws IllegalArgumentException instead of returning null when init2 has not stored a
     * context.
     */
    public final Application getApplication() {
        if (appContext != null) {
            return appContext;
        }
        throw new IllegalArgumentException("need call method [init()] first!");
    }
    public final void callGenericMethod(final GenericMethodEnum key, final String param) {
        // The call goes straight to the game only when isReady holds. Otherwise it is queued as a
        // GenericMethodTask under the key's name, with a tag chosen from the key's ordinal.
        boolean ready = this.isReady(null);
        if (ready) {
            game.genericMethod(key, param);
        } else {
            final int tag = GenericMethodSwitchMap.ordinals[key.ordinal()] == 1 ? 29 : 10;
            final GenericMethodTask task = new GenericMethodTask(this, key.name(), tag, key, param);
            pluginState.queueTask(task);
        }
    }

    public final void init2(String hostUrl, Application application, String tenantKey, String apkChannelId, WLPluginInstallListener listener) {

        // A context set by an earlier call wins and a later argument is not stored. The
        // application argument itself is still what the static config, both plugin managers and
        // their loaders receive below.
        if (appContext == null) {
            appContext = application;
        }
        FileTransferUtils.init(appContext);

        /**
         * 检查插件是否需要在当前进程加载
         * SdkInitType = 0 : init sdk on main process
         * SdkInitType = 1 : init sdk on custom process
         */
        boolean needInstall;
        // The process check. For example, with type 0 the plugins install only when the current
        // process name equals the main process name; with type 1 only when it equals the
        // designated process name; with any other type they install in every process.
        if (appContext == null) {
            WLLog.w(PluginUtils.logTag, "check install,context is null!!!");
            needInstall = false;
        } else {
            HostAppInfo hostAppInfo = WLStorageFactory.getInstance().getStorageHostAppInfo(appContext);
            int sdkInitType = hostAppInfo.getPluginInitType();
            String currentProcessName = WLCGProcessUtils.getCurrentProcessName(appContext);
            WLLog.v(PluginUtils.logTag, "check install,currentProcessName:" + currentProcessName + " sdkInitType=" + sdkInitType);
            switch (sdkInitType) {
                default:
                    needInstall = true;
                    break;
                case 1:
                    String customProcessName = hostAppInfo.getDesignateInitProcessName();
                    needInstall = TextUtils.equals(currentProcessName, customProcessName);
                    break;
                case 0:
                    String mainProcessName = hostAppInfo.getAppMainProcessName();
                    needInstall = TextUtils.equals(currentProcessName, mainProcessName);
                    break;
            }
        }

        if (!needInstall) {
            WLLog.v(gameServiceTag, "this process cannot init plugin!");
            // Returning here skips every step below, including network setup, config loading,
            // plugin initialization and the crash SDK settings.
            return;
        } else {
            WLLog.v(gameServiceTag, "this process will init plugin!");
        }
        this.hostUrl = hostUrl;
        this.mTenantKey = tenantKey;
        NetworkFactory.getInstance().init(appContext);
        // The device id and the app's environment (manifest meta-data WLSDK_APP_ENVIRONMENT), which
        // reports and plugin update requests read from the stores.
        new UniqueIdImpl().get(appContext, uniqueId -> WLLog.v(gameServiceTag, "uniqueId:" + uniqueId));
        ((UserIdServiceImpl) WLCGProtocolService.getService(UserIdService.class)).getStorage(appContext)
                .save("app_environment", WLStorageFactory.getInstance().getStorageHostAppInfo(appContext).getAppEnvironment());
        // 注册 app activity 状态
        AppActivityStateProtocol appActivityStateProtocol = WLCGProtocolService.getService(AppActivityStateProtocol.class);
        if (appActivityStateProtocol != null) {
            appActivityStateProtocol.register(getApplication());
        }
        final String currentTenantKey = this.mTenantKey;
        // Static config is fetched with the tenant key just stored, and StaticConfigCallback
        // receives this service to act on the result.
        StaticConfigManager.getInstance().getStaticConfig(application, currentTenantKey, new StaticConfigCallback(this));
        final GamePlugin pluginManager = pluginState;
        // needInstall is always true at this point, so both process flags become true. offerResult
        // requires both of them; installCount starts again from 0.
        pluginManager.inMainProcess = true;
        pluginManager.context = application;
        pluginManager.channelId = tenantKey;
        pluginManager.inGameProcess = needInstall;
        pluginManager.installCount = 0;

        // A stored config, saved under the plugin's name, replaces the default only if it parses
        // and passes checkWithDefaultPlugin. A parse failure is logged and does not stop init2.
        String gameConfigJson = CloudGameService.getInstance().getStorage().getString(GamePlugin.gameConfig.pluginName);
        if (!TextUtils.isEmpty(gameConfigJson)) {
            try {
                PluginConfig config = WLCGGsonUtils.parseObject(gameConfigJson, PluginConfig.class);
                if (config.checkWithDefaultPlugin(GamePlugin.gameConfig)) {
                    pluginState.pluginConfig = config;
                } else {
                    WLLog.d(GamePlugin.gameLogTag, gameConfigJson + " checkWithDefaultPluginConfig fail");
                }
            } catch (Exception e) {
                WLLog.e(GamePlugin.gameLogTag, "parse {" + gameConfigJson + "} fail ", e);
            }
        }
        // The default fills in only when the manager holds no config, so a config that is already
        // set is kept.
        if (pluginState.pluginConfig == null) {
            WLLog.d(GamePlugin.gameLogTag, "use default plugin");
            pluginState.pluginConfig = GamePlugin.gameConfig;
        }
        // The loader is built after the config is settled, so it always gets a non-null config.
        pluginState.pluginLoader = new PluginLoader(application, pluginState.pluginConfig);

        // The crash plugin gets the same context, channel and config setup as the game plugin, but
        // its process flags are not set here.
        final CrashPlugin crashPlugin = crashReporter;
        crashPlugin.context = application;
        crashPlugin.channelId = tenantKey;
        crashPlugin.installCount = 0;
        String crashConfigJson = CloudGameService.getInstance().getStorage().getString(CrashPlugin.crashConfig.pluginName);
        if (!TextUtils.isEmpty(crashConfigJson)) {
            try {
                PluginConfig config = WLCGGsonUtils.parseObject(crashConfigJson, PluginConfig.class);
                if (config.checkWithDefaultPlugin(CrashPlugin.crashConfig)) {
                    crashPlugin.pluginConfig = config;
                } else {
                    WLLog.d(CrashPlugin.crashLogTag, crashConfigJson + " checkWithDefaultPluginConfig fail");
                }
            } catch (Exception e) {
                WLLog.e(CrashPlugin.crashLogTag, "parse {" + crashConfigJson + "} fail ", e);
            }
        }
        if (crashPlugin.pluginConfig == null) {
            WLLog.d(CrashPlugin.crashLogTag, "use default plugin");
            crashPlugin.pluginConfig = CrashPlugin.crashConfig;
        }
        crashPlugin.pluginLoader = new PluginLoader(application, crashPlugin.pluginConfig);

        // Plugin initialization runs asynchronously, so the plugins may not be loaded when the
        // next lines run. That is why the crash settings and the game init go through the
        // call-or-queue pattern.
        WLCGAsyncTask.run(new PluginInitTask(this, listener), 101);
        initCrashCatch(this);
        // Looper.myQueue needs the calling thread to have a Looper, so init2 must run on such a
        // thread.
        Looper.myQueue().addIdleHandler(new IdleHandlerTask(this));
        if (this.game != null) {
            // The game is given the game plugin's shadowContext instead of the host Application.
            this.game.init(hostUrl, this.pluginState.shadowContext, tenantKey, apkChannelId);
        } else {
            final InitTask task = new InitTask(this, hostUrl, tenantKey, apkChannelId);
            this.pluginState.queueTask(task);
        }
    }

    /**
     * A result is stored in the game plugin's callbacks only when both process flags set by init2
     * are true and no install failure is recorded. An empty key or a null result is dropped
     * without a log, while the other rejections are logged.
     */
    public final void offerResult(final String key, final Object result) {
        final GamePlugin pluginManager = this.pluginState;
        if (!TextUtils.isEmpty(key) && result != null) {
            if (pluginManager.inMainProcess && pluginManager.inGameProcess && pluginManager.installFailResult == null) {
                pluginManager.callbacks.put(key, result);
            } else {
                WLLog.v(GamePlugin.gameLogTag, "install plugin fail or cannot offer,[" + key + "]didnot offer2ResultListeners");
            }
        }
    }

    public final void saveGameParams(Map<String, String> params, int mediaRouteProtocol) {
        try {
            gameScheme = GameSchemeEnum.create(params.get("schemeType"));
            final String recordId = params.get("r");
            final String tenantId = params.get("t");
            final String cloudGameInstanceId = params.get("i");
            final String deviceWhiteListId = params.get("n");
            final String userId = params.get("u");
            final String uuid = params.get("d");
            final String mediaRouteString = params.get("mr");
            final String gsId = params.get("gi");
            final String codecType = params.get("c");
            final String hostSendUrl = params.get("h");

            if (true) {
                // The start time is taken when the params are saved. It and the record and user
                // ids use the same call-or-queue pattern as initCrashCatch.
                final long startGameTime = System.currentTimeMillis();
                final CrashPlugin crashPlugin = crashReporter;
                ICrashCatch iCrashCatch = crashPlugin.crashCatch;
                if (iCrashCatch != null) {
                    iCrashCatch.setStartGameTime(startGameTime);
                } else {
                    crashPlugin.queueTask(new SetStartGameTimeTask(crashPlugin, startGameTime));

                }
            }

            if (true) {
                final CrashPlugin crashPlugin = crashReporter;
                ICrashCatch iCrashCatch = crashPlugin.crashCatch;
                if (iCrashCatch != null) {
                    iCrashCatch.setRecordId(recordId);
                } else {
                    crashPlugin.queueTask(new SetRecordIdTask(crashPlugin, recordId));

                }
            }

            if (true) {
                final CrashPlugin crashPlugin = crashReporter;
                ICrashCatch iCrashCatch = crashPlugin.crashCatch;
                if (iCrashCatch != null) {
                    iCrashCatch.setUserId(userId);
                } else {
                    crashPlugin.queueTask(new SetUserIdTask(crashPlugin, userId));

                }
            }

            // The short parameter keys are renamed for storage. For example, n becomes nodeId, t
            // becomes tenantKey and mr becomes server_location, and mediaRouteProtocol is stored
            // as connectType.
            Map<String, Object> extMap = new HashMap<>();
            extMap.put("recordId", recordId);
            extMap.put("tenantKey", tenantId);
            extMap.put("instanceId", cloudGameInstanceId);
            extMap.put("nodeId", deviceWhiteListId);
            extMap.put("userId", userId);
            extMap.put("uuid", uuid);
            extMap.put("server_location",mediaRouteString);
            extMap.put("gsId",gsId);
            extMap.put("connectType",mediaRouteProtocol);
            extMap.put("codecType",codecType);
            extMap.put("hostSendUrl",hostSendUrl);

            // Saving needs the context from init2, or getApplication throws. The catch below
            // absorbs that and any other failure, such as a null params map, and only prints the
            // stack trace.
            UserIdService udService = WLCGProtocolService.getService(UserIdService.class);
            if(udService!=null){
                Application application = this.getApplication();
                ((UserIdServiceImpl) udService).getStorage(application).save(extMap);
                WLLog.d(CloudGameService.gameServiceTag, "saveGameParams success");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument goes only to checkGameReady, and the result is true only when that check passes
     * and the game is loaded.
     */
    public final boolean isReady(final Object o) {
        final boolean finish = this.pluginState.checkGameReady(o);
        return finish && this.game != null;
    }
}
