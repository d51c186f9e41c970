/*
 * Runs each HTTP download or size query on a new thread and reports through callbacks called on
 * that thread. downloadFile streams the body to a file in 4 KB chunks, reports whole-percent
 * progress when the length is known, and ends with one completion call saying whether the body
 * arrived after a 200 response. getFileSize reports the Content-Length, or -1 on failure.
 */
package com.fenredor.jx3cloud.game;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    // 异步下载文件的方法
    public static void AsyncDownloadFile(String fileURL, String saveDir, ProgressCallback callback) {
        // downloadFile handles its own exceptions, so only one thrown by the completion callback
        // reaches this catch.
        new Thread(() -> {
            try {
                downloadFile(fileURL, saveDir, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 获取文件大小的异步方法
    public static void AsyncGetFileSize(String fileURL, GetFileSizeCallback callback) {
        new Thread(() -> {
            try {
                getFileSize(fileURL, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static void downloadFile(String fileURL, String saveFilePath, ProgressCallback callback) {
        boolean downloadSuccess = false;
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(fileURL);
            httpConn = (HttpURLConnection) url.openConnection();
            int responseCode = httpConn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 获取文件大小
                int fileSize = httpConn.getContentLength();

                try (BufferedInputStream inputStream = new BufferedInputStream(httpConn.getInputStream());
                     FileOutputStream outputStream = new FileOutputStream(saveFilePath)) {

                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    long totalBytesRead = 0;
                    int lastProgressPercentage = 0;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;

                        if (fileSize > 0) {
                            // The multiplication happens in long before the division so large
                            // files do not overflow; 2,048 of 4,096 bytes gives 50.
                            final int progressPercentage = (int) ((totalBytesRead * 100L) / fileSize);
                            // Reports only when the whole percentage changes, so at most one
                            // update is sent per percent value, and 0 is never reported.
                            if (progressPercentage != lastProgressPercentage) {
                                callback.onProgressUpdate(progressPercentage, fileSize);
                                lastProgressPercentage = progressPercentage;
                            }
                        }
                    }
                }
                // Set only after the streams close without error, so a failed write or close
                // leaves it false.
                downloadSuccess = true;
                System.out.println("File downloaded: " + saveFilePath);
            } else {
                System.out.println("No file to download. Server replied HTTP code: " + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        // Sits outside the try, so it runs on every path and callers learn the outcome even after
        // an exception.
        callback.onProgressComplete(downloadSuccess);
    }

    private static void getFileSize(String fileURL, GetFileSizeCallback callback) {
        int fileSize = -1;
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(fileURL);
            httpConn = (HttpURLConnection) url.openConnection();
            int responseCode = httpConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                fileSize = httpConn.getContentLength();
            } else {
                System.out.println("No file to download. Server replied HTTP code: " + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        callback.onFileSizeResult(fileSize);
    }
}
