package com.obrevo.file_downloader;

import android.content.Context;

import java.io.File;

/** Where downloads are written: the app's cache folder "wl_download", set by init. */
public class FileTransferUtils {
    private static Context appContext;
    private static File downloadFolder;

    public static synchronized void init(Context context) {
        if (context == null || appContext != null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        downloadFolder = new File(appContext.getCacheDir(), "wl_download");
    }

    public static Context getContext() {
        return appContext;
    }

    /** The download folder (created on demand); null before init. */
    public static synchronized File getDownloadFolder() {
        if (downloadFolder != null && !downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
        return downloadFolder;
    }
}
