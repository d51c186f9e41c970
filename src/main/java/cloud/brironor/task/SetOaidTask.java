/*
 * Stores an OAID string and passes it, unchanged, to service.game.setOAID when the task runs,
 * under the task name "setOAID".
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class SetOaidTask extends WLCGTaskRunnable {

    public final CloudGameService service;
    public final String oaid;

    public SetOaidTask(CloudGameService cloudGameService, String oaid) {
        super("setOAID");
        this.service = cloudGameService;
        this.oaid = oaid;
    }

    @Override
    public void runImpl() {
        service.game.setOAID(oaid);
    }
}
