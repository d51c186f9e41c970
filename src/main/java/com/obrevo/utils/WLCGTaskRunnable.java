package com.obrevo.utils;

import com.obrevo.utils.log.WLLog;

/**
 * A named task kept until the game plugin is ready. A task with a higher priority sorts first.
 */
public abstract class WLCGTaskRunnable implements Runnable, Comparable<WLCGTaskRunnable> {
    private static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("TaskRunnable");
    private final String taskName;
    private final int priority;

    public WLCGTaskRunnable(String taskName) {
        this(taskName, 0);
    }

    public WLCGTaskRunnable(String taskName, int priority) {
        this.taskName = taskName;
        this.priority = priority;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getPriority() {
        return priority;
    }

    public abstract void runImpl();

    @Override
    public void run() {
        try {
            runImpl();
        } catch (Exception e) {
            WLLog.e(TAG, "task [" + taskName + "] failed", e);
        }
    }

    @Override
    public int compareTo(WLCGTaskRunnable other) {
        return Integer.compare(other.priority, priority);
    }
}
