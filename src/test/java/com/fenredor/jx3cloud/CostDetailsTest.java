package com.fenredor.jx3cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;


import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.main.CostDetailsActivity;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** Cost details: the games played, billed as they end, and the orders, paged from the app server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h240dp-land") // a small screen: one row of the list fills it
public class CostDetailsTest {
    @After
    public void releaseServer() {
        StandInServer.release();
    }

    private static ViewGroup rows(CostDetailsActivity details) {
        return details.findViewById(R.id.scroll_layout);
    }

    private static String rowText(CostDetailsActivity details, int row, int id) {
        return ((TextView) rows(details).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void endedGamesShowAsRecordsPageByPageAndOrdersOnTheirTab() throws Exception {
        MainActivity main = LoginTest.loggedIn("8" + (System.nanoTime() % 1000000));
        // a game played and left: the app server bills it
        PlayGameTest.playing(main).pause().stop().destroy();
        CostDetailsActivity details = Robolectric.buildActivity(CostDetailsActivity.class).setup().get();
        AppTestSupport.waitFor("the game's record", () -> rows(details).getChildCount() == 1);
        assertTrue(rowText(details, 0, R.id.text_desc).startsWith("游戏时长:"));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.text_empty).getVisibility());

        // a second game on another node of the list
        SharedPreferencesUtil.putBoolean(main, "SETTING_OPTIMAL_NODE", false);
        PlayGameTest.tapStartGame(main, 1);
        PlayGameTest.gameScreen(main).pause().stop().destroy();

        // one record a page
        JX3DataModel.s_PageDataSize = 1;
        CostDetailsActivity paged = Robolectric.buildActivity(CostDetailsActivity.class).setup().get();
        AppTestSupport.waitFor("first page", () -> rows(paged).getChildCount() == 1);
        ScrollView scroll = paged.findViewById(R.id.scroll_view);
        assertTrue("a row fills the list's view", rows(paged).getHeight() > scroll.getHeight());
        // scrolled to the bottom of the list
        scroll.scrollTo(0, rows(paged).getHeight() - scroll.getHeight());
        AppTestSupport.idle(java.time.Duration.ofMillis(100));
        // the next frame tells the scroll listeners (Robolectric draws no frames)
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        AppTestSupport.waitFor("second page", () -> rows(paged).getChildCount() == 2);

        paged.findViewById(R.id.toggle_button2).performClick();
        AppTestSupport.waitFor("orders", () -> rows(paged).getChildCount() == 1);
        assertEquals("赠送免费时长:30分钟", rowText(paged, 0, R.id.text_desc));
        assertEquals(View.INVISIBLE, paged.findViewById(R.id.img_red_point1).getVisibility());
    }
}
