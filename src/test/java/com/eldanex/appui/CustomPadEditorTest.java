package com.eldanex.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.eldanex.appui.dialog.CustomHandleControlDialog;
import com.eldanex.appui.dialog.example_dialog.SaveCustomConfigDialog;
import com.eldanex.appui.gamecontrol.view.CustomJoystickPadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The custom pad editor (CustomHandleControlDialog over CustomJoystickPadView): a control is
 * dragged, the edit button opens SaveCustomConfigDialog, and its buttons save, revert or restore
 * the default layout kept in the "joystick_config" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPadEditorTest {

    private AppCompatActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = AppuiTestActivity.start();
        prefs = activity.getSharedPreferences("joystick_config", Context.MODE_PRIVATE);
    }

    private CustomJoystickPadView openEditor() {
        CustomHandleControlDialog dialog = CustomHandleControlDialog.newInstance();
        AppuiTestActivity.show(activity, dialog);
        CustomJoystickPadView pad = dialog.getDialog().findViewById(R.id.customJoystickPadView);
        AppuiTestActivity.idle();
        assertTrue(pad.getWidth() > 0);
        return pad;
    }

    private static void touch(View v, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, rawX - v.getLeft(), rawY - v.getTop(), 0);
        e.setLocation(rawX, rawY);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** drags the view by (dx, dy) and lets it go */
    private static void drag(View v, int dx, int dy) {
        float x = v.getLeft() + 5;
        float y = v.getTop() + 5;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        AppuiTestActivity.idle();
    }

    private SaveCustomConfigDialog openSaveDialog(CustomJoystickPadView pad) {
        pad.findViewById(R.id.edit).performClick();
        AppuiTestActivity.idle();
        SaveCustomConfigDialog save =
                (SaveCustomConfigDialog) activity.getSupportFragmentManager().findFragmentByTag("11");
        assertTrue(save.isShowing());
        return save;
    }

    private static int left(View v) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin;
    }

    @Test
    public void movesAButtonSavesItAndRestoresTheDefault() {
        CustomJoystickPadView pad = openEditor();
        View a = pad.findViewById(R.id.btn_A);
        int defaultLeft = left(a);
        int defaultTop = ((RelativeLayout.LayoutParams) a.getLayoutParams()).topMargin;
        assertEquals(pad.getWidth() - 51 - a.getLayoutParams().width, defaultLeft);

        drag(a, -60, -40);
        assertEquals(defaultLeft - 60, left(a));

        openSaveDialog(pad).getDialog().findViewById(R.id.btn_save).performClick();
        AppuiTestActivity.idle();
        assertEquals((defaultLeft - 60) + ":" + (defaultTop - 40) + ":0:0:44:44", prefs.getString("changeA", ""));

        // a new editor starts from the saved layout
        CustomJoystickPadView again = openEditor();
        View a2 = again.findViewById(R.id.btn_A);
        assertEquals(defaultLeft - 60, left(a2));

        // cancel goes back to the saved layout
        drag(a2, -30, 0);
        assertEquals(defaultLeft - 90, left(a2));
        openSaveDialog(again).getDialog().findViewById(R.id.btn_cancel).performClick();
        AppuiTestActivity.idle();
        assertEquals(defaultLeft - 60, left(a2));

        // default puts every control back and forgets the saved layout
        openSaveDialog(again).getDialog().findViewById(R.id.btn_default).performClick();
        AppuiTestActivity.idle();
        assertEquals(defaultLeft, left(a2));
        assertFalse(prefs.contains("changeA"));
        assertFalse(prefs.contains("changeSTART"));
    }

    @Test
    public void aControlIsDraggedByTouchesThatReachItThroughTheEditor() {
        CustomJoystickPadView pad = openEditor();
        // the cross pad lies over the other controls, so the editor hands these touches to it
        View cross = pad.findViewById(R.id.btn_Shizi);
        int defaultLeft = left(cross);
        float x = cross.getLeft() + 5;
        float y = cross.getTop() + 5;
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 60}, {MotionEvent.ACTION_UP, x - 60}}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, (int) step[0], step[1], y, 0);
            pad.dispatchTouchEvent(e);
            e.recycle();
        }
        assertEquals(defaultLeft - 60, left(cross));
    }

    @Test
    public void aButtonDroppedOnTheEditButtonIsHiddenAndSavedAsGone() {
        CustomJoystickPadView pad = openEditor();
        View edit = pad.findViewById(R.id.edit);
        View lt = pad.findViewById(R.id.btn_LT);
        int dx = edit.getLeft() - lt.getLeft();
        int dy = edit.getTop() - lt.getTop();

        float x = lt.getLeft() + 5;
        float y = lt.getTop() + 5;
        touch(lt, MotionEvent.ACTION_DOWN, x, y);
        touch(lt, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        assertEquals(activity.getDrawable(0x7f0701da).getConstantState(), edit.getBackground().getConstantState());
        touch(lt, MotionEvent.ACTION_UP, x + dx, y + dy);
        assertEquals(View.GONE, lt.getVisibility());
        assertNotEquals(activity.getDrawable(0x7f0701da).getConstantState(), edit.getBackground().getConstantState());

        openSaveDialog(pad).getDialog().findViewById(R.id.btn_save).performClick();
        AppuiTestActivity.idle();
        assertEquals(CustomJoystickPadView.STATE_GONE, prefs.getString("changeLT", ""));
    }
}
