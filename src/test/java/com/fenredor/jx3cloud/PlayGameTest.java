package com.fenredor.jx3cloud;

import static com.fenredor.jx3cloud.AppTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.eldanex.appui.gamecontrol.view.CloudGameJoystickView;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.plugin_cloudgame.GameRuntime;
import com.fenredor.jx3cloud.game.PlayGameActivity;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.main.SettingActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/** Start game from the main screen: the node list, the dispatch, the queue, then the game screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayGameTest {
    @After
    public void releaseServer() {
        StandInServer.release();
    }

    /**
     * Taps start and goes on over mobile data; then taps the node list's row node, or, with node -1,
     * lets the optimal-node setting start without the list.
     */
    static void tapStartGame(MainActivity activity, int node) {
        activity.findViewById(R.id.btnStartGame).performClick();
        AppTestSupport.waitFor("mobile data tips", () -> dialog(activity, "NetworkStateTips") != null);
        dialog(activity, "NetworkStateTips").getDialog().findViewById(R.id.tv_sure).performClick();
        if (node >= 0) {
            AppTestSupport.waitFor("node list", () -> dialog(activity, "NodeListDialog") != null);
            RecyclerView nodes = dialog(activity, "NodeListDialog").getDialog().findViewById(R.id.node_recy);
            AppTestSupport.waitFor("nodes shown", () -> nodes.getChildCount() > node);
            nodes.getChildAt(node).performClick();
        }
    }

    /** The game screen the app starts, running. */
    static ActivityController<PlayGameActivity> gameScreen(MainActivity activity) {
        Intent[] started = new Intent[1];
        // the app waits a second before it opens the game screen
        AppTestSupport.waitFor("game screen started", () -> {
            AppTestSupport.idle(Duration.ofMillis(100));
            return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        assertEquals(PlayGameActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<PlayGameActivity> play = Robolectric.buildActivity(PlayGameActivity.class, started[0]).setup();
        FrameLayout container = play.get().findViewById(R.id.controller_real_time);
        AppTestSupport.waitFor("game screen shown", () -> container.findViewWithTag("game_screen") != null);
        return play;
    }

    /** A logged-in user's running game, started from the main screen with the optimal node. */
    static ActivityController<PlayGameActivity> playing(MainActivity main) {
        tapStartGame(main, -1);
        return gameScreen(main);
    }

    static GameRuntime game() {
        return (GameRuntime) CloudGameService.getInstance().game;
    }

    @Test
    public void startGamePlaysThenQueuesForTheTakenSeat() throws Exception {
        MainActivity activity = LoginTest.loggedIn("5" + (System.nanoTime() % 1000000));
        ActivityController<PlayGameActivity> play = playing(activity);
        GameRuntime game = game();
        String node = game.session.getString("node");
        play.pause().stop().destroy();

        // the seat of that node is taken now: picked from the list, it puts the player in its queue
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((Switch) ((ViewGroup) settings.findViewById(R.id.cell_img_wenhao2).getParent()).getChildAt(0)).setChecked(false);
        tapStartGame(activity, 0);
        AppTestSupport.waitFor("queue dialog", () -> dialog(activity, "queueSuccess") != null);
        dialog(activity, "queueSuccess").getDialog().findViewById(R.id.tv_cancel).performClick();
        AppTestSupport.waitFor("queue cancelled", () -> "已取消排队".equals(AppTestSupport.latestToast()));
        assertEquals(node, game.session.getString("node"));
    }

    /** A control view of the UI kit on the game screen: its touches reach the game while it runs. */
    @Test
    public void controlViewsOnTheGameScreenReachTheGame() throws Exception {
        MainActivity activity = LoginTest.loggedIn("6" + (System.nanoTime() % 1000000));
        ActivityController<PlayGameActivity> play = playing(activity);
        GameRuntime game = game();
        CloudGameJoystickView pad = new CloudGameJoystickView(play.get());
        play.get().addContentView(pad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AppTestSupport.idle(Duration.ofMillis(100));
        View buttonA = pad.findViewById(com.eldanex.appui.R.id.btn_A);
        tap(buttonA);
        assertEquals(List.of("button 0 " + KeyEvent.KEYCODE_BUTTON_A + " 8210", "button 0 " + KeyEvent.KEYCODE_BUTTON_A + " 8211"), game.controls);

        play.pause().stop().destroy();
        tap(buttonA);
        assertEquals(2, game.controls.size());
    }

    private static void tap(View view) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, 5, 5, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
