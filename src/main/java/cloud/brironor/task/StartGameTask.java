/*
 * Defers the start of a game session: the constructor captures the activity, the container view,
 * the start parameters and the result callback, and runImpl passes all four to
 * service.game.startGame in that order.
 */
package cloud.brironor.task;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrevo.utils.WLCGTaskRunnable;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.gamesdk.CloudGameService;

import game.StartGameCallback;

public final class StartGameTask extends WLCGTaskRunnable {

    public final CloudGameService service;
    /**
     * A strong reference: the activity and the container view stay reachable for as long as this
     * task object does.
     */
    public final Activity activity;
    public final FrameLayout gameContainer;
    public final StartGameEntity startGameEntity;
    public final StartGameCallback startGameCallback;

    public StartGameTask(CloudGameService service, Activity activity, FrameLayout gameContainer, StartGameEntity startGameEntity, StartGameCallback startGameCallback) {
        super("startGame");
        this.service = service;
        this.activity = activity;
        this.gameContainer = gameContainer;
        this.startGameEntity = startGameEntity;
        this.startGameCallback = startGameCallback;
    }


    @Override
    public void runImpl() {
       service.game.startGame(activity, gameContainer, startGameEntity, startGameCallback);
    }

}
