/*
 * Abstract WorkManager worker that uploads one report described by its input Data and turns the
 * outcome into a WorkManager Result. doWorkImpl reads the URL, sign value, compressed message and
 * extra info from the input. It signs the sign value, decompresses the message and POSTs the
 * message as JSON with a sign header through the shared WorkManager OkHttpClient, blocking until a
 * reply arrives. A parsed body that is not successful, a null response or an IOException yields
 * retry; any other exception, or missing input, yields failure. getWorkerInfo builds the prefix
 * that ties each log line to this run.
 */
package com.obrevo.bussiness.config.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrevo.http.HttpRequestFactory;
import com.obrevo.http.WLHttpBase;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGCompressUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseReportWorker extends Worker {
    protected String TAG;

    public BaseReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        TAG = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("Worker");
        // The second call overwrites the first, so TAG ends up built from the concrete subclass's
        // simple name; a subclass named UploadWorker gets a tag built from "UploadWorker".
        TAG = WLCGTAGUtils.INSTANCE.buildPluginLogTAG(getClass().getSimpleName());
    }

    private String getWorkerInfo() {
        Set<String> tags = getTags();
        StringBuilder builder;
        if (tags == null) {
            builder = new StringBuilder("[");
        } else {
            HashSet<String> validTags = new HashSet<>();
            for (String tag : tags) {
                if (!TextUtils.equals(tag, getClass().getName())) {  // 跳过以类名作为的tag
                    validTags.add(tag);
                }
            }
            // HashSet.toString supplies the inner brackets, so tags {com.x.UploadWorker, upload}
            // with id 1234 produce the prefix "[[upload]--1234] ". WorkManager adds the worker's
            // class name as a tag, which is why the loop drops that tag.
            builder = new StringBuilder("[" + validTags + "--");
        }
        return builder.append(getId()).append("] ").toString();
    }

    @NonNull
    public Result doWorkImpl() {
        String prefix = getWorkerInfo();
        WLLog.d(TAG, prefix + "doWorkImpl -------- start");
        Data data = getInputData();
        if (data != null) {
            try {
                String reportUrl = data.getString("report_url");
                // The stored sign value goes through signRequest before it is used as the header,
                // and report_message is stored compressed and is expanded here into the JSON body.
                String sign = WLCGSignUtils.signRequest(data.getString("report_sign"));
                String messageJson = WLCGCompressUtils.unCompressString(data.getString("report_message"));
                String  extra = data.getString("extra_info");
                WLLog.d(TAG, prefix + "extraInfo="+ extra +"----");
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mediaType, messageJson);

                Request request = new Request.Builder().url(reportUrl).post(body).addHeader("sign", sign).build();
                OkHttpClient okHttpClient = HttpRequestFactory.INSTANCE.getWorkManagerHttpRequest().getOkHttpClient();
                Call call = okHttpClient.newCall(request);

                try {
                    Response response = call.execute();
                    if (response != null) {
                        // string() reads the whole body and closes it. Errors thrown by
                        // parseObject are not IOExceptions, so they skip the inner catch and reach
                        // the outer one, which ends in failure rather than retry.
                        String responseStr = response.body().string();
                        WLLog.d(TAG, prefix + "response=" + responseStr);
                        WLHttpBase wlHttpBase = WLCGGsonUtils.parseObject(responseStr, WLHttpBase.class);
                        if (!wlHttpBase.isResponseSuccess()) {
                            WLLog.d(TAG, prefix + "doWorkImpl ---- retry");
                            return Result.retry();
                        }

                        WLLog.d(TAG, prefix + "doWorkImpl ---- success");
                        return Result.success();
                    } else {
                        // 没有响应时重试
                        return Result.retry();
                    }
                } catch (IOException e) {
                    WLLog.e(TAG, prefix + "request has expetion", e);
                    WLLog.d(TAG, prefix + "doWorkImpl ---- retry");
                    return Result.retry();
                }

            } catch (Exception e) {
                e.getLocalizedMessage();
                // Exceptions raised while reading the input or building the request end here, for
                // example a URL that Request.Builder rejects, and the report is dropped with
                // failure instead of being retried.
                WLLog.e(TAG, prefix + "has expetion" + WLCGCommonUtils.getStackFromException(e));
                WLLog.d(TAG, prefix + "doWorkImpl ---- failure");
            }
        } else {
            WLLog.w(TAG, "inputData is null");
        }
        return Result.failure();
    }
}
