/*
 * Loads a downloaded dex patch into the running app and fetches the next patch from a server.
 * loadDex must run first, because it sets the context and the patch directory path that every
 * later step reads. It then loads the config saved in shared preferences by the previous run. If
 * that config is enabled, it finds the patch file named for the current app id, plan and version,
 * checks its MD5 and places its dex elements ahead of the app's own in the class loader.
 * requestXGHotfixConfig posts a signed JSON request, saves the returned config, and downloads and
 * verifies a patch whose MD5 differs, without loading it. Progress is reported through event,
 * which calls a monitor class by reflection on the main thread.
 */
package com.syverio.hf.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syverio.hf.bean.HFConfig;
import com.syverio.hf.bean.HFResponse;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class XGHFManager {
    /**
     * Yields a 14-digit local timestamp, sent as the ts request parameter.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Preference key under which handleHotfixConfig stores the server config as Gson JSON and from
     * which getConfig reads it back.
     */
    private static final String SP_HOTFIX_CONFIG_KEY = "sp_xg_hotfix_config_key";
    /**
     * Reported as hfVersion in the xgInitHf event.
     */
    private static final String Version = "1.0.0";
    private static final String HOTFIX_DIR = "xg_hotfix";
    /**
     * Preference key that initParams reads to reuse a stored gid.
     */
    private static final String KEY_MONITOR_GUID = "XGMonitorGUID";
    /**
     * Output directory for DexClassLoader, used only by the doDexInject route.
     */
    private static final String OPTIMIZE_DEX_DIR = "xg_optimize_dex";
    /**
     * Passed as the result argument of every xgTrace call.
     */
    private static final String RESULT_SUCCESS = "0";
    private static final String DEX_SUFFIX = ".dex";
    private static final String JAR_SUFFIX = ".jar";
    private static final String ZIP_SUFFIX = ".zip";
    private static final String APK_SUFFIX = ".apk";
    /**
     * Bound to the main looper, so every event runs later on the main thread, whichever thread
     * called event.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    private static final class HotFixManagerHolder {
        static final XGHFManager instance = new XGHFManager();
    }

    public static XGHFManager getInstance() {
        return HotFixManagerHolder.instance;
    }

    /**
     * Looked up in event on first use and cached together with xGMonitorObj.
     */
    private Class<?> XGMonitorClazz;

    private XGHFManager() {
    }

    //补丁源支持 dex jar apk zip 四种格式
    private final HashSet<File> hotfixDexList = new HashSet<>();
    /**
     * Set by loadDex; until then it is null and searchHotFixDex finds nothing.
     */
    private String hotfixDirPath;
    private Context context;
    /**
     * The config saved by the previous run, loaded in loadDex; injection events read its patch
     * version, and handleHotfixConfig saves a new config without changing this field.
     */
    private HFConfig config;
    private Object xGMonitorObj;
    /**
     * sid and gid are refreshed by initParams before each config request.
     */
    private String sid = "";
    private String gid = "";


    /**
     * Must run before any other method here, since it stores the context and patch directory path
     * they depend on.
     */
    public void loadDex(Context context) {
        this.context = context;
        File hotfixDir = new File(context.getFilesDir(), HOTFIX_DIR);
        if (!hotfixDir.exists()) {
            // The mkdirs result is ignored; if it fails, searchHotFixDex returns null because the
            // directory does not exist.
            boolean ret = hotfixDir.mkdirs();
        }
        // Runs before searchHotFixDex below, which builds the expected file name from XGConfigInfo
        // getters.
        XGConfigInfo.loadFromAssertConfig(context);
        XGConfigInfo.setGameInfo(context);
        hotfixDirPath = hotfixDir.getAbsolutePath();

        Map<String, String> initMonitor = new HashMap<>();
        initMonitor.put("hfVersion", Version);
        event("xgInitHf", initMonitor);

        // When no config has been stored yet, this is null and patching is skipped.
        config = getConfig();

        if (config == null || !config.isEnable()) {
            LogUtils.i("Hotfix is disable");
            return;
        }

        //step1: look for hotfix file
        String path = searchHotFixDex();
        LogUtils.i("searchHotFixDex path = " + (path));
        if (!TextUtils.isEmpty(path)) {
            String patchMd5 = config.getPatchMd5();
            // An empty patchMd5 skips the check; otherwise the case-insensitive compare must
            // match, and a mismatch stops here without deleting the file.
            if (!TextUtils.isEmpty(patchMd5) && !patchMd5.equalsIgnoreCase(HfMD5Util.md5(new File(path)))) {
                LogUtils.w(String.format("Hotfix file %s does not match md5 %s", path, patchMd5));
                return;
            }
            //step2: inject hotfix file
            installPatch(context, new File(path));
        }
    }

    /**
     * Does nothing before loadDex has set the context; otherwise queues the file and runs the
     * DexClassLoader-based injection.
     */
    private void install(String filePath) {
        if (context == null)
            return;
        LogUtils.i("install file Name: " + filePath);
        // 将补丁文件添加到待修复的dex列表里
        addDex(filePath);
        // 执行注入
        doDexInject(context);
    }

    /**
     * Missing files, and names without one of the four accepted suffixes, are skipped without
     * notice.
     */
    private void addDex(String filePath) {
        File hotfixFile = new File(filePath);
        if (!hotfixFile.exists())
            return;

        if (isHotfixFile(hotfixFile))
            hotfixDexList.add(hotfixFile);
    }

    /**
     * Expects loadDex to have run first, since the context and patch directory path come from it;
     * any exception while building or sending the request is caught and logged, and the reply
     * arrives through the callback.
     */
    public void requestXGHotfixConfig() {
        try {
            initParams();

            XGConfigInfo.setXGDeviceId(context);

            String url = XGConfigInfo.getXGAuthUrl() + "/xghf/" + XGConfigInfo.getXGAppId();

            final LinkedList<NameValuePair> paramList = new LinkedList<>();
            HfHelpUtils.addParam(paramList, "xgAppId", XGConfigInfo.getXGAppId());
            HfHelpUtils.addParam(paramList, "packId", XGConfigInfo.getXGPlanId());
            HfHelpUtils.addParam(paramList, "channelId", XGConfigInfo.getChannelId());
            HfHelpUtils.addParam(paramList, "deviceId", XGConfigInfo.getXGDeviceId());
            HfHelpUtils.addParam(paramList, "gid", gid);
            HfHelpUtils.addParam(paramList, "sid", sid);
            HfHelpUtils.addParam(paramList, "appVersionName", XGConfigInfo.getAppVersion());
            HfHelpUtils.addParam(paramList, "appVersionCode", XGConfigInfo.getAppVersionCode());
            HfHelpUtils.addParam(paramList, "ts", SIMPLE_DATE_FORMAT.format(new Date()));

            // The sign is computed over every parameter added so far and then appended, so it is
            // not part of its own input and has to stay the last parameter added.
            HfHelpUtils.addParam(paramList, "sign", HfHelpUtils.getSign(paramList));

            // Turns the pairs into one flat JSON object used as the POST body.
            String finalStr = params2Json(paramList);

            LogUtils.i(String.format("requestXGHotfixConfig request body = %s ", finalStr));

            event("xgPatchConfigBegin", null);
            HfHttpUtils.executeHttpPost(url, finalStr, true, (code, data) -> {
                LogUtils.i(String.format("requestXGHotfixConfig result, code = %s, data = %s", code + "", data));
                event("xgPatchConfigResult", null);
                // Only HTTP 200 is handled; other codes are logged and reported, and nothing else
                // happens.
                if (code == 200)
                    handleHotfixConfig(data);
            });
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e("[HF]", e);
        }
    }

    // 初始化参数
    private void initParams() {
        // A new sid for each request; gid comes from preferences, and the random fallback is not
        // written back here.
        sid = UUID.randomUUID().toString();
        if (context != null) {
            gid = HfSharePreferenceUtils.getInstance(context)
                    .getStringValue(
                            KEY_MONITOR_GUID
                    );
            if (TextUtils.isEmpty(gid)) {
                gid = UUID.randomUUID().toString();
            }
        }
    }


    /**
     * JSONObject.put keeps the last value for a repeated name.
     */
    private static String params2Json(List<NameValuePair> params) throws JSONException {
        JSONObject json = new JSONObject();
        for (NameValuePair p : params) {
            json.put(p.getName(), p.getValue());
        }
        return json.toString();
    }

    /**
     * Handles the body of an HTTP 200 reply; nothing happens unless the body parses to a response
     * whose code is 0 and whose data is present.
     */
    private void handleHotfixConfig(String body) {
        HFResponse resp = new Gson().fromJson(body, HFResponse.class);

        if (resp == null) return;
        // The body's own code must be 0, separately from the HTTP 200 check.
        if (resp.code != 0) return;

        HFConfig config = resp.getData();
        if (config == null) return;

        //step1: save config
        saveConfig(config);

        // Empty when no local patch exists, so any non-empty remote MD5 starts a download.
        String localFileMd5 = getLocalHotFixFileMd5();
        String remoteFileMd5 = config.getPatchMd5();

        LogUtils.i(String.format("remoteFileMd5: %s localFileMd5: %s", remoteFileMd5, localFileMd5));
        // An empty remote MD5 never triggers a download and is logged as up to date.
        if (!TextUtils.isEmpty(remoteFileMd5) && !remoteFileMd5.equalsIgnoreCase(localFileMd5)) {
            // This is the same name searchHotFixDex looks for, so a new download replaces the
            // current patch file.
            String targetFilePath = hotfixDirPath + File.separator + getHotFixFileName();
            Downloader.download(config.getPatchUrl(), targetFilePath, new Downloader.DownloadListener() {
                @Override
                public void onDownloadSuccess(String url, String saveFilePath) {
                    File savedFile = new File(saveFilePath);
                    // A file with the wrong MD5 is deleted, so the next loadDex finds no patch.
                    if (!remoteFileMd5.equalsIgnoreCase(HfMD5Util.md5(savedFile))) {
                        LogUtils.w(String.format("Hotfix file from %s does not match md5 %s", url, remoteFileMd5));
                        savedFile.delete();
                        return;
                    }
                    Map<String, String> downloadMonitor = new HashMap<>();
                    downloadMonitor.put("downloadUrl", url);
                    downloadMonitor.put("patchVersion", config.getPatchVersion());
                    // Only reports the download; the patch is loaded by the next loadDex.
                    event("xgDownloadPatch", downloadMonitor);
                    LogUtils.i(String.format("Successfully download hotfix file to %s from %s", saveFilePath, url));
                }

                @Override
                public void onDownloadFailed(String url, String errMsg) {
                    LogUtils.w(String.format("Fail to download hotfix from %s, msg = %s", url, errMsg));
                }
            });

        } else {
            LogUtils.i("Hotfix file is up to date");
        }
    }

    /**
     * For app id A, plan P, version 1.2 and version code 5, this gives Android_A_P_1.2_5.dex.
     */
    private static String getHotFixFileName() {
        return "Android" + "_" + XGConfigInfo.getXGAppId() + "_" + XGConfigInfo.getXGPlanId() + "_"
                + XGConfigInfo.getAppVersion() + "_" + XGConfigInfo.getAppVersionCode() + DEX_SUFFIX;
    }

    /**
     * Returns an empty string when no matching patch file exists.
     */
    private String getLocalHotFixFileMd5() {
        String path = searchHotFixDex();
        if (path == null)
            return "";

        File file = new File(path);
        if (!file.exists())
            return "";

        return HfMD5Util.md5(file);
    }

    private void saveConfig(HFConfig config) {
        if (config == null) return;
        Gson gson = new Gson();
        HfSharePreferenceUtils.getInstance(context).setStringValue(SP_HOTFIX_CONFIG_KEY, gson.toJson(config));
    }

    /**
     * Returns whatever the last handleHotfixConfig stored, parsed back with Gson.
     */
    private HFConfig getConfig() {
        String rawConfig = HfSharePreferenceUtils.getInstance(context).getStringValue(SP_HOTFIX_CONFIG_KEY);
        return new Gson().fromJson(rawConfig, HFConfig.class);
    }

    /**
     * Returns the absolute path of the current version's patch in the patch directory, or null
     * when the path is unset, the directory is missing or unreadable, or no file matches.
     */
    private String searchHotFixDex() {
        if (TextUtils.isEmpty(hotfixDirPath)) {
            return null;
        }

        File dir = new File(hotfixDirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        if (dir.listFiles() == null) {
            return null;
        }

        for (File file : Objects.requireNonNull(dir.listFiles())) {
            if (isHotfixFile(file)) {
                // The expected name always ends in .dex, so .apk, .jar and .zip files pass
                // isHotfixFile but never match here.
                if (file.getName().equals(getHotFixFileName())) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * The suffix check is case-sensitive, so patch.DEX is rejected.
     */
    boolean isHotfixFile(File file) {
        return file.getName().endsWith(DEX_SUFFIX)
                || file.getName().endsWith(APK_SUFFIX)
                || file.getName().endsWith(JAR_SUFFIX)
                || file.getName().endsWith(ZIP_SUFFIX);
    }

    /**
     * Returns at once when no file has been queued by addDex.
     */
    private void doDexInject(Context appContext) {
        if (hotfixDexList.isEmpty())
            return;
        String optimizeDir = appContext.getFilesDir().getAbsolutePath()
                + File.separator
                + OPTIMIZE_DEX_DIR;

        File optFile = new File(optimizeDir);
        if (!optFile.exists())
            optFile.mkdirs();

        try {
            LogUtils.i("start doDexInject");
            // 1.加载应用程序dex的loader
            PathClassLoader applicationClassLoader = (PathClassLoader)
                    appContext.getClassLoader();
            // For each file, the patch loader's dexElements are joined in front of the app
            // loader's current ones and written back. The app's array is read again on each pass,
            // so a file injected later ends up ahead of earlier ones, and classes found in front
            // shadow app classes that have not yet been loaded.
            for (File hotfixDex : hotfixDexList) {
                // 2.加载指定的修复dex文件
                DexClassLoader dexClassLoader = new DexClassLoader(
                        hotfixDex.getAbsolutePath(), // dex路径
                        optFile.getAbsolutePath(), // dex解压释放后的目录
                        null, // 加载dex时需要的库
                        applicationClassLoader // 父加载器
                );

                // 3.合并两个dex数组
                // 获取自有的classloader中的pathlist
                Object mPathList = getPathList(dexClassLoader);

                // 获取系统的classloader中的pathlist
                Object arraysPathList = getPathList(applicationClassLoader);

                // 获取自有的dexElements属性值
                Object mDexElements = getDexElements(mPathList);

                // 获取系统的dexElements属性值，其实dex数组对应Elements[]数组
                Object arraysDexElements = getDexElements(arraysPathList);

                // 通过反射合并两个dex数组，合并之后的新数组Elements[]
                Object combineObj = combineArray(mDexElements, arraysDexElements);

                // 4.将app的pathlist的dexElements赋值为合并的新数组
                // 获取app本来的classloadrer的pathlist对象
                Object pathListObj = getPathList(applicationClassLoader);

                // 将合并的数组赋值给app本来的dexElements属性
                setField(pathListObj, pathListObj.getClass(), "dexElements", combineObj);

                // Blocks the calling thread for 1.5 seconds after each file is injected.
                Thread.sleep(1500L);

                        LogUtils.i(String.format("doDexInject %s success", hotfixDex.getAbsolutePath()));
                Map<String, String> patchStatus = new HashMap<>();
                patchStatus.put("patchVersion", config.getPatchVersion());
                // Each successful file reports both xgDownloadPatch and xgLoadPatch.
                event("xgDownloadPatch", patchStatus);
                event("xgLoadPatch", patchStatus);
            }
        } catch (Throwable t) {
            // A failure stops the remaining files; files already injected stay in the loader.
            t.printStackTrace();
            LogUtils.w("doDexInject failed, msg: " + t.getMessage());
        }
    }

    /**
     * 通过反射设置属性的值
     *
     * @param target
     * @param clz
     * @param fieldName
     */
    private static void setField(Object target, Class<?> clz, String fieldName, Object val) throws NoSuchFieldException, IllegalAccessException {
        // 1.获取属性
        Field field = clz.getDeclaredField(fieldName);
        // Needed because the fields written here are not public.
        field.setAccessible(true);
        // 2.给属性赋值
        field.set(target, val);
    }


    /**
     * getDeclaredField only searches the given class, so clz must be the class that declares the
     * field; this is why getPathList passes BaseDexClassLoader by name.
     */
    private static Object getField(Object target, Class<?> clz, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * 从自定义的classloader中获取pathlist或者从系统回去pathlist
     * 区别就是clazz不一样，一个是你自定义的classloader，一个是系统的classloader
     *
     * @param obj
     * @return
     */
    private static Object getPathList(Object obj) throws ClassNotFoundException,
            NoSuchFieldException, IllegalAccessException {
        // 1.先获取classloader中的pathlist对象
        return getField(obj,
                Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    /**
     * Uses the runtime class of the path list object, so that class must declare dexElements
     * itself.
     */
    private static Object getDexElements(Object obj) throws NoSuchFieldException, IllegalAccessException {
        // 获取pathlist对象中的dexElements
        return getField(obj, obj.getClass(), "dexElements");
    }

    /**
     * 合并自定义的dexElements和系统的dexElements数组
     *
     * @param obj1
     * @param obj2
     * @return
     */
    private static Object combineArray(Object obj1, Object obj2) {
        // 1，先获取数组的class对象
        Class<?> componentType1 = obj1.getClass().getComponentType();
        // 获取第一个数组的长度
        int length1 = Array.getLength(obj1);
        // 获取第二个数组的长度
        int length2 = Array.getLength(obj2);
        // 3，新建新数组的长度
        int length3 = length1 + length2;
        // For example, hotfix length 1 and origin length 3 give a combined length of 4.
        LogUtils.i(String.format(Locale.getDefault(), "combine dex: hotfix length: %d origin length: %d combine length: %d", length1, length2, length3));

        // 4，创建新的数组对象
        Object combineObj = Array.newInstance(componentType1, length3);
        // 5，开始合并
        // 首先在下标0的位置合并第一个数组，在下标length1的位置合并第二个数组
        System.arraycopy(obj1, 0, combineObj, 0, length1);
        // The second array is copied after the first, so elements from obj1 are searched first;
        // both arrays must hold the component type of obj1.
        System.arraycopy(obj2, 0, combineObj, length1, length2);
        // 返回合并后的数组
        return combineObj;
    }

    /**
     * Installing the dex file to the system ClassLoader, covering the original dex file.
     *
     * @param applicationContext context
     * @param hotfixFile         压缩文件路径，可以是dex，apk，jar，zip 补丁
     */
    public void installPatch(Context applicationContext, File hotfixFile) {
        // Only one route is taken: a runtime check on the SDK level picks either
        // ClassLoaderInjector or direct reflection on the path list.
        LogUtils.i("begin installPatch");
        List<File> hotfixFiles = new ArrayList<>();
        // A missing file leaves the list empty, and the steps below still run with it.
        if (hotfixFile.exists()) {
            hotfixFiles.add(hotfixFile);
        }
        ClassLoader apkClassLoader = applicationContext.getClassLoader();

        // From API 24 the work goes to ClassLoaderInjector; the cast requires an Application
        // context, and any failure is caught and logged.
        if (Build.VERSION.SDK_INT >= 24) {
            try {

                ClassLoaderInjector.inject((Application) applicationContext, apkClassLoader, hotfixFiles);
                Map<String, String> patchStatus = new HashMap<>();
                patchStatus.put("patchVersion", config.getPatchVersion());
                event("xgLoadPatch", patchStatus);
            } catch (Throwable t) {
                t.printStackTrace();
                LogUtils.w("inject failed, msg: " + t.getMessage());
            }
            // Returns so that the reflective path below runs only below API 24.
            return;
        }
        try {

            // Reads the loader's pathList and then its dexElements array, which the new elements
            // are merged into.
            final Field pathListField = ShareReflectUtil.findField(apkClassLoader, "pathList");
            Object dexPathList = pathListField.get(apkClassLoader);
            //拿到pathList对象中的dexElements成员属性
            final Field dexElementsField = ShareReflectUtil.findField(dexPathList, "dexElements");
            //拿到pathList对象中的dexElements成员对象
            Object[] oldDexElements = (Object[]) dexElementsField.get(dexPathList);
            Object[] additionalElements = null;
            // API 23 offers makePathElements(List, File, List), while API 19 to 22 offers
            // makeDexElements(ArrayList, File, ArrayList); both build elements for the files,
            // using the cache directory for optimized output.
            if (Build.VERSION.SDK_INT >= 23) {
                final Method makeDexElementsMethod = ShareReflectUtil.findMethod(
                        dexPathList, "makePathElements", List.class, File.class,
                        List.class);
                ArrayList<IOException> ioExceptions = new ArrayList<>();
                additionalElements = (Object[]) makeDexElementsMethod.invoke(dexPathList, hotfixFiles, applicationContext.getCacheDir(), ioExceptions);
            } else if (Build.VERSION.SDK_INT >= 19) {
                final Method makeDexElementsMethod = ShareReflectUtil.findMethod(
                        dexPathList, "makeDexElements", ArrayList.class, File.class,
                        ArrayList.class);
                ArrayList<IOException> ioExceptions = new ArrayList<>();
                additionalElements = (Object[]) makeDexElementsMethod.invoke(dexPathList, hotfixFiles, applicationContext.getCacheDir(), ioExceptions);
            }
            // Patch elements come first: one patch element and two old ones give [patch, old0,
            // old1].
            Object[] combined = (Object[]) Array.newInstance(oldDexElements.getClass().getComponentType(), oldDexElements.length + additionalElements.length);
            System.arraycopy(additionalElements, 0, combined, 0, additionalElements.length);
            System.arraycopy(oldDexElements, 0, combined, additionalElements.length, oldDexElements.length);
            //补丁的dexElements放在原有dexElements之前，写回pathList
            dexElementsField.set(dexPathList, combined);
            LogUtils.i(String.format("installPatch %s success", hotfixFile.getAbsolutePath()));
            Map<String, String> patchStatus = new HashMap<>();
            patchStatus.put("patchVersion", config.getPatchVersion());
            event("xgLoadPatch", patchStatus);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            LogUtils.w("installPatch failed, msg: " + ignored.getMessage());
        }
    }


    /**
     * Posts the report to the main thread and returns at once. A null params map sends no remark
     * array. If the monitor class cannot be loaded, the exception is printed and the lookup is
     * tried again on the next event.
     */
    public void event(String eventName, Map<String, String> params) {
        handler.post(() -> {
            try {
                String[] paramsArray = null;
                if (params != null) {
                    JSONObject jsonObject = new JSONObject();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    paramsArray = new String[]{"remark", jsonObject.toString()};
                }
                // This is the main thread's context loader, because the runnable runs there; with
                // no loader, the event is dropped.
                ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                if (classLoader == null) {
                    return;
                }
                // The monitor instance is looked up once and reused after the first success.
                if (xGMonitorObj == null) {
                    XGMonitorClazz = classLoader.loadClass("com.syverio.client.core.report.XGMonitor");
                    Method getInstance = XGMonitorClazz.getMethod("getInstance");
                    xGMonitorObj = getInstance.invoke(null);
                }
                if (xGMonitorObj != null) {
                    Method method = XGMonitorClazz.getMethod("xgTrace",
                            String.class,
                            String.class,
                            String.class,
                            String[].class
                    );
                    // Passes the event name, the result 0, an empty string, and either ["remark",
                    // params as JSON] or null.
                    method.invoke(xGMonitorObj, eventName, RESULT_SUCCESS, "", paramsArray);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
