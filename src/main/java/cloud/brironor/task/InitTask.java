/*
 * Defers SDK initialisation: the constructor stores the app id, key and channel and gives the base
 * class the name "init" with a timeout of 30. runImpl then passes them to service.game.init along
 * with the plugin state's shadowContext.
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class InitTask extends WLCGTaskRunnable {
    public final CloudGameService service;
    public final String appId;
    public final String key;
    public final String channel;


    public InitTask(CloudGameService service, String appId, String key, String channel) {
        super("init", 30);
        this.service = service;
        this.appId = appId;
        this.key = key;
        this.channel = channel;
    }


    @Override
    public void runImpl() {
        // shadowContext is read from pluginState when the task runs, not when it is built.
        service.game.init(appId, service.pluginState.shadowContext, key, channel);
    }

}
