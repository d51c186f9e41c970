/*
 * Sends a device-information string to service.game.reportToPaasInPlugin when the task runs,
 * always paired with the fixed code 6418; the constructor only stores the service and the string.
 */
package cloud.brironor.task;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.gamesdk.CloudGameService;

public final class ReportMediaCodecTypeTask extends WLCGTaskRunnable {
    public final CloudGameService service;
    public final String deviceInfo;


    public ReportMediaCodecTypeTask(CloudGameService service, String deviceInfo) {
        super("report_getMediaCodecType");
        this.service = service;
        this.deviceInfo = deviceInfo;
    }


    @Override
    public void runImpl() {
        service.game.reportToPaasInPlugin(6418, deviceInfo);
    }

}
