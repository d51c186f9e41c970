package com.obrevo.bussiness.config.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

/** A report posted once per request (WorkReceiver type 272). */
public final class CommonWorker extends BaseReportWorker {
    public CommonWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return doWorkImpl();
    }
}
