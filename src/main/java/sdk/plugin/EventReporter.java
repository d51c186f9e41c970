package sdk.plugin;

import android.content.Context;

import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;

import java.util.HashMap;

/**
 * Reports the plugin events (install results, update results, update actions) as report records
 * built by ReportParams: event id, code, level and the event itself as the message. The records go
 * to the plugin log; no report endpoint for them is known here.
 */
public final class EventReporter {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("EventReporter");

    private EventReporter() {
    }

    /** An update action: shown is whether the host is told of it, upload whether it is uploaded. */
    public static void report(Context context, PluginUpdateAction action, boolean shown, boolean upload) {
        send(context, "plugin_update_action", WLCGGsonUtils.toJSONString(action), 0, "shown=" + shown + ",upload=" + upload);
    }

    public static void report(Context context, int code, WLPluginUpdateResult result) {
        send(context, "plugin_update", WLCGGsonUtils.toJSONString(result), code, result.pluginName);
    }

    /** An install result of the game plugin (isGame) or the crash plugin. */
    public static void report(Context context, int code, WLPluginInstallResult result, boolean isGame) {
        send(context, isGame ? "game_plugin_install" : "crash_plugin_install", WLCGGsonUtils.toJSONString(result), code, String.valueOf(code));
    }

    private static void send(Context context, String eventId, String logs, int code, String note) {
        try {
            HashMap params = ReportParams.buildReportParams(context, eventId, logs, code);
            WLLog.i(TAG, "report[" + note + "]:" + WLCGGsonUtils.toJSONString(params));
        } catch (Exception e) {
            WLLog.e(TAG, "report " + eventId + " fail", e);
        }
    }
}
