/*
 * Delivers a plugin update result on the main thread after PluginUpdateCallback.onUpdateResult
 * posts it, working on the object that cloneOne returns. When the callback has no update handler,
 * the result is reported and then passed to the listener. When a handler exists, some results are
 * retried instead of being delivered. These are results with code 270 whose error code is in the
 * retryable list, and only when the handler agrees to retry. Such a result is rewritten to 271 and
 * reported together with an update action, and the listener never sees it. Every other result goes
 * to the listener without being reported here.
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

public final class MainThreadUpdateResult implements Runnable {
    public final PluginUpdateCallback callback;
    public final WLPluginUpdateResult result;

    public MainThreadUpdateResult(
        PluginUpdateCallback callback,
        WLPluginUpdateResult result
    ) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        WLPluginUpdateResult result = this.result.cloneOne();
        WLLog.v(GamePlugin.updateLogTag, "updatePluginReal:" + WLCGGsonUtils.toJSONString(result));
        if (callback.updateHandler == null) {
            EventReporter.report(callback.manager.context, result.updateResultCode, result);
            if (this.callback.listener != null) {
                this.callback.listener.onUpdateResult(result);
            }
            return;
        }
        // Code 270 is what PluginUpdateCallback turns a patch update's 220 into; both this test
        // and the handler's canRetry must pass before the retry branch runs.
        boolean canRetry = result.updateResultCode == 270 &&
            Arrays.asList(ErrorCodes.retryableCodes).contains(result.errorCode);
        if (canRetry && callback.updateHandler.canRetry()) {
            // The listener is not notified here; the failure is only reported
            result.updateResultCode = 271;
            // The old extraMsg becomes the format argument of the retry string, so the earlier
            // text is kept inside the new message.
            result.extraMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_net_retry, result.extraMsg);
            EventReporter.report(callback.manager.context, result.updateResultCode, result);
            // The update action can only be built through a registered PluginUpdateProtocol
            // service; without one, the error is logged and only the 271 report above is sent.
            PluginUpdateProtocol service = WLCGProtocolService.getService(PluginUpdateProtocol.class);
            if (service != null) {
                PluginUpdateAction action = ((UpdateActionFactory) service).buildUpdateAction(callback.manager.context);
                action.setMsg(String.valueOf(result.errorCode) + ',' + result.extraMsg);
                action.setType(1);
                action.setInstallState(2);
                EventReporter.report(callback.manager.context, action, true, true);
            } else {
                WLLog.e(GamePlugin.gameLogTag, "when report patchUpdate fail,GetPluginUpdateActionProtocol is null");
            }

            return;

        }
        if (this.callback.listener != null) {
            this.callback.listener.onUpdateResult(result);
        }
    }

}
