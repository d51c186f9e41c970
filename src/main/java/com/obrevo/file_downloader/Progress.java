package com.obrevo.file_downloader;

/** The state of one download: what, where to, how far, and the error that ended it. */
public class Progress {
    public static final int NONE = 0, LOADING = 2, ERROR = 4, FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public long currentSize;
    public long totalSize = -1;
    public int status = NONE;
    public Throwable exception;

    public float fraction() {
        return totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }

    @Override
    public String toString() {
        return "Progress{tag='" + tag + "', url='" + url + "', filePath='" + filePath + "', currentSize="
                + currentSize + ", totalSize=" + totalSize + ", status=" + status + ", exception=" + exception + "}";
    }
}
