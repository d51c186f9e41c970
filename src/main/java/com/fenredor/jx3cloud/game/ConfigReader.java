/*
 * Loads INI configuration through the ini4j library. Init stores the context, parses the bundled
 * Version.cfg asset, then looks up a numbered version-list URL in it and downloads that list to
 * external storage on a background thread. A failed download moves on to the next numbered key;
 * once no key is left, the user is asked to retry from the first key or exit. Init has to run
 * before the other static loaders because they read the stored context, and each instance wraps
 * one parsed Ini that answers section and key lookups.
 */
package com.fenredor.jx3cloud.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.fenredor.jx3cloud.main.MainActivity;
import com.eldanex.appui.dialog.callback.OnDialogClick;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.ini4j.Ini;

public class ConfigReader {

    public static ConfigReader s_Version;
    public static ConfigReader s_VersionList;
    private Ini _ini;

    private static Context _context;
    public static void Init(Context context){
        _context = context;
        s_Version = InitWithAssetsPath("Version.cfg");
        InitVersionList(1);
    }

    private static void InitVersionList(int index){
        // Keys are numbered from 1, so index 2 reads VersionListUrl2; a missing key ends the chain
        // of fallbacks.
        String versionUrl = s_Version.get("Version", "VersionListUrl" + index);
        if(versionUrl == null){
            // A failed download lands here on its worker thread: the dialog is shown on the main one.
            new Handler(Looper.getMainLooper()).post(() -> MainActivity.getInstance().ShowDialog("", "获取版本信息失败, 请检查网络", "重试", "退出", new OnDialogClick<String>() {
                @Override
                public void onSureClick(String bean) {
                    // Retrying starts again from the first URL key, not from the one that failed
                    // last.
                    ConfigReader.InitVersionList(1);
                }

                @Override
                public void onCancelClick() {
                    System.exit(0);
                }
            }));
            return;
        }
        // Every attempt writes to this same file, so a later download overwrites an earlier one.
        String filePath = _context.getExternalFilesDir(null).getAbsolutePath() + "/" + "VersionList.cfg";
        FileDownloader.AsyncDownloadFile(versionUrl, filePath, new ProgressCallback() {
            @Override
            public void onProgressUpdate(int progress, int fileSize) {

            }

            @Override
            public void onProgressComplete(boolean success) {
                if(success){
                    s_VersionList = InitWithPath(filePath);
                    // s_VersionList is assigned before JX3MiniClient is told to run its next task,
                    // and only on a successful download.
                    JX3MiniClient.DoNextTask();
                }else{
                    ConfigReader.InitVersionList(index + 1);
                }
            }
        });
    }

    /**
     * Returns null when the asset cannot be opened or parsed, after printing the stack trace, so
     * callers must check the result.
     */
    public static ConfigReader InitWithAssetsPath(String path){
        try {
            ConfigReader reader = new ConfigReader();
            AssetManager am = _context.getAssets();
            try (InputStream iniStream = am.open(path)) {
                reader._ini = new Ini(iniStream);
            }
            return reader;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a file on disk the same way and likewise returns null on IOException.
     */
    public static ConfigReader InitWithPath(String path){
        try {
            ConfigReader reader = new ConfigReader();
            reader._ini = new Ini(new File(path));
            return reader;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Re-parses the file the Ini records as its source; if that read fails, the assignment never
     * runs and the old contents stay in place.
     */
    public void Reload(){
        try {
            this._ini = new Ini(_ini.getFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public String get(String section, String name){
        return _ini.get(section, name);
    }

    /**
     * The key must be present and convertible, because the converted value is unboxed directly.
     */
    public boolean getBoolean(String section, String name){
        return this._ini.get(section, name, boolean.class).booleanValue();
    }
}
