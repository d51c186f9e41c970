/*
 * Receives a size in bytes from FileDownloader, or -1 when unknown or failed.
 */
package com.fenredor.jx3cloud.game;

public interface GetFileSizeCallback {
    void onFileSizeResult(int fileSize);
}
