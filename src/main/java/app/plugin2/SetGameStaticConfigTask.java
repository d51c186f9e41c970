/*
 * Task whose name comes from the caller. When run, it passes the stored string to the owner's
 * wlcgGame through genericMethod with the setGameStaticConfig selector; its second constructor
 * argument is 10.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.bridge.entity.GenericMethodEnum;

public final class SetGameStaticConfigTask extends WLCGTaskRunnable {
    public final GamePlugin owner;
    public final String configValue;

    public SetGameStaticConfigTask(GamePlugin owner, String name, String str) {
        super(name, 10);
        this.owner = owner;
        configValue = str;
    }

    @Override
    public final void runImpl() {
        owner.wlcgGame.genericMethod(GenericMethodEnum.setGameStaticConfig, configValue);
    }
}
