package task;

import android.os.MessageQueue;

import app.plugin2.GamePlugin;

import com.eldanex.gamesdk.CloudGameService;
import com.obrevo.utils.WLCGTaskRunnable;
import com.obrevo.utils.log.WLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Added by init2 to the main thread's queue: each time the thread is idle it checks whether the
 * game plugin has loaded; once it has, hands its game to the service and runs the queued tasks,
 * higher priority first (init before the rest), then removes itself. A final install failure also
 * removes it (the queue was dropped with it).
 */
public final class IdleHandlerTask implements MessageQueue.IdleHandler {
	public final CloudGameService service;

	public IdleHandlerTask(CloudGameService service) {
		this.service = service;
	}

	@Override
	public boolean queueIdle() {
		GamePlugin plugin = service.pluginState;
		if (service.game == null && plugin.wlcgGame != null) {
			service.game = plugin.wlcgGame;
		}
		if (!service.isReady(null)) {
			return plugin.installFailResult == null;
		}
		List<WLCGTaskRunnable> tasks = new ArrayList<>();
		synchronized (plugin) {
			for (Object task : plugin.taskQueue) {
				tasks.add((WLCGTaskRunnable) task);
			}
			plugin.taskQueue.clear();
		}
		Collections.sort(tasks);
		for (WLCGTaskRunnable task : tasks) {
			WLLog.v(CloudGameService.gameServiceTag, "run queued task:" + task.getTaskName());
			task.run();
		}
		return false;
	}
}
