package task;

import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;

/** Loads the game plugin off the main thread (run by CloudGameService.init2). */
public final class PluginInitTask implements Runnable {
	public final CloudGameService service;
	public final WLPluginInstallListener listener;

	public PluginInitTask(CloudGameService service, WLPluginInstallListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void run() {
		service.pluginState.initPlugin(listener);
	}
}
