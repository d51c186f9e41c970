/*
 * Downloads a file over HTTP to a local path on one shared background thread, reporting the
 * outcome through a listener. Bytes go first to a sibling ".temp" file, which replaces the target
 * only after the whole body is written, so a transfer that fails midway leaves any earlier file at
 * the path in place. An empty url or path makes download return without calling the listener.
 */
package com.syverio.hf.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载类
 */
public final class Downloader {
    /**
     * Read chunk size, 10 KB.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    private static final int CONNECT_TIME_OUT = 30 * 1000;
    /**
     * Read timeout in milliseconds, 600000, which is ten minutes.
     */
    private static final int READ_TIME_OUT = 10 * 60 * 1000;

    /**
     * A single worker thread, so downloads queue up and run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService threadPool =
            Executors.newSingleThreadScheduledExecutor();

    /**
     * 请求下载
     *
     * @param url  url
     * @param path path
     * @param listener  下载监听
     */
    public static void download(final String url, final String path, final DownloadListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return;
        }
        threadPool.execute(() -> _download(url, path, listener));
    }

    /**
     * _下载，线程池调用，内部使用
     */
    private static void _download(String url, String path, DownloadListener listener) {

        LogUtils.i(String.format("Begin to download hotfix file to %s from %s", path, url));

        File file = new File(path);
        File tmpFile = new File(path + ".temp");// 先下载到临时文件

        // A leftover temp file from an earlier attempt is removed, and a failed delete is only
        // logged, because the stream below opens with append false and overwrites it anyway.
        if (tmpFile.exists()) {
            if (!tmpFile.delete()) {
                LogUtils.i("Fail to delete file: " + tmpFile.getName());
            }
        }
        // A path with no parent directory throws NullPointerException here, before the try block,
        // so the listener is not called.
        if (!Objects.requireNonNull(file.getParentFile()).exists()) {
            file.getParentFile().mkdirs();
        }
        HttpURLConnection connection = null;
        FileOutputStream outputStream = null;
        try {
            URL uri = new URL(url);
            connection = (HttpURLConnection) uri.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setReadTimeout(READ_TIME_OUT);
            connection.setRequestProperty("Connection", "close"); // 结束时主动关闭连接
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Only exactly 200 is accepted, and any other code, 206 for example, is reported as a
            // failure that carries the code in its message.
            if (responseCode == 200) {
                // 开始下载
                outputStream = new FileOutputStream(tmpFile, false);
                InputStream inputStream = connection.getInputStream();

                byte[] bytes = new byte[BUFFER_SIZE];
                // Copies until read returns -1 at end of stream, and each write uses readLen, so a
                // short final chunk is written at its real length.
                int readLen = inputStream.read(bytes);
                while (readLen != -1) {
                    outputStream.write(bytes, 0, readLen);
                    readLen = inputStream.read(bytes);
                }
                outputStream.flush();
                inputStream.close();

                // 临时文件重命名为正式文件名
                if (file.exists()) {
                    if (!file.delete()) {
                        LogUtils.i("Fail to delete file: " + file.getName());
                        // 无论删除是否失败，都尝试rename
                    }
                }
                // If the rename fails, the temp file stays on disk and the listener gets a failure
                // instead of success.
                if (!tmpFile.renameTo(file)) {
                    LogUtils.i("Fail to rename file: " + tmpFile.getName());
                    if (listener != null) {
                        listener.onDownloadFailed(url, "Fail to rename file: " + tmpFile.getName());
                    }
                    return;
                }
                if (listener != null) {
                    // Reports the caller's original path, not the temp name.
                    listener.onDownloadSuccess(url, path);
                }
            } else {
                if (listener != null) {
                    listener.onDownloadFailed(url, "Http response code: " + responseCode);
                }
            }
        } catch (final Throwable t) {
            t.printStackTrace();
            if (listener != null) {
                listener.onDownloadFailed(url, t.getMessage());
            }
        } finally {
            // Runs on every exit, including the early return after a failed rename.
            if (connection != null) {
                connection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Package-private callback, and both methods are called on the download thread.
     */
    interface DownloadListener {

        void onDownloadSuccess(String url, String path);

        void onDownloadFailed(String url, String errorMsg);
    }
}
