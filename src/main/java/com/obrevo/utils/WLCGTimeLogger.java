package com.obrevo.utils;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/** Times the steps of a task: each split records the milliseconds since the one before. */
public final class WLCGTimeLogger {
    private final String label;
    private final long start;
    private long last;
    private final Map<String, Object> splits = new LinkedHashMap<>();

    public WLCGTimeLogger(String label) {
        this.label = label;
        this.start = SystemClock.elapsedRealtime();
        this.last = start;
    }

    public synchronized void addSplit(String splitLabel) {
        long now = SystemClock.elapsedRealtime();
        splits.put(splitLabel, now - last);
        last = now;
    }

    /** The splits (name to milliseconds), the label and the total, as a map the caller may add to. */
    public synchronized Map<String, Object> dumpLogToMap() {
        Map<String, Object> map = new LinkedHashMap<>(splits);
        map.put("label", label);
        map.put("total", last - start);
        return map;
    }
}
