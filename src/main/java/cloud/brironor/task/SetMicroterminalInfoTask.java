/*
 * Stores one information string, taken as the constructor's info argument and kept in appInfo, and
 * passes it to service.game.setMicroterminalInfo when the task runs.
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class SetMicroterminalInfoTask extends WLCGTaskRunnable {


    public final CloudGameService service;
    public final String appInfo;


    public SetMicroterminalInfoTask(CloudGameService service, String info) {
        super("setMicroterminalInfo");
        this.service = service;
        this.appInfo = info;
    }


    @Override
    public void runImpl() {
        service.game.setMicroterminalInfo(appInfo);
    }

}
