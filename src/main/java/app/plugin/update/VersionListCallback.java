/*
 * Handles the HTTP reply for the version-list request and returns the parsed entries to the
 * PluginUpdateDispatcher held as the owner's listener. A successful body is decrypted with the
 * tenant key and parsed as a list of PluginUpdateBean, and any exception sends null instead. On
 * failure it retries while the owner's counter allows; after that it reports the failure on the
 * owner's update action and sends null.
 */
package app.plugin.update;

import com.obrevo.http.ResponseSuccessFulCallback;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;
import com.eldanex.gamesdk.entity.PluginDownloadResult;
import com.eldanex.gamesdk.entity.PluginUpdateBean;

import java.util.List;

import sdk.plugin.EventReporter;
import okhttp3.Call;

public final class VersionListCallback extends ResponseSuccessFulCallback {
    public final String requestTag;
    public final PluginVersionListRequest owner;

    public VersionListCallback(PluginVersionListRequest owner, String requestTag) {
        this.owner = owner;
        this.requestTag = requestTag;
    }

    @Override
    public final void onCallbackSuccess(Call call, String result) {
        try {
            // The tenant key stored by requestVersionList, including any test-key override, is
            // also the AES key.
            String decryptResult = WLCGSignUtils.decryptByAES(result, owner.tenantKey, 8, 0);
            WLLog.debug_d(owner.logTag, "获取到的热更新任务信息: " + decryptResult);

            List<PluginUpdateBean> updateBeans = WLCGGsonUtils.parseArray(decryptResult, PluginUpdateBean.class);
            ((PluginUpdateDispatcher) owner.callback).processVersionList(updateBeans);
        } catch (Exception e) {
            // Decryption and parse errors end in processVersionList(null), the same null the
            // dispatcher gets after a final network failure.
            WLLog.e(owner.logTag, "parse String has exception:\n" + WLCGCommonUtils.getStackFromException(e));
            ((PluginUpdateDispatcher) owner.callback).processVersionList(null);
        }
    }

    @Override
    public final void onFail(int statusCode, String errorMessage) {
        // The counter is advanced before the retry task is built. When connected, the retry runs
        // at once on the current thread; otherwise it runs after 5000 ms via postDelay.
        if (owner.tryAgainUtils.canTryAgain()) {
            owner.tryAgainUtils.doTryAgain();
            PluginVersionRequestTask task = new PluginVersionRequestTask(this);
            if (NetworkFactory.getInstance().isNetworkConnected()) {
                WLLog.i(owner.logTag, "will retry request,current retry count = " + owner.tryAgainUtils.getCurrentTryCount());
                task.run();
            } else {
                WLLog.i(owner.logTag, "network is not connected,will retry request after 5000ms,current retry count = " + owner.tryAgainUtils.getCurrentTryCount());
                WLCGConfigUtils.postDelay(task, 5000L);
            }
        } else {
            // Final failure: a PluginDownloadResult with the plugin name, request tag, status
            // code, error message and try count is serialised as JSON into the owner's update
            // action, which is reported with upload state 2.
            PluginDownloadResult updateResult = new PluginDownloadResult();
            updateResult.setPluginName(owner.pluginInfo.getPluginName());
            updateResult.setMessage("get plugin version list[" + requestTag + "]failed，code=" + statusCode + ",message=" + errorMessage);
            updateResult.setUpdateBase(null);
            updateResult.setRetryDownloadCount(owner.tryAgainUtils.getCurrentTryCount());

            owner.updateAction.setUploadState(2);
            owner.updateAction.setMsg(WLCGGsonUtils.toJSONString(updateResult));

            EventReporter.report(owner.context, owner.updateAction, false, true);
            if (owner.callback != null) {
                ((PluginUpdateDispatcher) owner.callback).processVersionList(null);
            }
        }
    }
}
