/*
 * Wraps one generic-method call on the game as a task: the constructor stores the service, the
 * method constant and its argument string, and runImpl forwards them unchanged to
 * service.game.genericMethod.
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.gamesdk.CloudGameService;

public final class GenericMethodTask extends WLCGTaskRunnable {

    public final CloudGameService service;
    public final GenericMethodEnum method;
    public final String args;

    /**
     * The caller supplies both the task name and the timeout given to the base constructor; every
     * other task in this package fixes its own name.
     */
    public GenericMethodTask(CloudGameService service,String taskName, int timeOut, GenericMethodEnum method, String args) {
        super(taskName, timeOut);
        this.service = service;
        this.method = method;
        this.args = args;
    }

    @Override
    public void runImpl() {
        service.game.genericMethod(method, args);
    }

}
