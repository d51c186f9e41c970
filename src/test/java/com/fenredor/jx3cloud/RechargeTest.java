package com.fenredor.jx3cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.main.MainActivity;
import com.fenredor.jx3cloud.main.RechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Buying time after a login through the channel. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @After
    public void releaseServer() {
        StandInServer.release();
    }

    /** Recharge: the server's products, buying goes to the channel's pay, which leaves the order unpaid. */
    @Test
    public void buyingGoesToTheChannelsPayAndStaysUnpaid() throws Exception {
        MainActivity activity = LoginTest.loggedIn("9" + (System.nanoTime() % 1000000));
        TextView free = activity.findViewById(R.id.textFreeTime);
        AppTestSupport.waitFor("coins shown", () -> free.getText().toString().equals("0时30分0秒"));
        activity.findViewById(R.id.btnCharge).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TableLayout table = recharge.findViewById(R.id.table_layout);
        AppTestSupport.waitFor("products", () -> table.getChildCount() > 0);
        TableRow row = (TableRow) table.getChildAt(0);
        assertEquals("6元", ((TextView) row.getChildAt(0).findViewById(R.id.recharge_item_text_price)).getText().toString());
        row.getChildAt(0).findViewById(R.id.recharge_item_buy_button).performClick();
        AppTestSupport.idle(java.time.Duration.ofSeconds(4));
        // no payment made: the coins are those of the first login
        assertEquals(0, JX3DataModel.GetCoinCount());
        assertEquals("0时30分0秒", JX3DataModel.GetFreeCoinTime());
    }
}
