/*
 * Broadcast entry point that turns intents into background report jobs on the multi-process
 * RemoteWorkManager. Only the action "receiver_action" is handled. The int extra "receiver_type"
 * chooses between cancelling all work with a tag (304), queuing an ordinary job (272) and queuing
 * a uniquely named job (288). Job extras are packed into a WorkerEntity and passed to
 * WorkScheduler. Exceptions thrown during handling are caught and only printed.
 */
package sdk.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.multiprocess.RemoteWorkManager;

import com.obrevo.bussiness.config.worker.CommonWorker;
import com.obrevo.bussiness.config.worker.UniqueWorker;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.entity.WorkerEntity;

public final class WorkReceiver extends BroadcastReceiver {

    public static final String logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("WorkReceiver");

    /**
     * A public no-argument constructor lets the system instantiate the receiver.
     */
    public WorkReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WLLog.d(logTag, "onReceive");
        // A null context or intent ends the call after a warning; the checks run before the try
        // block so neither is dereferenced.
        boolean isVerify = true;
        if (context == null) {
            WLLog.w(logTag, "context is null");
            isVerify = false;
        } else if (intent == null) {
            WLLog.w(logTag, "intent is null");
            isVerify = false;
        }
        if (!isVerify) {
            return;
        }
        try {
            if (TextUtils.equals(intent.getAction(), "receiver_action")) {
                // A missing type extra gives -1. That value passes the report checks like any
                // other non-304 type and then ends in the switch's default branch.
                int receiverFlag = intent.getIntExtra("receiver_type", -1);
                WLLog.e(logTag,"onReceive: "+receiverFlag);
                String workerTag = intent.getStringExtra("worker_tag");
                // 304：取消该tag的任务
                if (receiverFlag == 304) {
                    WLLog.d(logTag, "will cancel[" + workerTag + "]Worker");
                    // Cancelling uses only the worker_tag extra; the report extras are not read or
                    // checked on this path.
                    RemoteWorkManager.getInstance(context).cancelAllWorkByTag(workerTag);
                } else {
                    String url = intent.getStringExtra("report_url");
                    String signParam = intent.getStringExtra("report_sign");
                    String reportMessage = intent.getStringExtra("report_message");
                    String extraInfo = intent.getStringExtra("extra_info");
                    // The -1 default means no initial delay, because createWorkRequest adds a
                    // delay only when the value is above zero.
                    long workerDelayTime = intent.getLongExtra("worker_delay_time", -1);
                    // Only these four values are required; extra_info may be missing or empty.
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(signParam) || TextUtils.isEmpty(reportMessage) || TextUtils.isEmpty(workerTag)) {
                        WLLog.w(logTag, "onReceive: url/signParam/reportMessage/workerTag is Empty!!!");
                        return;
                    }
                    WorkerEntity workerEntity = new WorkerEntity();
                    workerEntity.workerTag = workerTag;
                    workerEntity.url = url;
                    workerEntity.signParam = signParam;
                    workerEntity.reportMessage = reportMessage;
                    workerEntity.workerDelayTime = workerDelayTime;
                    workerEntity.extraInfo = extraInfo;
                    // 272：普通任务，288：唯一任务
                    switch (receiverFlag) {
                        // An ordinary job: each broadcast enqueues a new request, even if another
                        // request with the same tag is already queued.
                        case 272:
                            WorkScheduler.enqueueWorker(context, workerEntity, CommonWorker.class);
                            break;
                        case 288:
                            String uniqueWorkerName = intent.getStringExtra("unique_worker_name");
                            String uniqueWorkerType = intent.getStringExtra("unique_worker_type");
                            // A unique job needs a name, since the name decides which existing
                            // work the policy applies to.
                            if (TextUtils.isEmpty(uniqueWorkerName)) {
                                WLLog.e(logTag, "uniqueWoker必须要有uniqueName！！！！");
                                return;
                            }
                            // REPLACE is the default, so a missing or unrecognised type such as
                            // "Keep" keeps REPLACE, because the string match is case-sensitive.
                            ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
                            // Null is mapped to an empty string because switching on a null String
                            // throws NullPointerException.
                            switch (uniqueWorkerType == null ? "" : uniqueWorkerType) {
                                case "keep":
                                    existingWorkPolicy = ExistingWorkPolicy.KEEP;
                                    break;
                                case "replace":
                                    existingWorkPolicy = ExistingWorkPolicy.REPLACE;
                                    break;
                                case "append":
                                    existingWorkPolicy = ExistingWorkPolicy.APPEND;
                                    break;
                            }
                            WorkScheduler.enqueueUniqueWorker(context, uniqueWorkerName, existingWorkPolicy, workerEntity, UniqueWorker.class);
                            break;
                        default:
                            // Any other type is logged and dropped, and nothing is enqueued.
                            WLLog.e(logTag, "不做处理");
                            return;
                    }
                }
            }
        } catch (Exception e) {
            // Failures thrown by WorkManager or WorkScheduler end here and are not sent back to
            // the sender of the broadcast.
            e.printStackTrace();
        }
    }


}
