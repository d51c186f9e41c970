package com.obrevo.utils;

import com.obrevo.utils.log.WLLog;

/** Counts the retries of one request against its maximum. */
public class WLCGTryAgainUtils {
    private final String tag;
    private final int maxTryCount;
    private int currentTryCount;

    public WLCGTryAgainUtils(String tag, int maxTryCount) {
        this.tag = tag;
        this.maxTryCount = maxTryCount;
    }

    public boolean canTryAgain() {
        return currentTryCount < maxTryCount;
    }

    public void doTryAgain() {
        currentTryCount++;
        WLLog.d(WLCGTAGUtils.INSTANCE.buildLogTAG("TryAgain"), tag + " try again " + currentTryCount + "/" + maxTryCount);
    }

    public int getCurrentTryCount() {
        return currentTryCount;
    }
}
