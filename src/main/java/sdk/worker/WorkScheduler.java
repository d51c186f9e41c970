/*
 * Builds and enqueues one-time background report jobs through RemoteWorkManager, using
 * WorkerEntity values. Both enqueue methods check their inputs and compress the report message.
 * They copy the entity's fields into input Data under fixed keys, build the request with
 * createWorkRequest, and differ only in a plain enqueue versus enqueueUniqueWork with a name and
 * conflict policy. Every request shares the static constraints and linear backoff. Failures are
 * logged rather than thrown.
 */
package sdk.worker;

import android.content.Context;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.multiprocess.RemoteWorkManager;

import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGCompressUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.entity.WorkerEntity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class WorkScheduler {

    public static final String logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("WorkManager");

    /**
     * With LINEAR backoff and the 10-second base set below, retries wait about 10 s, 20 s, 30 s
     * and so on.
     */
    public static final BackoffPolicy backoffPolicy = BackoffPolicy.LINEAR;
    public static final Constraints constraints;

    static {
        // Jobs run only with a network connection, a battery that is not low and storage that is
        // not low; charging is not required.
        Constraints.Builder builder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .setRequiresCharging(false);
        // setRequiresDeviceIdle exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setRequiresDeviceIdle(false);
        }
        constraints = builder.build();
    }

    /**
     * Returns the built OneTimeWorkRequest typed as WorkRequest, so the unique path casts it back.
     * The tag set here is what cancelAllWorkByTag matches.
     */
    public static WorkRequest createWorkRequest(String workerTag, HashMap workerData, Class workerClass, long delayTime) {
        // WorkManager caps serialized Data at Data.MAX_DATA_BYTES, and build() throws above that
        // cap. The enqueue methods catch that exception and log it.
        Data.Builder builder = new Data.Builder().putAll(workerData);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(workerClass);
        OneTimeWorkRequest.Builder workRequest = requestBuilder
                .setInputData(builder.build())
                .setBackoffCriteria(backoffPolicy, 10000L, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(workerTag);
        // Zero or negative values, such as the -1 default from the receiver, start the job without
        // delay.
        if (delayTime > 0) {
            WLLog.d(logTag, "设置任务延时" + delayTime + "ms");
            workRequest.setInitialDelay(delayTime, TimeUnit.MILLISECONDS);
        }
        return workRequest.build();
    }

    /**
     * Returns silently after a warning on a null context, a null entity or an entity whose check()
     * fails. No value tells the caller whether anything was enqueued.
     */
    public static void enqueueWorker(Context context, WorkerEntity workerEntity, Class workerClass) {
        boolean isVerify = false;
        if (context == null) {
            WLLog.w(logTag, "context is null");
        } else if (workerEntity == null) {
            WLLog.w(logTag, "workerEntity is null");
        } else if (!workerEntity.check()) {
            WLLog.w(logTag, "workEntity check retrun false,workEntity=" + workerEntity.toString());
        } else {
            isVerify = true;
        }
        if (!isVerify) {
            return;
        }
        String reportMessage = workerEntity.reportMessage;
        String workerTag = workerEntity.workerTag;
        try {
            // Compresses the message; the job's "report_message" input holds the compressed form,
            // not the original text.
            String compressString = WLCGCompressUtils.compressString(reportMessage);
            WLLog.d(logTag, "enqueueWorker:" + workerEntity.toString() + "\ncompressLegth=" + compressString.length());
            HashMap<String, String> workData = new HashMap<>();
            workData.put("report_url", workerEntity.url);
            workData.put("report_sign", workerEntity.signParam);
            workData.put("report_message", compressString);
            workData.put("extra_info", workerEntity.extraInfo);
            WorkRequest workRequest = createWorkRequest(workerTag, workData, workerClass, workerEntity.workerDelayTime);
            // enqueue returns a future that is not awaited here, so the log line below records
            // that the request was submitted, not that it was stored.
            RemoteWorkManager.getInstance(context).enqueue(workRequest);
            WLLog.d(logTag, workerEntity.getLogInfo() + "\nworkId=" + workRequest.getId() + "\nenqueue success");
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(logTag, workerEntity.getLogInfo() + "\nhas expetion" + WLCGCommonUtils.getStackFromException(e));
        }
    }

    /**
     * Validates and packs the job exactly like enqueueWorker, but registers it under
     * uniqueWorkerName so that the given policy decides how it meets existing work with that name.
     */
    public static void enqueueUniqueWorker(Context context, String uniqueWorkerName, ExistingWorkPolicy existingWorkPolicy, WorkerEntity workerEntity, Class workerClass) {
        boolean isVerify = false;
        if (context == null) {
            WLLog.w(logTag, "context is null");
        } else if (workerEntity == null) {
            WLLog.w(logTag, "workerEntity is null");
        } else if (!workerEntity.check()) {
            WLLog.w(logTag, "workEntity check retrun false,workEntity=" + workerEntity.toString());
        } else {
            isVerify = true;
        }
        if (!isVerify) {
            return;
        }
        String reportMessage = workerEntity.reportMessage;
        String workerTag = workerEntity.workerTag;
        try {
            String compressString = WLCGCompressUtils.compressString(reportMessage);
            WLLog.d(logTag, "enqueueUniqueWorker:" + workerEntity.toString() + "\ncompressLegth=" + compressString.length());
            HashMap<String, String> workData = new HashMap<>();
            workData.put("report_url", workerEntity.url);
            workData.put("report_sign", workerEntity.signParam);
            workData.put("report_message", compressString);
            workData.put("extra_info", workerEntity.extraInfo);
            // The cast holds because createWorkRequest always builds a OneTimeWorkRequest, which
            // enqueueUniqueWork requires.
            OneTimeWorkRequest workRequest = (OneTimeWorkRequest) createWorkRequest(workerTag, workData, workerClass, workerEntity.workerDelayTime);
            // KEEP leaves pending work with this name in place and drops the new request. REPLACE
            // cancels that work and queues the new request. APPEND chains the new request after
            // it.
            RemoteWorkManager.getInstance(context).enqueueUniqueWork(uniqueWorkerName, existingWorkPolicy, workRequest);
            WLLog.d(logTag, workerEntity.getLogInfo() + "\nworkId=" + workRequest.getId() + "\nenqueue success");
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(logTag, workerEntity.getLogInfo() + "\nhas expetion" + WLCGCommonUtils.getStackFromException(e));
        }
    }


}
