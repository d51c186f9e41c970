/*
 * Stores a user-agent string and forwards it to service.game.setUA when the task runs, under the
 * name "setUA".
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class SetUaTask extends WLCGTaskRunnable {
    public final CloudGameService service;
    public final String ua;

    public SetUaTask(CloudGameService service, String ua) {
        super("setUA");
        this.service = service;
        this.ua = ua;
    }


    @Override
    public void runImpl() {
        service.game.setUA(ua);
    }

}
