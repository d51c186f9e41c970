/*
 * Keeps the app's version state in static fields. Init stores the context and, outside develop
 * mode, compares the installed version name against the configured minimum. It then either
 * continues startup through JX3MiniClient.DoNextTask or posts an update prompt to MainActivity on
 * the main thread. Init also loads the app review node id and account list that the review getters
 * read later. Init must run first, because InstallApk, createDirectory and the version getters use
 * the stored context.
 */
package com.fenredor.jx3cloud.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.fenredor.jx3cloud.main.MainActivity;

import java.io.File;

public class VersionMgr {
    private static boolean isNeedUpdate = false;
    private static String _appReviewNodeId = "";
    /**
     * Stays null until a non-develop Init runs; until then isAppReviewAccount returns false.
     */
    private static String[] _appReviewAccounts;
    private static Context _context;

    // 当前版本低于最低版本时提示更新，否则继续下一个任务
    public static void Init(Context mContext, boolean isDevelop) {
        _context = mContext;
        isNeedUpdate = false;
        // Develop mode skips the version check and the review config entirely, so it never needs
        // an update and leaves the review values as they were.
        if (isDevelop == false) {
            String versionString = getVersionName();
            String minVersion = ConfigReader.s_VersionList.get("VersionList", "MinVersion");
            _appReviewNodeId = ConfigReader.s_VersionList.get("AppReview", "NodeId");
            String appReviewAccounts = ConfigReader.s_VersionList.get("AppReview", "Account");
            // The list is split on commas without trimming, so spaces around names stay part of
            // each account string.
            _appReviewAccounts = appReviewAccounts.split(",");
            Log.d("VersionMgr", "version:" + versionString + ", minVersion:" + minVersion + ", _appReviewAccounts:" + appReviewAccounts);
            // Installed 1.2 against minimum 1.2.1 compares 1,2,0 with 1,2,1, which gives -1, so an
            // update is required.
            if (VersionCompare(versionString, minVersion) < 0) {
                isNeedUpdate = true;
            }
        }

        Log.d("VersionMgr", "isDevelop:" + isDevelop + ", isNeedUpdate:" + isNeedUpdate);
        if (isNeedUpdate == false) {
            JX3MiniClient.DoNextTask();
        } else {
            // Posting to the main looper runs the update prompt on the UI thread, whatever thread
            // Init is called on.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                String serverVersion = ConfigReader.s_VersionList.get("AndroidLatestApk", "LatestVersion");
                String url = ConfigReader.s_VersionList.get("AndroidLatestApk", "DownloadUrl");
                MainActivity.getInstance().UpdateGame(serverVersion, url);
            });
        }
    }

    /**
     * Builds a content URI through the package's ".fileprovider" authority and starts the system
     * installer with read permission granted. It returns true once the activity is started and
     * reports nothing about the install result.
     */
    public static boolean InstallApk(Context context, String path) {
        File apkFile = new File(path);
        // 获取 ApplicationContext
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        String authority = new StringBuilder(packageName).append(".fileprovider").toString();
        Uri contentUri = FileProvider.getUriForFile(_context, authority, apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
        return true;
    }

    // 自定义版本比较函数
    public static int VersionCompare(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            int result = Integer.valueOf(part1).compareTo(part2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static void createDirectory(String dirName) {
        // The directory is created, with any parents, under the app's external files directory,
        // and the outcome is only printed.
        String filesDir = _context.getExternalFilesDir(null).getAbsolutePath();
        // 创建File对象
        File directory = new File(filesDir + "/" + dirName);

        // 检查目录是否已存在
        if (!directory.exists()) {
            // 尝试创建目录
            boolean result = directory.mkdirs();
            if (result) {
                System.out.println("目录创建成功：" + directory.getAbsolutePath());
            } else {
                System.out.println("目录创建失败");
            }
        } else {
            System.out.println("目录已存在：" + directory.getAbsolutePath());
        }
    }

    public static String getAppReviewNodeId() {
        return _appReviewNodeId;
    }

    public static long getVersionCode() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        long versionCode = 0;
        try {
            // Reads the int versionCode before Android P and getLongVersionCode from P on, and
            // returns 0 if the package lookup fails.
            if (currentapiVersion < Build.VERSION_CODES.P)
                versionCode = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
            else
                versionCode = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("Version", "cannot get package info.");
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName;

        try {
            versionName = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            versionName = "";
            Log.d("Version", "cannot get package info.");
        }

        return versionName;
    }

    public static String getVersionString() {
        // A version name of 1.2.3 with code 45 gives "1.2.3(45)".
        return String.format("%s(%d)", VersionMgr.getVersionName(), VersionMgr.getVersionCode());
    }

    /**
     * Checks for an exact, case-sensitive match against the configured accounts.
     */
    public static Boolean isAppReviewAccount(String account) {
        Boolean result = false;
        if (_appReviewAccounts == null) {
            return result;
        }
        for (String str : _appReviewAccounts) {
            if (str.equals(account)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isNeedUpdate() {
        return isNeedUpdate;
    }

}
