/*
 * Delivers a crash-plugin update result for PatchUpdateCallback, following the same steps as
 * MainThreadUpdateResult but logging under the crash tag. It works on the object cloneOne returns.
 * Without a callback on the owner, the result is reported and handed to the listener. With a
 * callback, a 270 result whose error code is in the retryable list, and which the callback allows
 * to retry, becomes 271. That result is reported along with an update action and withheld from the
 * listener. Any other result reaches the listener without a report here.
 */
package app.plugin2;

import com.fenredor.jx3cloud.R;
import app.plugin.update.UpdateActionFactory;
import app.errors.ErrorCodes;
import protocol.PluginUpdateProtocol;
import sdk.plugin.EventReporter;

import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;

import java.util.Arrays;

public final class UpdateResultRunnable implements Runnable {
    public final PatchUpdateCallback owner;
    public final WLPluginUpdateResult result;

    public UpdateResultRunnable(
        PatchUpdateCallback owner,
        WLPluginUpdateResult result
    ) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        WLPluginUpdateResult result = this.result.cloneOne();
        WLLog.v(CrashPlugin.crashLogTag, "updatePluginReal:" + WLCGGsonUtils.toJSONString(result));
        if (owner.callback == null) {
            EventReporter.report(owner.owner.context, result.updateResultCode, result);
            if (this.owner.listener != null) {
                this.owner.listener.onUpdateResult(result);
            }
            return;
        }
        // Both conditions must hold, and owner.callback.canRetry() must also agree, before the
        // result is turned into a retry report.
        boolean canRetry = result.updateResultCode == 270 &&
            Arrays.asList(ErrorCodes.retryableCodes).contains(result.errorCode);
        if (canRetry && owner.callback.canRetry()) {
            // The listener is not notified here; the failure is only reported
            result.updateResultCode = 271;
            // The previous extraMsg is passed as the format argument, so its text survives inside
            // the retry message.
            result.extraMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_net_retry, result.extraMsg);
            EventReporter.report(owner.owner.context, result.updateResultCode, result);
            // The update action needs a registered PluginUpdateProtocol service; without one, only
            // an error is logged after the 271 report.
            PluginUpdateProtocol service = WLCGProtocolService.getService(PluginUpdateProtocol.class);
            if (service != null) {
                PluginUpdateAction action = ((UpdateActionFactory) service).buildUpdateAction(owner.owner.context);
                action.setMsg(String.valueOf(result.errorCode) + ',' + result.extraMsg);
                action.setType(1);
                action.setInstallState(2);
                EventReporter.report(owner.owner.context, action, true, true);
            } else {
                WLLog.e(CrashPlugin.crashLogTag, "when report patchUpdate fail,GetPluginUpdateActionProtocol is null");
            }

            return;

        }
        if (this.owner.listener != null) {
            this.owner.listener.onUpdateResult(result);
        }
    }

}
