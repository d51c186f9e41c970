package com.obrevo.bussiness.config.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

/** A report that runs as unique work under its name: keep, replace or append (WorkReceiver type 288). */
public final class UniqueWorker extends BaseReportWorker {
    public UniqueWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return doWorkImpl();
    }
}
