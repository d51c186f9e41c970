/*
 * Holds one buffer of camera data and hands it to service.game.sendCameraEncodeStream when the
 * task runs. The array reference is kept as given, so changing its contents beforehand changes
 * what is sent.
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class SendCameraEncodeStreamTask extends WLCGTaskRunnable {


    public final CloudGameService service;
    public final byte[] h264Data;

    public SendCameraEncodeStreamTask(CloudGameService service, byte[] h264Data) {
        super("sendCameraEncodeStream");
        this.service = service;
        this.h264Data = h264Data;
    }


    @Override
    public void runImpl() {
        service.game.sendCameraEncodeStream(h264Data);
    }

}
