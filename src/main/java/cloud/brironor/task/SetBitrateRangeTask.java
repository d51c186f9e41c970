/*
 * Stores a lower and upper bitrate and passes them to service.game.setBitrateRange when the task
 * runs, in min-then-max order and exactly as given.
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class SetBitrateRangeTask extends WLCGTaskRunnable {


    public final CloudGameService service;
    /**
     * Declared max first, but the constructor and the forwarded call both take min first.
     */
    public final int max,min;

    public SetBitrateRangeTask(CloudGameService cloudGameService, int min, int max) {
        super("setBitrateRange");
        this.service = cloudGameService;
        this.max = max;
        this.min = min;
    }

    @Override
    public void runImpl() {
        service.game.setBitrateRange(min,max);
    }
}
