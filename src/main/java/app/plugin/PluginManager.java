package app.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.fenvemex.shadow.core.common.InstalledApk;
import com.fenvemex.shadow.core.runtime.PluginManifest;
import com.fenvemex.shadow.core.runtime.ShadowAppComponentFactory;
import com.fenvemex.shadow.core.runtime.ShadowApplication;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import app.classloader.PluginClassLoader;
import app.info.PluginInfo;
import app.plugin.service.PluginServiceEnv;
import app.plugin3.AppComponentFactoryLoader;
import app.plugin3.LockedApkLoadTask;
import app.plugin3.WebViewWarmupTask;
import app.runtime.PluginLoadResult;
import app.runtime.PluginPackageManager;
import sdk.plugin.PluginResources;
import task.LatchTask;

/**
 * Loads plugin parts into this process: install builds a part's class loader, manifest, component
 * factory, resources and Application, and keeps the result by partKey; createApplication then
 * starts the Application on the main thread.
 */
public abstract class PluginManager {
    public final ReentrantLock lock = new ReentrantLock();
    public final HashMap<String, PluginLoadResult> loadResults = new HashMap<>();
    public final Context hostContext;
    private final HashMap<String, Object> classLoaders = new HashMap<>();
    private final HashMap<ComponentName, PluginInfo> componentInfos = new HashMap<>();
    private final HashMap<String, ShadowAppComponentFactory> componentFactories = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    protected PluginManager(Context hostContext) {
        this.hostContext = hostContext;
    }

    public abstract String getKey();

    /** The loader that knows the loaded parts' components. */
    public PluginManager pluginLoader() {
        return this;
    }

    public PluginInfo getPluginInfo(ComponentName componentName) {
        lock.lock();
        try {
            return componentInfos.get(componentName);
        } finally {
            lock.unlock();
        }
    }

    public Future<?> install(final InstalledApk installedApk) {
        final PluginInfo loadParameters = PluginInfo.fromBytes(installedApk.parcelExtras);
        final Future<?> classLoader = executor.submit(new LockedApkLoadTask(lock, installedApk, loadParameters, classLoaders));
        final Future<PluginManifest> manifest = executor.submit(new Callable<PluginManifest>() {
            @Override
            public PluginManifest call() {
                PackageInfo packageInfo = hostContext.getPackageManager().getPackageArchiveInfo(installedApk.apkFilePath,
                        PackageManager.GET_META_DATA | PackageManager.GET_SERVICES);
                if (packageInfo == null) {
                    throw new IllegalArgumentException("not a plugin package: " + installedApk.apkFilePath);
                }
                return new PluginManifest(packageInfo);
            }
        });
        final Future<?> componentFactory = executor.submit(new AppComponentFactoryLoader(classLoader, manifest));
        final Future<Resources> resources = executor.submit(new Callable<Resources>() {
            @Override
            public Resources call() throws InterruptedException {
                // The WebView's own assets must be known before the plugin's resources are made.
                CountDownLatch latch = new CountDownLatch(1);
                new Handler(Looper.getMainLooper()).post(new WebViewWarmupTask(hostContext, latch));
                latch.await();
                return PluginResources.loadResources(hostContext, new File(installedApk.apkFilePath), loadParameters.partKey);
            }
        });
        return executor.submit(new Callable<PluginLoadResult>() {
            @Override
            public PluginLoadResult call() throws Exception {
                PluginClassLoader loader = (PluginClassLoader) classLoader.get();
                PluginManifest pluginManifest = manifest.get();
                ShadowAppComponentFactory factory = (ShadowAppComponentFactory) componentFactory.get();
                PackageInfo packageInfo = pluginManifest.packageInfo;
                ApplicationInfo applicationInfo = new ApplicationInfo(packageInfo.applicationInfo);
                applicationInfo.packageName = packageInfo.packageName;
                applicationInfo.sourceDir = installedApk.apkFilePath;
                applicationInfo.publicSourceDir = installedApk.apkFilePath;
                applicationInfo.nativeLibraryDir = installedApk.libraryPath;

                ShadowApplication application = factory.instantiateApplication(loader, pluginManifest.getApplicationClassName());
                application.setPluginResources(resources.get());
                application.setPluginClassLoader(loader);
                application.setApplicationInfo(applicationInfo);
                application.setShadowApplication(application);
                application.setBusinessName(loadParameters.businessName);
                application.setPluginPartKey(loadParameters.partKey);
                application.setHostContextAsBase(hostContext);

                PluginLoadResult result = new PluginLoadResult(application, new PluginPackageManager(packageInfo, applicationInfo), loader);
                lock.lock();
                try {
                    if (packageInfo.services != null) {
                        for (ServiceInfo service : packageInfo.services) {
                            componentInfos.put(new ComponentName(packageInfo.packageName, service.name), loadParameters);
                        }
                    }
                    componentFactories.put(loadParameters.partKey, factory);
                    loadResults.put(loadParameters.partKey, result);
                } finally {
                    lock.unlock();
                }
                return result;
            }
        });
    }

    /** Calls the part's Application.onCreate on the main thread and waits for it. */
    public void createApplication(String partKey) throws InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runTask(this, partKey);
        } else {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new LatchTask(latch, this, partKey));
            latch.await();
        }
    }

    public static void runTask(PluginManager owner, String partKey) {
        PluginLoadResult result;
        owner.lock.lock();
        try {
            result = owner.loadResults.get(partKey);
        } finally {
            owner.lock.unlock();
        }
        if (result == null) {
            throw new IllegalStateException("plugin part " + partKey + " is not installed");
        }
        result.shadowContext.onCreate();
    }

    /** Fills a plugin service's environment with what its part was loaded with. */
    public void bindEnvironment(PluginServiceEnv env, String partKey) {
        lock.lock();
        try {
            PluginLoadResult result = loadResults.get(partKey);
            if (result == null) {
                throw new IllegalStateException("plugin part " + partKey + " is not installed");
            }
            env.bind(componentFactories.get(partKey), result);
        } finally {
            lock.unlock();
        }
    }
}
