/*
 * Turns touches on an on-screen gamepad layout into controller input, sending each press, release
 * and stick position to the event handler that ObreVoControlEvent currently holds, tagged with
 * userIndex. Construction inflates the layout, binds and tags the child views, and wires the
 * listeners. It then posts a task that waits for a measured size and places the buttons, either
 * from positions saved in the "joystick_config" preferences or from built-in offsets relative to
 * this view's width and height. Button touches go through onTouch, which maps the view id to a
 * numeric code that onkeyMethod turns into button or axis calls. The two JoystickView children and
 * the cross pad report through their own listeners, while touches on the right-hand area go
 * through right_joy_Method, which keeps its own center and last-position state across a gesture;
 * every send is skipped while the handler is null.
 */
package com.eldanex.appui.gamecontrol.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrevo.utils.log.WLLog;
import com.eldanex.appui.R;
import com.eldanex.appui.gamecontrol.IObrevoControlEvent;
import com.eldanex.appui.gamecontrol.ObreVoControlEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 游戏摇杆布局
 */
public class CloudGameJoystickView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * Prefix put before a view tag to form the preferences key for that view's saved layout;
     * initGamePad and initCacheViewState both build keys this way.
     */
    public static final String CHANGE = "change";
    /**
     * Saved value meaning the view should be hidden rather than placed.
     */
    public static final String STATE_GONE = "gone";

    /**
     * Log tag used by the joystick listeners' debug output.
     */
    String TAG = "WLCG[Joystick]";


    /**
     * Player slot passed as the first argument of every button and axis call; defaults to 0.
     */
    public int userIndex = 0;
    /**
     * Latest touch point of the right-hand area in its own coordinates, truncated to whole pixels;
     * getAngle and getPower measure from the center to this point.
     */
    private int xPosition = 0, yPosition = 0;
    /**
     * Reference point for the right-hand area: set where the finger lands, moved to the finger
     * whenever it nearly stops, and zeroed on release.
     */
    private double centerX = 0, centerY = 0;
    /**
     * Size of this view recorded by the posted task the first time it reads non-zero; later runs
     * keep the first values, so a later resize does not change the default placement.
     */
    public int mViewWid, mViewHei;
    /**
     * Last values used by getDirection; lastAngle also decides the sign when the touch is straight
     * below the center.
     */
    private int lastAngle = 0, lastPower = 0;
    /**
     * Degrees per radian, used to turn Math.atan results into degrees.
     */
    private final double RAD = 57.2957795;
    /**
     * True once the right-hand area has seen a move in the current gesture; the release branch
     * sends a zero axis only when it is set.
     */
    private boolean rightjoy = false;
    /**
     * True while a second finger is down on the right-hand area; moves then send a zero axis
     * instead of a direction.
     */
    private boolean cancleMove = false;
    /**
     * Store for saved button layouts, opened in initView before any read.
     */
    public SharedPreferences preferences;

    /**
     * 摇杆半径，用于计算力度
     */
    private int joystickRadius = 80;
    /**
     * Position of the previous move on the right-hand area, compared with the new one to decide
     * whether the finger has nearly stopped.
     */
    private float lastMotionX;
    private float lastMotionY;

    public ImageView btn_A, btn_B, btn_X, btn_Y, btn_LS, btn_RS, obrevo_cloudgame_view_right, btn_LB, btn_RB, btn_LT, btn_RT, btn_BACK, btn_START,btn_Menu;
    /**
     * Result of inflating the layout into this view; with attachToRoot true the inflater returns
     * this view itself, so findView can search from it.
     */
    public View rootView;

    /**
     * Analog sticks; each reports angle and power to a listener set in initView.
     */
    public JoystickView btn_left_yaogan, btn_right_yaogan;

    /**
     * Binds the child views and registers this class as touch listener for the twelve image
     * buttons; it must run after the layout is inflated, since it reads rootView and the lookups
     * need the inflated children.
     */
    private void findView() {
        btn_LT = findViewById(R.id.btn_LT);
        btn_RT = findViewById(R.id.btn_RT);
        btn_LB = findViewById(R.id.btn_LB);
        btn_RB = findViewById(R.id.btn_RB);
        btn_BACK = findViewById((R.id.btn_BACK));
        btn_START = findViewById((R.id.btn_START));
        btn_A = findViewById(R.id.btn_A);
        btn_B = findViewById(R.id.btn_B);
        btn_X = findViewById(R.id.btn_X);
        btn_Y = findViewById(R.id.btn_Y);
        btn_LS = findViewById(R.id.btn_LS);
        btn_RS = findViewById(R.id.btn_RS);
        btn_left_yaogan = findViewById(R.id.joystickView_left);
        btn_right_yaogan = findViewById(R.id.joystickView_right);
        btn_Shizi = findViewById(R.id.btn_Shizi);
        btn_Menu = findViewById(R.id.btn_Menu);

        btn_START.setOnTouchListener(this);
        btn_X.setOnTouchListener(this);
        btn_LS.setOnTouchListener(this);
        btn_RS.setOnTouchListener(this);
        btn_B.setOnTouchListener(this);
        btn_Y.setOnTouchListener(this);
        btn_A.setOnTouchListener(this);
        btn_BACK.setOnTouchListener(this);
        btn_LB.setOnTouchListener(this);
        btn_RB.setOnTouchListener(this);
        btn_LT.setOnTouchListener(this);
        btn_RT.setOnTouchListener(this);

        // The right-hand area gets the same listener, but onTouch sends its events to
        // right_joy_Method instead of onkeyMethod.
        rootView.findViewById(R.id.obrevo_cloudgame_view_right).setOnTouchListener(this);

    }

    /**
     * Cross pad; its presses arrive through the listener set in initView, not through onTouch.
     */
    public GameShiZiView btn_Shizi;

    public void setUserIndex(int index) {
        this.userIndex = index;
    }

    public int getUserIndex() {
        return userIndex;
    }

    /**
     * Gives the fifteen positionable children a string tag and records the same strings in
     * mViewTagList, so initCacheViewState can find each view with findViewWithTag and build its
     * preferences key from the tag. mViewTagList must already exist when this runs. The list order
     * differs from the tagging order (LS and RS swapped), which has no effect since each entry is
     * handled on its own.
     */
    private void addView() {
        btn_START.setTag(getString(R.string.obrevo_game_check_START));
        btn_X.setTag(getString(R.string.obrevo_game_check_X));
        btn_B.setTag(getString(R.string.obrevo_game_check_B));
        btn_Y.setTag(getString(R.string.obrevo_game_check_Y));
        btn_A.setTag(getString(R.string.obrevo_game_check_A));
        btn_LS.setTag(getString(R.string.obrevo_game_check_LS));
        btn_RS.setTag(getString(R.string.obrevo_game_check_RS));
        btn_LB.setTag(getString(R.string.obrevo_game_check_LB));
        btn_RB.setTag(getString(R.string.obrevo_game_check_RB));
        btn_LT.setTag(getString(R.string.obrevo_game_check_LT));
        btn_RT.setTag(getString(R.string.obrevo_game_check_RT));
        btn_BACK.setTag(getString(R.string.obrevo_game_check_BACK));
        btn_Shizi.setTag(getString(R.string.obrevo_game_check_shizi));
        btn_left_yaogan.setTag(getString(R.string.obrevo_game_check_left));
        btn_right_yaogan.setTag(getString(R.string.obrevo_game_check_right));

        mViewTagList.add(getString(R.string.obrevo_game_check_START));
        mViewTagList.add(getString(R.string.obrevo_game_check_X));
        mViewTagList.add(getString(R.string.obrevo_game_check_B));
        mViewTagList.add(getString(R.string.obrevo_game_check_Y));
        mViewTagList.add(getString(R.string.obrevo_game_check_A));
        mViewTagList.add(getString(R.string.obrevo_game_check_RS));
        mViewTagList.add(getString(R.string.obrevo_game_check_LS));
        mViewTagList.add(getString(R.string.obrevo_game_check_LB));
        mViewTagList.add(getString(R.string.obrevo_game_check_RB));
        mViewTagList.add(getString(R.string.obrevo_game_check_LT));
        mViewTagList.add(getString(R.string.obrevo_game_check_RT));
        mViewTagList.add(getString(R.string.obrevo_game_check_BACK));
        mViewTagList.add(getString(R.string.obrevo_game_check_shizi));
        mViewTagList.add(getString(R.string.obrevo_game_check_left));
        mViewTagList.add(getString(R.string.obrevo_game_check_right));
    }


    public CloudGameJoystickView(Context context) {
        this(context, null);
    }

    public CloudGameJoystickView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here. initView must run first because the task posted by
     * initChildState places the views that initView binds; the post defers placement until after
     * layout, when the width and height are known.
     */
    public CloudGameJoystickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initChildState();
    }

    /**
     * number 为 onTouch 中按键对应的编号；8210 表示按下，8211 表示抬起
     */
    public void onkeyMethod(int type, int number) {

        // Looks up the handler once per call and does nothing when it is null. type is compared
        // with the plain MotionEvent action: a press sends a button or, for codes 40 and 50, an
        // axis at 255; release, cancel and outside send the release state or zero the axis; move
        // re-sends the press only for codes 6 to 9, 40 and 50. Example: A (code 9) pressed sends
        // KEYCODE_BUTTON_A with 8210, and lifting sends it with 8211.
        IObrevoControlEvent event = ObreVoControlEvent.getInstance().getEvent();
        if (event != null) {
            switch (type) {
                case MotionEvent.ACTION_DOWN:
                    switch (number) {
                        case 1:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_LEFT, 8210);
                            break;
                        case 2:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_RIGHT, 8210);
                            break;
                        case 3:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_UP, 8210);
                            break;
                        case 4:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_DOWN, 8210);
                            break;
                        case 5:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_START, 8210);
                            break;
                        case 6:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_X, 8210);
                            break;
                        case 7:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_B, 8210);
                            break;
                        case 8:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_Y, 8210);
                            break;
                        case 9:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_A, 8210);
                            break;
                        case 10:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_SELECT, 8210);
                            break;
                        case 20:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_L1, 8210);
                            break;
                        case 30:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_R1, 8210);
                            break;
                        // Codes 40 and 50 go out as axes rather than buttons: 40 puts 255 in the
                        // first value of axis 8201, 50 puts 255 in the second value of axis 8208.
                        case 40:
                            event.onGamePadAxis(userIndex, 8201, 255, 0);
                            break;
                        case 50:
                            event.onGamePadAxis(userIndex, 8208, 0, 255);
                            break;
                        case 60:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBL, 8210);
                            break;
                        case 70:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBR, 8210);
                            break;
                    }

                    break;
                // Release-like actions share one branch, so a cancelled or outside touch also lets
                // the button go and zeroes the axes.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    switch (number) {
                        case 1:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_LEFT, 8211);
                            break;
                        case 2:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_RIGHT, 8211);
                            break;
                        case 3:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_UP, 8211);
                            break;
                        case 4:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_DOWN, 8211);
                            break;
                        case 5:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_START, 8211);
                            break;
                        case 6:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_X, 8211);
                            break;
                        case 7:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_B, 8211);
                            break;
                        case 8:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_Y, 8211);
                            break;
                        case 9:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_A, 8211);
                            break;
                        case 10:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_SELECT, 8211);
                            break;
                        case 20:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_L1, 8211);
                            break;
                        case 30:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_R1, 8211);
                            break;
                        case 40:
                            event.onGamePadAxis(userIndex, 8201, 0, 0);
                            break;
                        case 50:
                            event.onGamePadAxis(userIndex, 8208, 0, 0);
                            break;
                        case 60:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBL, 8211);
                            break;
                        case 70:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBR, 8211);
                            break;
                    }

                    break;
                // Any code not listed here sends nothing while the finger slides.
                case MotionEvent.ACTION_MOVE:
                    switch (number) {
                        case 6:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_X, 8210);
                            break;
                        case 7:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_B, 8210);
                            break;
                        case 8:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_Y, 8210);
                            break;
                        case 9:
                            event.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_A, 8210);
                            break;
                        case 40:
                            event.onGamePadAxis(userIndex, 8201, 255, 0);
                            break;
                        case 50:
                            event.onGamePadAxis(userIndex, 8208, 0, 255);
                            break;
                    }
                    break;
            }
        }


    }


    /**
     * Sends one of nine fixed value pairs on axis 8209: code 0 sends (0, 0), and codes 1 to 8 step
     * around the eight neighbours starting from (1, 0), through (0, -1) at 3, (-1, 0) at 5 and (0,
     * 1) at 7, ending at (1, 1). Any other code sends nothing. After the null check the handler is
     * looked up again for the send.
     */
    protected void getShiZhiKeyStr(int code) {
        if (ObreVoControlEvent.getInstance().getEvent() == null) return;
        switch (code) {
            case 0: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, 0, 0);
            }
            break;
            case 1: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, 1, 0);
            }
            break;
            case 2: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, 1, -1);
            }
            break;
            case 3: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, 0, -1);
            }
            break;

            case 4: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, -1, -1);
            }
            break;
            case 5: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, -1, 0);
            }
            break;
            case 6: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, -1, 1);
            }
            break;
            case 7: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, 0, 1);
            }
            break;
            case 8: {
                ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8209, 1, 1);
            }
            break;
        }
    }

    /**
     * Code of the last button touched, as a string; reset to empty on every onTouch call and left
     * empty for views with no code.
     */
    public String str;

    /**
     * Maps the touched view's id to a button code and forwards the raw action to onkeyMethod.
     * Example: a touch on btn_LT sets "40", which parseInt turns into 40, so onkeyMethod drives
     * axis 8201. Unknown ids keep the string empty and send nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        str = "";
        int id = v.getId();
        if (id == R.id.btn_START) {
            str = "5";
        } else if (id == R.id.btn_X) {
            str = "6";
        } else if (id == R.id.btn_B) {
            str = "7";
        } else if (id == R.id.btn_Y) {
            str = "8";
        } else if (id == R.id.btn_A) {
            str = "9";
        } else if (id == R.id.btn_BACK) {
            str = "10";
        } else if (id == R.id.btn_LB) {
            str = "20";
        } else if (id == R.id.btn_RB) {
            str = "30";
        } else if (id == R.id.btn_LT) {
            str = "40";
        } else if (id == R.id.btn_RT) {
            str = "50";
        } else if (id == R.id.btn_LS) {
            str = "60";
        } else if (id == R.id.btn_RS) {
            str = "70";
        } else if (id == R.id.obrevo_cloudgame_view_right) {
            right_joy_Method(event);
            return true;
        }
        if (!TextUtils.isEmpty(str)) {
            onkeyMethod(action, Integer.parseInt(str));
        }


        // Button touches return false, so the view's own onTouchEvent still runs after the code is
        // sent.
        return false;
    }

    /**
     * 根据触点相对中心点的位置计算角度
     */
    private int getAngle() {
        // Angle of the touch point from the center in degrees, clockwise from straight up on
        // screen: 0 up, 90 right, -90 left and 180 or -180 down. Every branch stores its result in
        // lastAngle. Example: center (100, 100) and touch (130, 70) give atan(-30 / 30) = -45
        // degrees, plus 90, so 45, up and to the right.
        if (xPosition > centerX) {
            if (yPosition < centerY) {
                return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD + 90);
            } else if (yPosition > centerY) {
                // Below and right: atan is positive here, so adding 90 gives 90 to 180. This
                // branch truncates before adding 90 and the one above after; both give whole
                // degrees.
                return lastAngle = (int)
                        (Math.atan((yPosition - centerY)
                                / (xPosition - centerX))
                                * RAD) + 90;
            } else {
                return lastAngle = 90;
            }
        } else if (xPosition < centerX) {
            // The left half mirrors the right: subtracting 90 gives -90 to 0 above the center and
            // -180 to -90 below it.
            if (yPosition < centerY) {
                return lastAngle = (int) (Math.atan((yPosition - centerY)
                        / (xPosition - centerX)) * RAD - 90);
            } else if (yPosition > centerY) {
                return lastAngle = (int) (Math.atan((yPosition - centerY)
                        / (xPosition - centerX)) * RAD) - 90;
            } else {
                return lastAngle = -90;
            }
        }

        // Touch on the vertical line through the center: at or above the center (including the
        // center itself) counts as straight up; below it counts as down, keeping the sign of the
        // previous angle so the value does not flip between 180 and -180.
        if (yPosition <= centerY) {
            return lastAngle = 0;
        } else {
            if (lastAngle < 0) {
                return lastAngle = -180;
            } else {
                return lastAngle = 180;
            }
        }

    }


    /**
     * 将角度换算为 1-8 的方向
     */
    private int getDirection() {
        // Turns lastAngle into a direction 1 to 8 counterclockwise from right, or 0 when both
        // lastPower and lastAngle are zero. The first step converts the clockwise-from-up angle
        // into degrees counterclockwise from right, 0 to 360.
        if (lastPower == 0 && lastAngle == 0) {
            return 0;
        }

        int result = 0;

        if (lastAngle <= 0) {
            result = lastAngle * -1 + 90;
        } else if (lastAngle <= 90) {
            result = 90 - lastAngle;
        } else {
            result = 360 - (lastAngle - 90);
        }

        // Adding 22 centres each 45-degree sector on its direction before the integer divide.
        // Example: lastAngle 45 gives 45, and (45 + 22) / 45 + 1 = 2, up-right; lastAngle -180
        // gives 270, and 292 / 45 + 1 = 7, down.
        result = (result + 22) / 45 + 1;

        // Results of 338 or more land in 9, which is the same sector as 1 (right), so it wraps to
        // 1.
        if (result != 9) {
            return result;
        } else {
            return 1;
        }

    }

    /**
     * 获取触点到中心点的距离占半径的百分比
     *
     * @return
     */
    private int getPower() {
        // Distance from the center as a percentage of joystickRadius, capped at 100. Example:
        // offset (30, 40) is 50 px, and 100 * 50 / 80 truncates to 62; any distance of 80 px or
        // more returns 100.
        int result = (int)
                (100 * Math.sqrt((xPosition - centerX)
                        * (xPosition - centerX) + (yPosition - centerY)
                        * (yPosition - centerY)) / joystickRadius);
        if (result >= 100) {
            return 100;
        } else {
            return result;
        }

    }

    /**
     * Drives axis 8200 from touches on the right-hand area as a stick with a floating center. Only
     * the direction is sent: each move outside the small dead zone sends full magnitude, and the
     * distance from the center does not scale it. Nothing happens while the handler is null.
     */
    public void right_joy_Method(MotionEvent event) {
        if (ObreVoControlEvent.getInstance().getEvent() != null) {
            // Masking strips the pointer index so second-finger down and up events match their
            // cases below.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The landing point becomes the center; no axis is sent until the first move.
                    centerX = event.getX();
                    centerY = event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    // A release with no move since the last reset sends nothing; otherwise all
                    // position state is cleared and a zero axis is sent.
                    if (rightjoy) {
                        rightjoy = false;
                        centerX = 0;
                        centerY = 0;
                        xPosition = 0;
                        yPosition = 0;
                        lastMotionX = 0;
                        lastMotionY = 0;
                        ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8200, 0, 0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    // While a second finger is down, positions are not updated, so the stored last
                    // position stays at the point before that finger arrived.
                    if (!cancleMove) {
                        xPosition = (int) event.getX();
                        yPosition = (int) event.getY();
                        rightjoy = true;

                        // A move of under 3 px on both axes since the last move counts as a stop:
                        // the axis goes to zero and the center jumps to the finger, so the next
                        // move is measured from here. Example: from (200, 150) to (201, 152) is a
                        // stop; a following move to (220, 152) has the center's y, so getAngle
                        // returns 90 and the axis becomes (32767, 0).
                        if (Math.abs(xPosition - lastMotionX) < 3
                                && Math.abs(yPosition - lastMotionY) < 3) {
                            ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8200, 0, 0);
                            centerX = xPosition;
                            centerY = yPosition;
                        } else {
                            /**
                             * 获取x轴大小
                             */
                            int x = (int) (32767 * Math.sin(getAngle() * Math.PI / 180));

                            /**
                             * 获取y轴大小
                             */
                            int y = (int) (32767 * Math.cos(getAngle() * Math.PI / 180));

                            // getAngle runs once for each value; the touch point does not change
                            // between the calls, so both use the same angle. Example: angle 45
                            // gives sin and cos of about 0.7071, so both values are 23169; an
                            // upward drag (angle 0) gives (0, 32767), so up is positive y.
                            ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8200, x, y);
                        }
                    } else {
                        ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8200, 0, 0);
                    }

                    // Saved on every move, including those ignored for a second finger, as the
                    // reference for the next 3 px test.
                    lastMotionX = xPosition;
                    lastMotionY = yPosition;

                    break;
                // Second-finger down and up only toggle cancleMove; neither sends anything.
                case MotionEvent.ACTION_POINTER_DOWN:
                    cancleMove = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    cancleMove = false;
                    break;
            }
        }


    }

    /**
     * Becoming visible re-runs placement, so layouts saved while hidden are applied on the next
     * show.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            initChildState();
        }
    }

    /**
     * 布局完成后记录宽高并初始化按键位置
     */
    private void initChildState() {
        // Posted so the code runs after the pending layout pass, when getWidth and getHeight are
        // filled in. If either is still zero, placement is skipped until the next show.
        post(new Runnable() {
            @Override
            public void run() {
                if (mViewWid == 0) {
                    mViewWid = getWidth();
                }
                if (mViewHei == 0) {
                    mViewHei = getHeight();
                }
                if (mViewWid != 0 && mViewHei != 0) {
                    initGamePad();
                }
            }
        });
    }

    /**
     * Converts dp to pixels, rounding to nearest. Example: at density 2.75, 29 dp is 79.75, plus
     * 0.5 is 80.25, truncated to 80.
     */
    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }


    /**
     * A saved entry for the START button alone decides the mode: with it, saved entries are
     * applied to every tagged view, and views without one keep their current position; without it,
     * every button is placed at its default even if other entries are saved.
     */
    public void initGamePad() {
        String s = getViewConfigState(CHANGE + getString(R.string.obrevo_game_check_START));
        if (!TextUtils.isEmpty(s)) {
            initCacheViewState();
        } else {
            initDefaultViewState();
        }

    }

    /**
     * Places each button with fixed offsets: left-side ones from the left edge, right-side ones
     * mirrored from the right edge as mViewWid minus offset minus width, and lower ones from the
     * bottom edge as mViewHei minus offset minus height. Each placed view is also made visible,
     * undoing any saved hidden state. The casts need each child to use
     * RelativeLayout.LayoutParams.
     */
    private void initDefaultViewState() {
        int wide_shizi = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_shizi_width);
        int wide_lt = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_lt_width);
        int height_lt = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_lt_heigh);
        int distance = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_lt_distance);
        int left_joy_wh = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_lefyoystick_wh);
        int right_joy_wh = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_rightjoystick_wh);
        int right_s_wh = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_right_wh);
        int top_s_wh = getResources().getDimensionPixelOffset(R.dimen.wl_vadr_cloudgame_top_lrwh);
        //z_lt
        RelativeLayout.LayoutParams btn_LTlayoutParams = (RelativeLayout.LayoutParams) btn_LT.getLayoutParams();
        btn_LTlayoutParams.width = wide_lt;
        btn_LTlayoutParams.height = height_lt;
        btn_LTlayoutParams.topMargin = dp2px(39);
        btn_LTlayoutParams.leftMargin = dp2px(29);
        btn_LT.setLayoutParams(btn_LTlayoutParams);
        btn_LT.setVisibility(VISIBLE);

        //z_lb
        RelativeLayout.LayoutParams btn_LBlayoutParams = (RelativeLayout.LayoutParams) btn_LB.getLayoutParams();
        btn_LBlayoutParams.width = wide_lt;
        btn_LBlayoutParams.height = height_lt;
        btn_LBlayoutParams.topMargin = dp2px(75);
        btn_LBlayoutParams.leftMargin = dp2px(64);
        btn_LB.setLayoutParams(btn_LBlayoutParams);
        btn_LB.setVisibility(VISIBLE);

        //rt_rt
        RelativeLayout.LayoutParams btn_RTlayoutParams = (RelativeLayout.LayoutParams) btn_RT.getLayoutParams();
        btn_RTlayoutParams.width = wide_lt;
        btn_RTlayoutParams.height = height_lt;
        btn_RTlayoutParams.topMargin = dp2px(39);
        // Example: with mViewWid 2000, 29 dp at 80 px and a button width of 150, RT's left margin
        // is 2000 - 80 - 150 = 1770, so its right edge sits 80 px from the right as LT's left edge
        // does from the left.
        btn_RTlayoutParams.leftMargin = mViewWid - dp2px(29) - btn_RTlayoutParams.width;
        btn_RT.setLayoutParams(btn_RTlayoutParams);
        btn_RT.setVisibility(VISIBLE);

        //rt_rb
        RelativeLayout.LayoutParams btn_RBlayoutParams = (RelativeLayout.LayoutParams) btn_RB.getLayoutParams();
        btn_RBlayoutParams.width = wide_lt;
        btn_RBlayoutParams.height = height_lt;
        btn_RBlayoutParams.topMargin = dp2px(75);
        btn_RBlayoutParams.leftMargin = mViewWid - dp2px(64) - btn_RBlayoutParams.width;
        btn_RB.setLayoutParams(btn_RBlayoutParams);
        btn_RB.setVisibility(VISIBLE);

        //back_s
        RelativeLayout.LayoutParams btn_BACKlayoutParams = (RelativeLayout.LayoutParams) btn_BACK.getLayoutParams();
        btn_BACKlayoutParams.width = wide_lt;
        btn_BACKlayoutParams.height = height_lt;
        btn_BACKlayoutParams.topMargin = dp2px(16);
        btn_BACKlayoutParams.leftMargin = dp2px(236);
        btn_BACK.setLayoutParams(btn_BACKlayoutParams);
        btn_BACK.setVisibility(VISIBLE);

        //start_s
        RelativeLayout.LayoutParams btn_STARTlayoutParams = (RelativeLayout.LayoutParams) btn_START.getLayoutParams();
        btn_STARTlayoutParams.width = wide_lt;
        btn_STARTlayoutParams.height = height_lt;
        btn_STARTlayoutParams.topMargin = dp2px(16);
        btn_STARTlayoutParams.leftMargin = mViewWid - dp2px(236) - btn_STARTlayoutParams.width;
        btn_START.setLayoutParams(btn_STARTlayoutParams);
        btn_START.setVisibility(VISIBLE);

        //left_joy
        RelativeLayout.LayoutParams btn_left_yaoganlayoutParams = (RelativeLayout.LayoutParams) btn_left_yaogan.getLayoutParams();
        btn_left_yaoganlayoutParams.width = left_joy_wh;
        btn_left_yaoganlayoutParams.height = left_joy_wh;
        // Bottom anchoring: the stick's bottom edge ends up 6 dp above this view's bottom.
        btn_left_yaoganlayoutParams.topMargin = mViewHei - dp2px(6) - btn_left_yaoganlayoutParams.height;
        btn_left_yaoganlayoutParams.leftMargin = dp2px(12);
        btn_left_yaogan.setLayoutParams(btn_left_yaoganlayoutParams);
        btn_left_yaogan.setVisibility(VISIBLE);

        //right_joy
        RelativeLayout.LayoutParams btn_right_yaoganlayoutParams = (RelativeLayout.LayoutParams) btn_right_yaogan.getLayoutParams();
        btn_right_yaoganlayoutParams.width = right_joy_wh;
        btn_right_yaoganlayoutParams.height = right_joy_wh;
        btn_right_yaoganlayoutParams.topMargin = mViewHei - dp2px(16) - btn_right_yaoganlayoutParams.height;
        btn_right_yaoganlayoutParams.leftMargin = mViewWid - dp2px(182) - btn_right_yaoganlayoutParams.width;
        btn_right_yaogan.setLayoutParams(btn_right_yaoganlayoutParams);
        btn_right_yaogan.setVisibility(VISIBLE);

        //ls
        RelativeLayout.LayoutParams btn_LSlayoutParams = (RelativeLayout.LayoutParams) btn_LS.getLayoutParams();
        btn_LSlayoutParams.width = top_s_wh;
        btn_LSlayoutParams.height = top_s_wh;
        btn_LSlayoutParams.topMargin = mViewHei - dp2px(143) - btn_LSlayoutParams.height;
        btn_LSlayoutParams.leftMargin = dp2px(15);
        btn_LS.setLayoutParams(btn_LSlayoutParams);
        btn_LS.setVisibility(VISIBLE);

        //rs
        RelativeLayout.LayoutParams btn_RSlayoutParams = (RelativeLayout.LayoutParams) btn_RS.getLayoutParams();
        btn_RSlayoutParams.width = top_s_wh;
        btn_RSlayoutParams.height = top_s_wh;
        // RS reuses LS's top so the two stay level; X below does the same with B, and A takes Y's
        // left margin.
        btn_RSlayoutParams.topMargin = btn_LSlayoutParams.topMargin;
        btn_RSlayoutParams.leftMargin = mViewWid - dp2px(15) - btn_RSlayoutParams.width;
        btn_RS.setLayoutParams(btn_RSlayoutParams);
        btn_RS.setVisibility(VISIBLE);

        //shizi
        RelativeLayout.LayoutParams btn_Shizilayout_params = (RelativeLayout.LayoutParams) btn_Shizi.getLayoutParams();
        btn_Shizilayout_params.width = wide_shizi;
        btn_Shizilayout_params.height = wide_shizi;
        btn_Shizilayout_params.topMargin = mViewHei - dp2px(10) - btn_Shizilayout_params.height;
        // The cross pad sits 28 dp to the right of the left stick's right edge, so the left stick
        // must be placed first.
        btn_Shizilayout_params.leftMargin = btn_left_yaoganlayoutParams.leftMargin + btn_left_yaoganlayoutParams.width + dp2px(28);
        btn_Shizi.setLayoutParams(btn_Shizilayout_params);
        btn_Shizi.setVisibility(VISIBLE);

        //b
        RelativeLayout.LayoutParams btn_BlayoutParams = (RelativeLayout.LayoutParams) btn_B.getLayoutParams();
        btn_BlayoutParams.width = right_s_wh;
        btn_BlayoutParams.height = right_s_wh;
        btn_BlayoutParams.topMargin = mViewHei - dp2px(44) - btn_BlayoutParams.height;
        btn_BlayoutParams.leftMargin = mViewWid - dp2px(15) - btn_BlayoutParams.width;
        btn_B.setLayoutParams(btn_BlayoutParams);
        btn_B.setVisibility(VISIBLE);

        //Y
        RelativeLayout.LayoutParams btn_YlayoutParams = (RelativeLayout.LayoutParams) btn_Y.getLayoutParams();
        btn_YlayoutParams.width = right_s_wh;
        btn_YlayoutParams.height = right_s_wh;
        btn_YlayoutParams.topMargin = mViewHei - dp2px(81) - btn_YlayoutParams.height;
        btn_YlayoutParams.leftMargin = mViewWid - dp2px(51) - btn_YlayoutParams.width;
        btn_Y.setLayoutParams(btn_YlayoutParams);
        btn_Y.setVisibility(VISIBLE);

        //X
        RelativeLayout.LayoutParams btn_XlayoutParams = (RelativeLayout.LayoutParams) btn_X.getLayoutParams();
        btn_XlayoutParams.width = right_s_wh;
        btn_XlayoutParams.height = right_s_wh;
        btn_XlayoutParams.topMargin = btn_BlayoutParams.topMargin;
        btn_XlayoutParams.leftMargin = mViewWid - dp2px(89) - btn_XlayoutParams.width;
        btn_X.setLayoutParams(btn_XlayoutParams);
        btn_X.setVisibility(VISIBLE);

        //A
        RelativeLayout.LayoutParams btn_AlayoutParams = (RelativeLayout.LayoutParams) btn_A.getLayoutParams();
        btn_AlayoutParams.width = right_s_wh;
        btn_AlayoutParams.height = right_s_wh;
        btn_AlayoutParams.topMargin = mViewHei - dp2px(6) - btn_AlayoutParams.height;
        btn_AlayoutParams.leftMargin = btn_YlayoutParams.leftMargin;
        btn_A.setLayoutParams(btn_AlayoutParams);
        btn_A.setVisibility(VISIBLE);
    }


    public List<String> mViewTagList;

    /**
     * Runs once from the constructor. The order matters: rootView must be set before findView, and
     * the tag list and preferences must exist before addView fills the list and before the posted
     * placement reads them.
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.wl_vadr_cloudgame_new_joy, this, true);
        mViewTagList = new ArrayList<>();
        preferences = getContext().getSharedPreferences("joystick_config", Context.MODE_PRIVATE);
        findView();
        addView();
        /**
         * 左侧摇杆：角度和力度换算为轴值
         */
        btn_left_yaogan.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override
            public void onValueChanged(int angle, int power, int direction) {
                // Stick values become a signed axis pair: sin gives the horizontal part and cos
                // the vertical part of the angle, both scaled by power / 100. Example: angle 90 at
                // power 50 gives x = 16383 and y = 0.
                int x = (int) (32767 * (Math.sin(angle * Math.PI / 180) * power / 100));
                int y = (int) (32767 * (Math.cos(angle * Math.PI / 180) * power / 100));
                // Negative values are lowered by one, so a full negative push reaches -32768
                // instead of -32767; for example angle -90 at power 100 gives x = -32768.
                x = (x < 0) ? (x - 1) : x;
                y = (y < 0) ? (y - 1) : y;
                WLLog.d(TAG, "left angle==" + angle + "  direction==" + direction + "  power==" + power + "  sin=" + x + "  cos=" + y);
                if (ObreVoControlEvent.getInstance().getEvent() != null) {
                    // The left stick goes out on axis 8199.
                    ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8199, x, y);
                }

            }

            @Override
            public void onBarClick(int barIndex) {

            }
        }, 120);
        /**
         * 右侧摇杆：角度和力度换算为轴值
         */
        btn_right_yaogan.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override
            public void onValueChanged(int angle, int power, int direction) {

                int x = (int) (32767 * (Math.sin(angle * Math.PI / 180) * power / 100));
                int y = (int) (32767 * (Math.cos(angle * Math.PI / 180) * power / 100));
                x = (x < 0) ? (x - 1) : x;
                y = (y < 0) ? (y - 1) : y;
                WLLog.d(TAG, "right angle==" + angle + "  direction==" + direction + "  power==" + power + "  sin=" + x + "  cos=" + y);
                if (ObreVoControlEvent.getInstance().getEvent() != null) {
                    // The right stick uses axis 8200, the same one right_joy_Method drives from
                    // the right-hand area.
                    ObreVoControlEvent.getInstance().getEvent().onGamePadAxis(userIndex, 8200, x, y);
                }

            }

            @Override
            public void onBarClick(int barIndex) {

            }
        }, 120);

        // Same view as btn_Shizi, looked up again by id.
        GameShiZiView btn_shzi = findViewById(R.id.btn_Shizi);
        btn_shzi.setOnShiZiViewOnClickListener(new GameShiZiView.OnShiZiViewOnClickListener() {
            @Override
            public void onViewClick(int dir, int action) {

                // dir is passed unchanged as the key code, and any action other than ACTION_DOWN
                // counts as a release.
                if (ObreVoControlEvent.getInstance().getEvent() != null) {
                    // The cross pad's touch action becomes the key state the other buttons send:
                    // 8210 on press, 8211 on release.
                    ObreVoControlEvent.getInstance().getEvent().onGamePadButton(userIndex, dir,
                            action == MotionEvent.ACTION_DOWN ? 8210 : 8211);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Applies saved layouts to every view in mViewTagList. A saved value is either "gone", which
     * hides the view, or colon-separated numbers read as left margin, top margin, width and height
     * from fields 0, 1, 4 and 5; fields 2 and 3 are not read. Example: "120:340:0:0:150:90" places
     * the view at left 120, top 340 with size 150 by 90. An empty value leaves the view as it is.
     */
    private void initCacheViewState() {
        for (String tag : mViewTagList) {
            try {
                View view = findViewWithTag(tag);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
                String s = getViewConfigState(CHANGE + tag);
                if (TextUtils.isEmpty(s)) {
                } else {
                    if (s.equals(STATE_GONE)) {
                        view.setVisibility(GONE);
                    } else {
                        view.setVisibility(VISIBLE);
                        String[] split = s.split(":");
                        param.leftMargin = Integer.parseInt(split[0]);
                        param.topMargin = Integer.parseInt(split[1]);
                        param.width = Integer.parseInt(split[4]);
                        param.height = Integer.parseInt(split[5]);
                        view.setLayoutParams(param);
                    }
                }

            } catch (Exception e) {
                // A failure for one tag, such as a missing view, too few fields or a non-number,
                // is caught and printed here, so the remaining tags are still applied.
                e.printStackTrace();
            }

        }
    }

    /**
     * Resolves a string resource through the context.
     */
    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Returns the saved value for a key, or an empty string when nothing is stored, which callers
     * treat as no saved layout.
     */
    private String getViewConfigState(String tag) {
        return preferences.getString(tag, "");
    }
}
