package task;

import app.plugin2.GamePlugin;
import app.plugin2.SetGameStaticConfigTask;

import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.gamesdk.CloudGameService;
import com.obrevo.utils.log.WLLog;

/** Hands the static config fetched by init2 to the game, or queues it until the game is loaded. */
public final class StaticConfigCallback implements ResultCallBackListener {
	public final CloudGameService service;

	public StaticConfigCallback(CloudGameService service) {
		this.service = service;
	}

	@Override
	public void success(String config) {
		GamePlugin plugin = service.pluginState;
		if (plugin.wlcgGame != null) {
			plugin.wlcgGame.genericMethod(GenericMethodEnum.setGameStaticConfig, config);
		} else {
			plugin.queueTask(new SetGameStaticConfigTask(plugin, "setGameStaticConfig", config));
		}
	}

	@Override
	public void error(int code, String message) {
		WLLog.w(CloudGameService.gameServiceTag, "static config unavailable, code=" + code + " msg=" + message);
	}
}
