package com.obrevo.file_downloader.download;

import android.os.Handler;
import android.os.Looper;

import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.file_downloader.Progress;
import com.obrevo.http.HttpRequestFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files into FileTransferUtils' folder, one task per tag:
 * request(tag, url).register(listener).save().start().
 */
public class FileDownload {
    private static class Holder {
        private static final FileDownload instance = new FileDownload();
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final ConcurrentHashMap<String, Task> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Folder set by the caller (the plugin updater's cache folder); FileTransferUtils' until then. */
    private volatile File folder;

    public static FileDownload getInstance() {
        return Holder.instance;
    }

    public void setFolder(String path) {
        folder = new File(path);
    }

    /** A task for the tag; a tag already downloading keeps its task. */
    public Task request(String tag, String url) {
        Task task = tasks.get(tag);
        if (task == null || !task.running) {
            task = new Task(tag, url);
            tasks.put(tag, task);
        }
        return task;
    }

    public class Task implements Runnable {
        public final Progress progress = new Progress();
        private DownloadListener listener;
        private volatile boolean running;

        Task(String tag, String url) {
            progress.tag = tag;
            progress.url = url;
        }

        public Task register(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /** Keeps the task under its tag until it ends. */
        public Task save() {
            tasks.put(progress.tag, this);
            return this;
        }

        public Task start() {
            if (!running) {
                running = true;
                executor.execute(this);
            }
            return this;
        }

        @Override
        public void run() {
            post(() -> {
                if (listener != null) listener.onStart(progress);
            });
            File folder = FileDownload.this.folder != null ? FileDownload.this.folder : FileTransferUtils.getDownloadFolder();
            try {
                if (folder == null) {
                    throw new IOException("FileTransferUtils.init not called");
                }
                String name = progress.url.substring(progress.url.lastIndexOf('/') + 1);
                int query = name.indexOf('?');
                File file = new File(folder, query >= 0 ? name.substring(0, query) : name);
                progress.filePath = file.getAbsolutePath();
                Request request = new Request.Builder().url(progress.url).get().build();
                try (Response response = HttpRequestFactory.getDefaultTimeoutHttpRequest().getOkHttpClient()
                        .newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + progress.url);
                    }
                    progress.totalSize = body.contentLength();
                    progress.status = Progress.LOADING;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            progress.currentSize += read;
                            post(() -> {
                                if (listener != null) listener.onProgress(progress);
                            });
                        }
                    }
                }
                progress.status = Progress.FINISH;
                post(() -> {
                    if (listener != null) listener.onFinish(file, progress);
                });
            } catch (Exception e) {
                progress.status = Progress.ERROR;
                progress.exception = e;
                post(() -> {
                    if (listener != null) listener.onError(progress);
                });
            } finally {
                running = false;
                tasks.remove(progress.tag, this);
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
