/*
 * Reports progress as a count against a total, then a final success flag.
 */
package com.fenredor.jx3cloud.game;

public interface ProgressCallback {
    void onProgressUpdate(int progress, int total);

    void onProgressComplete(boolean success);
}
