/*
 * Reports that a plugin update task exists and then starts the update. For every type except 4 it
 * looks up the update protocol, builds an action tagged with the type and marked as an update
 * task, and sends it; type 4 only logs. If the protocol lookup returns null, nothing is sent. In
 * every branch the controller then runs the update with an UpdateResultListener that carries the
 * same type and context, which reports the outcome.
 */
package app.plugin.update;

import android.content.Context;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLUpdateBase;

import callback.PluginUpdateCallback;
import app.plugin2.PluginController;
import protocol.PluginUpdateProtocol;
import protocol.UpdateListener;
import sdk.plugin.EventReporter;

// 插件更新监听
public final class PluginUpdateReporter implements UpdateListener {
	public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("PluginUpdate");

	public static void reportUpdate(PluginUpdateReporter reporter, Context context, PluginController controller, WLUpdateBase base, int type, PluginUpdateCallback callback) {
		WLLog.d(TAG, "插件有热更新任务了: " + type);
		if (type == 0x04) {
			WLLog.e(TAG, type + " 不做发送消息给到上层");
		} else {
			PluginUpdateProtocol protocol = (PluginUpdateProtocol) WLCGProtocolService.getService(PluginUpdateProtocol.class);
			if (protocol != null) {
				PluginUpdateAction action = ((UpdateActionFactory) protocol).buildUpdateAction(context);
				action.setType(type);
				action.setUpdateTaskInfo(true);
				EventReporter.report(context, action, true, false);
			}
		}
		controller.updatePlugin(base, new UpdateResultListener(type, context), callback);
	}
}
