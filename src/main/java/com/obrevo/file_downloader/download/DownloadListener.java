package com.obrevo.file_downloader.download;

import com.obrevo.file_downloader.Progress;

/** Told, on the main thread, how a download started with FileDownload goes; onFinish gets the File. */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public void onStart(Progress progress) {
    }

    public void onProgress(Progress progress) {
    }

    public void onError(Progress progress) {
    }

    public abstract void onFinish(Object file, Progress progress);
}
