package com.eldanex.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.eldanex.appui.gamecontrol.IObrevoControlEvent;
import com.eldanex.appui.gamecontrol.ObreVoControlEvent;
import com.eldanex.appui.gamecontrol.view.CloudGameJoystickView;
import com.eldanex.appui.gamecontrol.view.GameCrossView;
import com.eldanex.appui.gamecontrol.view.JoystickView;
import com.eldanex.appui.gamecontrol.view.ObrevoMouseView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The gamepad, cross pad and mouse views turn touches into the game input of IObrevoControlEvent. */
@RunWith(RobolectricTestRunner.class)
public class ControlViewsTest {

    private AppCompatActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = AppuiTestActivity.start();
        ObreVoControlEvent.getInstance().setIObrevoControlEvent(new IObrevoControlEvent() {
            @Override
            public void onGamePadButton(int userIndex, int keyCode, int state) {
                events.add("button " + userIndex + " " + keyCode + " " + state);
            }

            @Override
            public void onGamePadAxis(int userIndex, int axisType, int x, int y) {
                events.add("axis " + userIndex + " " + axisType + " " + x + " " + y);
            }

            @Override
            public void onKeyBoardEvent(int keyCode, int state) {
                events.add("key " + keyCode + " " + state);
            }

            @Override
            public void onCustomMouseEvent(int mouseType, int action, int x, int y) {
                events.add("mouse " + mouseType + " " + action + " " + x + " " + y);
            }

            @Override
            public void onMouseEventKeyCode(int mouseType, int action, float offsetX, float offsetY, float x, float y) {
                events.add("mousekey " + mouseType + " " + action + " " + offsetX + " " + offsetY);
            }
        });
    }

    @After
    public void tearDown() {
        ObreVoControlEvent.getInstance().setIObrevoControlEvent(null);
    }

    private <T extends View> T show(T view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AppuiTestActivity.idle();
        assertTrue(view.getWidth() > 0);
        return view;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void gamepadButtonsSticksAndCrossPadReachTheGame() {
        CloudGameJoystickView pad = show(new CloudGameJoystickView(activity));
        pad.setUserIndex(1);

        tap(pad.findViewById(R.id.btn_A), 10, 10);
        tap(pad.findViewById(R.id.btn_LT), 10, 10);
        assertEquals(List.of(
                "button 1 " + KeyEvent.KEYCODE_BUTTON_A + " 8210",
                "button 1 " + KeyEvent.KEYCODE_BUTTON_A + " 8211",
                "axis 1 8201 255 0",
                "axis 1 8201 0 0"), events);
        events.clear();

        // left stick pushed fully right, then let go
        View stick = pad.findViewById(R.id.joystickView_left);
        int c = stick.getWidth() / 2;
        touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth(), c);
        touch(stick, MotionEvent.ACTION_UP, stick.getWidth(), c);
        assertEquals(List.of("axis 1 8199 32767 0", "axis 1 8199 0 0"), events);
        events.clear();

        // the cross pad sends its keys with the key states of the other buttons
        tap(pad.findViewById(R.id.up_left), 5, 5);
        tap(pad.findViewById(R.id.down_right), 5, 5);
        assertEquals(List.of(
                "button 1 " + KeyEvent.KEYCODE_DPAD_UP_LEFT + " 8210",
                "button 1 " + KeyEvent.KEYCODE_DPAD_UP_LEFT + " 8211",
                "button 1 " + KeyEvent.KEYCODE_DPAD_DOWN_RIGHT + " 8210",
                "button 1 " + KeyEvent.KEYCODE_DPAD_DOWN_RIGHT + " 8211"), events);
    }

    @Test
    public void aCancelledStickTouchRecentresTheStick() {
        CloudGameJoystickView pad = show(new CloudGameJoystickView(activity));
        pad.setUserIndex(1);
        View stick = pad.findViewById(R.id.joystickView_left);
        int c = stick.getWidth() / 2;
        touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth(), c);
        touch(stick, MotionEvent.ACTION_CANCEL, stick.getWidth(), c);
        assertEquals(List.of("axis 1 8199 32767 0", "axis 1 8199 0 0"), events);
    }

    @Test
    public void aCancelledCrossPadPressIsReleased() {
        CloudGameJoystickView pad = show(new CloudGameJoystickView(activity));
        pad.setUserIndex(1);
        View upLeft = pad.findViewById(R.id.up_left);
        touch(upLeft, MotionEvent.ACTION_DOWN, 5, 5);
        touch(upLeft, MotionEvent.ACTION_CANCEL, 5, 5);
        assertEquals(List.of(
                "button 1 " + KeyEvent.KEYCODE_DPAD_UP_LEFT + " 8210",
                "button 1 " + KeyEvent.KEYCODE_DPAD_UP_LEFT + " 8211"), events);
    }

    @Test
    public void crossViewReportsItsCodes() {
        final List<String> codes = new ArrayList<>();
        GameCrossView cross = new GameCrossView(activity);
        cross.setOnShiZiViewOnClickListener((code, type) -> codes.add(code + "/" + type));
        show(cross);
        tap(cross.findViewById(R.id.upright), 5, 5);
        tap(cross.findViewById(R.id.downleft), 5, 5);
        touch(cross.findViewById(R.id.shizi_left), MotionEvent.ACTION_UP, 20, 20);
        assertEquals(List.of("270/0", "270/1", "269/0", "269/1", "21/1"), codes);
    }

    @Test
    public void mouseViewSendsKeysClicksAndWasdFromItsJoystick() {
        ObrevoMouseView mouse = show(new ObrevoMouseView(activity));

        tap(mouse.findViewById(R.id.btn_esc), 5, 5);
        assertEquals(List.of("key " + KeyEvent.KEYCODE_ESCAPE + " 8210", "key " + KeyEvent.KEYCODE_ESCAPE + " 8211"), events);
        events.clear();

        // the touchpad moves the left button; after the right-button toggle it is the right one
        View pad = mouse.findViewById(R.id.fangxiang_view);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 60);
        mouse.findViewById(R.id.btn_mouse_right).performClick();
        touch(pad, MotionEvent.ACTION_DOWN, 100, 60);
        assertEquals(List.of("mouse 8194 0 100 60", "mouse 8195 0 100 60"), events);
        assertEquals(View.VISIBLE, mouse.getPointPos().getVisibility());
        events.clear();

        // the joystick holds W while pushed straight up, adds D up-right, and lets go of both
        View stick = mouse.findViewById(R.id.button_yaogan);
        int c = stick.getWidth() / 2;
        touch(stick, MotionEvent.ACTION_DOWN, c, 0);
        touch(stick, MotionEvent.ACTION_MOVE, stick.getWidth(), 0);
        touch(stick, MotionEvent.ACTION_UP, stick.getWidth(), 0);
        assertEquals(List.of(
                "key " + KeyEvent.KEYCODE_W + " 8210",
                "key " + KeyEvent.KEYCODE_D + " 8210",
                "key " + KeyEvent.KEYCODE_D + " 8211",
                "key " + KeyEvent.KEYCODE_W + " 8211"), events);
    }

    @Test
    public void theStickReportsTheDirectionsItsConstantsName() {
        JoystickView stick = show(new JoystickView(activity));
        final List<Integer> directions = new ArrayList<>();
        stick.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override public void onValueChanged(int angle, int power, int direction) { directions.add(direction); }
            @Override public void onBarClick(int action) { }
        }, 100);
        int y = stick.getHeight() / 2;
        touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() - 1, y);
        touch(stick, MotionEvent.ACTION_MOVE, 0, y);
        assertEquals(List.of(JoystickView.RIGHT, JoystickView.LEFT), directions);
    }

    @Test
    public void theTouchpadMovesInRelativeModeWithNoGameToSendTo() {
        ObrevoMouseView mouse = show(new ObrevoMouseView(activity));
        mouse.setUseMouseMove(true);
        ObreVoControlEvent.getInstance().setIObrevoControlEvent(null);
        View pad = mouse.findViewById(R.id.fangxiang_view);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 60);
        touch(pad, MotionEvent.ACTION_MOVE, 130, 50);
        touch(pad, MotionEvent.ACTION_UP, 130, 50);
        assertEquals(View.VISIBLE, mouse.getPointPos().getVisibility());
    }
}
