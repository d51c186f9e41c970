/*
 * Schedules a change to automatic server reconnection: the constructor stores the on/off flag, the
 * retry interval and the retry count, and runImpl hands all three to
 * service.game.openAutoReconnectServer.
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class OpenAutoReconnectServerTask extends WLCGTaskRunnable {

    public final CloudGameService service;
    public final boolean autoReconnect;
    public final int interval;
    public final int retryCount;

    /**
     * Parameter order differs from the forwarded call: runImpl passes autoReconnect first, then
     * interval and retryCount.
     */
    public OpenAutoReconnectServerTask(int interval, int retryCount, CloudGameService cgService, boolean autoReconnect) {
        super("openAutoReconnectServer-params");
        this.service = cgService;
        this.autoReconnect = autoReconnect;
        this.interval = interval;
        this.retryCount = retryCount;
    }


    @Override
    public void runImpl() {
        service.game.openAutoReconnectServer(autoReconnect, interval, retryCount);
    }

}
