/*
 * Registers a WeChat callback pair on the game: the constructor keeps the factor and the callback
 * object, and runImpl passes both together to service.game.setWeChatFunCallback. Both are stored
 * by reference and forwarded as given.
 */
package cloud.brironor.task;

import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.gamesdk.CloudGameService;

public final class SetWeChatFunCallbackTask extends WLCGTaskRunnable {


    public final CloudGameService service;
    public final IWeChatFactor factor;
    public final IWeChatFunCallback callback;


    public SetWeChatFunCallbackTask(CloudGameService service, IWeChatFactor factor, IWeChatFunCallback callback) {
        super("setWeChatFunCallback");
        this.service = service;
        this.factor = factor;
        this.callback = callback;
    }


    @Override
    public void runImpl() {
        service.game.setWeChatFunCallback(factor, callback);
    }

}
