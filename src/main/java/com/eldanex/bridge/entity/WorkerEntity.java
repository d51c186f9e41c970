package com.eldanex.bridge.entity;

import android.text.TextUtils;

/** One report for the WorkManager workers: where to post it, how to sign it, what to send. */
public class WorkerEntity {
    public String workerTag;
    public String url;
    public String signParam;
    public String reportMessage;
    public long workerDelayTime;
    public String extraInfo;

    /** A report needs its url, sign, message and tag. */
    public boolean check() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(signParam) && !TextUtils.isEmpty(reportMessage)
                && !TextUtils.isEmpty(workerTag);
    }

    public String getLogInfo() {
        return "[" + workerTag + "]" + url + " delay=" + workerDelayTime;
    }

    @Override
    public String toString() {
        return "WorkerEntity{workerTag='" + workerTag + "', url='" + url + "', signParam='" + signParam
                + "', reportMessage='" + reportMessage + "', workerDelayTime=" + workerDelayTime
                + ", extraInfo='" + extraInfo + "'}";
    }
}
