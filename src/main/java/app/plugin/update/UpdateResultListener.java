/*
 * Receives a plugin update's outcome and reports it twice. The first report carries the result
 * code with the result object. The second is an update action carrying the error code and extra
 * message joined by a comma, the update type, and an install state chosen from the result code.
 */
package app.plugin.update;

import android.content.Context;

import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import protocol.PluginUpdateProtocol;
import sdk.plugin.EventReporter;

public final class UpdateResultListener implements WLPluginUpdateListener {
	public UpdateResultListener(int updateType, Context context) {
		this.updateType = updateType;
		this.context = context;
	}

	@Override
	public void onUpdateResult(WLPluginUpdateResult result) {
		// 类型为4时转换结果码
		if(updateType == 0x04) {
			// This changes the caller's result object itself, so both reports below see the
			// rewritten code; for example, type 4 with 0xD2 reports 0x110 and install state 1.
			if(result.updateResultCode == 0xD2) {
				result.updateResultCode = 0x110;
			}else if(result.updateResultCode == 0xDC) {
				result.updateResultCode = 0x111;
			}
		}

		EventReporter.report(context, result.updateResultCode, result);

		PluginUpdateProtocol protocol = (PluginUpdateProtocol) WLCGProtocolService.getService(PluginUpdateProtocol.class);
		if(protocol != null){
			PluginUpdateAction action = ((UpdateActionFactory) protocol).buildUpdateAction(context);
			action.setMsg(result.errorCode + "," + result.extraMsg);
			action.setType(updateType);
			// Codes 0xD2, 0x104, 0xE9 and 0x110 give state 1, and 0xDC, 0x10E, 0xEA and 0x111 give
			// state 2. Any other code is logged, and the action is still sent with no install
			// state set.
			switch (result.updateResultCode){
				case 0xD2:
					action.setInstallState(1);
					break;
				case 0xDC:
					action.setInstallState(2);
					break;
				case 0x104:
					action.setInstallState(1);
					break;
				case 0x10E:
					action.setInstallState(2);
					break;
				case 0xE9:
					action.setInstallState(1);
					break;
				case 0xEA:
					action.setInstallState(2);
					break;
				case 0x110:
					action.setInstallState(1);
					break;
				case 0x111:
					action.setInstallState(2);
					break;
				default:		//理论不会走到这，走到这说明出错了
					WLLog.e(PluginUpdateReporter.TAG, "补丁/整包更新不会走到这，走到这说明出错了!!!code=" + result.updateResultCode);
			}
			EventReporter.report(context, action, true, true);
		} else {
			WLLog.e(PluginUpdateReporter.TAG, "when report patchUpdate,GetPluginUpdateActionProtocol is null");
		}
	}

	public final Context context;
	public final int updateType;
}
