/*
 * An on-screen control overlay that turns touches on its child buttons, a touchpad area and a
 * joystick into mouse and keyboard events, and sends them to the listener returned by
 * ObreVoControlEvent.getInstance().getEvent(). The user can also drag the children to new
 * positions, which are kept in SharedPreferences. Construction inflates the layout, finds and tags
 * the children and makes this view their touch listener. initChildState then posts a pass that,
 * once the overlay has a size, lays the children out from saved entries or from computed defaults.
 * onTouch is the one entry for every wired child: in edit mode it drags the touched view,
 * otherwise it maps the view to a code for onkeyMethod or passes the touchpad to sendOnTouch.
 * Joystick directions go through getShiZhiKeyStr, which keeps keynum as the WASD combination
 * currently held, while isRightDown, toggled by the right button's click, chooses which button
 * code the touchpad and hover events carry.
 */
package com.eldanex.appui.gamecontrol.view;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.obrevo.utils.log.WLLog;
import com.eldanex.appui.R;
import com.eldanex.appui.gamecontrol.ObreVoControlEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户可以调节位置属性。
 */

public class ObrevoMouseView extends RelativeLayout implements View.OnTouchListener {
    private View rootView;
    /**
     * Backing store opened in initView under the name "mouse_config". Every entry is keyed by
     * CHANGE plus a child's tag and holds either the GONE marker or the colon-separated geometry
     * that saveViewConfigState writes.
     */
    private SharedPreferences preferences;

    /**
     * Overlay width in pixels. initChildState captures it the first time it reads a non-zero value
     * and does not reassign it after that. Zero means the view has not been measured yet, and no
     * layout pass runs while it is zero. It is the right-hand bound for clamping in moveView and
     * the anchor for right-aligned default positions.
     */
    private int mViewWid;
    /**
     * Height counterpart of mViewWid, captured the same way. Bottom-anchored defaults subtract
     * from it, so with a height of 1080 a top margin of mViewHei - 117 - 300 puts a 300-pixel view
     * 117 pixels above the bottom edge. moveView also clamps the drag against it.
     */
    private int mViewHei;

    /**
     * Value stored in place of geometry for a child that was hidden when the layout was saved.
     * initCacheViewState checks for it before splitting the entry, so a hidden child is never
     * parsed as numbers.
     */
    public static final String GONE = "gone";
    /**
     * Prefix put in front of each child's tag to form its preference key. Save, restore, delete
     * and the marker check in initChildState all build keys this way, so they must keep using the
     * same prefix.
     */
    public static final String CHANGE = "change";

    /**
     * Edit-mode flag. While it is true, onTouch drags whichever child was touched instead of
     * sending input, and the save and default buttons do their work. Either of those buttons
     * clears it again.
     */
    private boolean isMOVE;
    /**
     * Tags of every movable child, filled by addView. Save, restore and delete all iterate this
     * list, so a child that is not listed is never saved, restored or cleared, even if it carries
     * a tag.
     */
    private List<String> mViewTagList;
    private boolean isCtrlDown = false;
    /**
     * Right-button mode, flipped by the right button's click listener and shown by its icon. When
     * it is true, the touchpad, hover and onMouseKeycode paths send code 8195; otherwise they send
     * 8194.
     */
    private boolean isRightDown = false;
    /**
     * Marker image that sendOnTouch moves under the finger inside the touchpad and that
     * updateMousePointPos moves on request from outside.
     */
    private ImageView pointPos;

    /**
     * Visibility wishes for the keyboard buttons. Only initDefaultViewState reads them, so once a
     * saved layout exists the saved visibility wins, and these flags have no visible effect until
     * the defaults are restored.
     */
    private boolean show_x;
    private boolean show_y;
    private boolean show_t_z;
    private boolean show_r;
    private boolean show_e;
    private boolean show_ctrl;
    private boolean show_enter;
    private boolean show_space;
    private boolean show_esc;
    private boolean show_f;
    private ImageView btn_mouse_right;
    private ImageView btn_mouse_left;
    private ImageView btn_mouse_down;
    private ImageView btn_mouse_up;
    private ImageView btn_mouse_middle;
    private TextView btn_x;
    private TextView btn_y;
    private TextView btn_t;
    private TextView btn_r;
    private TextView btn_e;
    private TextView btn_ctrl;
    private TextView btn_enter;
    private TextView btn_space;
    private TextView btn_esc;
    private TextView btn_f;
    private ImageView fangxiang_view;
    private JoystickView button_yaogan;
    /**
     * WASD combination currently held by the joystick, using the numbering in the header of
     * getShiZhiKeyStr, or -1 when no movement key is held. Each new direction compares against it
     * to decide which keys to release and which to press.
     */
    private int keynum = -1;
    /**
     * Numeric code picked in onTouch for the touched button. It is kept as text and parsed to an
     * int for onkeyMethod.
     */
    private String keyCodeText;
    private TextView save_btn;

    private TextView default_btn;

    public ObrevoMouseView(Context context) {
        this(context, null);
    }

    public ObrevoMouseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView must complete before initChildState, because the posted layout pass reads the child
     * fields, the tag list and the preferences that initView sets up.
     */
    public ObrevoMouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initChildState();
    }

    private static String TAG = "ObrevoMouseView";

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // With a root and attachToRoot set to true, the layout's children become children of this
        // RelativeLayout, and the returned root is this view. That is why findViewById and
        // findViewWithTag on this view reach them, and why their layout params are
        // RelativeLayout.LayoutParams.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ctrl_mouse_layout, this, true);
        mViewTagList = new ArrayList<>();
        preferences = getContext().getSharedPreferences("mouse_config", Context.MODE_PRIVATE);
        // findView must run before addView, because addView sets tags on the fields that findView
        // fills.
        findView();
        addView();
        pointPos = findViewById(R.id.point_pos);
        // The touchpad goes through onTouch, which hands it to sendOnTouch outside edit mode and
        // to moveView inside it.
        rootView.findViewById(R.id.fangxiang_view).setOnTouchListener(this);

        // Kept as a named reference so the anonymous listeners below can reach this view's fields.
        // Inside those listeners, this refers to the listener object.
        ObrevoMouseView mouseView = this;


        // Hover on the touchpad, meaning a pointer moving over it without contact, is forwarded as
        // a mouse event with raw screen coordinates, and is dropped when no event listener is
        // registered. Returning false leaves the hover event unconsumed, so other hover handling
        // still runs.
        rootView.findViewById(R.id.fangxiang_view).setOnHoverListener(new OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                WLLog.e(TAG, "onHover: " + event.getRawY() + "---------" +  event.getAction());

                if (ObreVoControlEvent.getInstance().getEvent() != null) {
                    // With right-button mode off, the fixed action value 2 is sent with code 8194
                    // whatever the hover action was. With it on, the real hover action is sent
                    // with code 8195.
                    if (!mouseView.isRightDown) {
                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(8194, 2, (int) event.getRawX(), (int) event.getRawY());
                    } else {
                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(8195, event.getAction(), (int) event.getRawX(), (int) event.getRawY());
                    }
                }
                return false;
            }
        });

        // These registrations make onTouch the only touch path for the buttons. A button whose id
        // has no code there, such as the left or right mouse button, reaches the final return
        // false, so its own click handling can still run.
        rootView.findViewById(R.id.btn_mouse_right).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_mouse_left).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_mouse_down).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_mouse_up).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_mouse_middle).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_x).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_y).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_f).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_t).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_r).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_e).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_esc).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_space).setOnTouchListener(this);
        rootView.findViewById(R.id.btn_ctrl).setOnTouchListener(this);

        // Toggles right-button mode and swaps the icon to match. It only fires outside edit mode,
        // because in edit mode onTouch returns true and consumes the touch before a click can be
        // detected.
        rootView.findViewById(R.id.btn_mouse_right).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mouseView.isRightDown) {
                    mouseView.btn_mouse_right.setImageResource(com.eldanex.appui.R.drawable.mousesp_right_select);
                    mouseView.isRightDown = true;
                } else {
                    mouseView.btn_mouse_right.setImageResource(com.eldanex.appui.R.drawable.mousesp_right);
                    mouseView.isRightDown = false;
                }

            }
        });

        rootView.findViewById(R.id.btn_enter).setOnTouchListener(this);

        // The joystick is wired to onTouch as well, so in edit mode it is dragged like the
        // buttons. Outside edit mode, onTouch returns false for it, and the joystick's own touch
        // handling produces the direction callbacks.
        rootView.findViewById(R.id.button_yaogan).setOnTouchListener(this);
        button_yaogan = findViewById(R.id.button_yaogan);
        // Only the direction value is used. Angle and power are ignored, and getShiZhiKeyStr turns
        // each direction into key releases and presses. The 120 argument is passed to JoystickView
        // as it is.
        button_yaogan.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override
            public void onValueChanged(int angle, int power, int direction) {
                getShiZhiKeyStr(direction);
            }

            @Override
            public void onBarClick(int buttonId) {

            }
        }, 120);

        save_btn = rootView.findViewById(R.id.save_btn);
        // Saving only happens in edit mode. It stores every child's current position, hides both
        // edit buttons and leaves edit mode, so the next initChildState pass restores from the
        // saved entries.
        save_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMOVE) {
                    saveViewConfigState();
                    save_btn.setVisibility(View.GONE);
                    default_btn.setVisibility(View.GONE);
                    isMOVE = false;
                }
            }
        });

        default_btn = rootView.findViewById(R.id.default_btn);
        // Restoring defaults leaves edit mode and applies the computed default layout at once. It
        // then removes every saved entry, so later initChildState passes also choose the defaults.
        default_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMOVE) {
                    isMOVE = false;
                    save_btn.setVisibility(View.GONE);
                    default_btn.setVisibility(View.GONE);
                    initDefaultViewState();
                    deleteChangeViewInfo();
                }

            }
        });
        // Each setter stores its flag and posts another layout pass. With these three calls, ctrl,
        // esc and space start visible in the default layout, while the other keyboard buttons stay
        // hidden unless their setters are called.
        setShow_ctrl(true);
        setShow_esc(true);
        setShow_space(true);
    }

    /**
     * Short form for reading tag strings from resources, used by addView and initChildState.
     */
    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * 将 dp 转换为与之相等的 px
     */
    private int dp2px(int dp) {
        // Rounds to the nearest pixel by adding 0.5 before the cast truncates. At density 2.75, 40
        // dp gives 110.5 and becomes 110; at density 3, 39 dp gives 117.5 and becomes 117.
        // Truncation rounds this way only for non-negative results, and every caller in this class
        // passes a positive dp value.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /* 按保存的信息初始化View的位置 */
    private void initCacheViewState() {
        // Applies each child's saved entry, if it has one. A GONE entry hides the view and moves
        // on to the next tag. Any other entry makes the view visible, and its margins and size
        // come from fields 0, 1, 4 and 5. For "40:200:880:80:120:120" the view gets left and top
        // margins of 40 and 200 and a size of 120 by 120; the right and bottom distances in fields
        // 2 and 3 are not read. A child with no entry keeps its current layout and visibility.
        for (String tag : mViewTagList) {
            // The try wraps each child separately. A view that cannot be found, an entry with
            // fewer than six fields or a field that is not a number only skips that child, and the
            // rest are still restored.
            try {
                View view = findViewWithTag(tag);
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                String changeState = getViewConfigState(CHANGE + tag);
                if (!TextUtils.isEmpty(changeState)) {
                    if (changeState.equals(GONE)) {
                        view.setVisibility(View.GONE);
                        continue;
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                    String[] items = changeState.split(":");
                    layoutParams.leftMargin = Integer.parseInt(items[0]);
                    layoutParams.topMargin = Integer.parseInt(items[1]);

                    // Restoring the saved width and height fixes the size in pixels, which
                    // overrides whatever size the layout file gave the view.
                    layoutParams.width = Integer.parseInt(items[4]);
                    layoutParams.height = Integer.parseInt(items[5]);

                    // setLayoutParams requests a new layout so the changed margins and size take
                    // effect. Changing the fields alone would not reposition the view.
                    view.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addView() {
        // Each tag comes from a string resource and serves two roles: saveViewConfigState and
        // initCacheViewState use it to find the view with findViewWithTag, and it is the suffix of
        // the view's preference key. Two children given the same string would share one key, and
        // findViewWithTag would return only one of them.
        btn_mouse_left.setTag(getString(R.string.btn_mouse_left));
        btn_mouse_right.setTag(getString(R.string.btn_mouse_right));
        btn_mouse_down.setTag(getString(R.string.btn_mouse_down));
        btn_mouse_up.setTag(getString(R.string.btn_mouse_up));
        btn_mouse_middle.setTag(getString(R.string.btn_mouse_middle));
        btn_x.setTag(getString(R.string.btn_x));
        btn_y.setTag(getString(R.string.btn_y));
        btn_f.setTag(getString(R.string.btn_f));
        btn_t.setTag(getString(R.string.btn_t));
        btn_r.setTag(getString(R.string.btn_r));
        btn_e.setTag(getString(R.string.btn_e));
        btn_esc.setTag(getString(R.string.btn_esc));
        btn_space.setTag(getString(R.string.btn_space));
        btn_ctrl.setTag(getString(R.string.btn_ctrl));
        btn_enter.setTag(getString(R.string.btn_enter));
        button_yaogan.setTag(getString(R.string.ctrl_joystick));

        // The list is built from the same resource strings, in the same order, as the tags above.
        // Adding a child means adding both its tag and its list entry.
        mViewTagList.add(getString(R.string.btn_mouse_left));
        mViewTagList.add(getString(R.string.btn_mouse_right));
        mViewTagList.add(getString(R.string.btn_mouse_down));
        mViewTagList.add(getString(R.string.btn_mouse_up));
        mViewTagList.add(getString(R.string.btn_mouse_middle));
        mViewTagList.add(getString(R.string.btn_x));
        mViewTagList.add(getString(R.string.btn_y));
        mViewTagList.add(getString(R.string.btn_f));
        mViewTagList.add(getString(R.string.btn_t));
        mViewTagList.add(getString(R.string.btn_r));
        mViewTagList.add(getString(R.string.btn_e));
        mViewTagList.add(getString(R.string.btn_esc));
        mViewTagList.add(getString(R.string.btn_space));
        mViewTagList.add(getString(R.string.btn_ctrl));
        mViewTagList.add(getString(R.string.btn_enter));
        mViewTagList.add(getString(R.string.ctrl_joystick));
    }

    private void findView() {

        // Looks up each child once so later code can use the fields instead of repeated searches.
        fangxiang_view = findViewById(R.id.fangxiang_view);
        btn_mouse_right = findViewById(R.id.btn_mouse_right);
        btn_mouse_left = findViewById(R.id.btn_mouse_left);
        btn_mouse_down = findViewById(R.id.btn_mouse_down);
        btn_mouse_up = findViewById(R.id.btn_mouse_up);
        btn_mouse_middle = findViewById(R.id.btn_mouse_middle);
        btn_x = findViewById(R.id.btn_x);
        btn_y = findViewById(R.id.btn_y);
        btn_f = findViewById(R.id.btn_f);
        btn_t = findViewById(R.id.btn_t);
        btn_r = findViewById(R.id.btn_r);
        btn_e = findViewById(R.id.btn_e);
        btn_esc = findViewById(R.id.btn_esc);
        btn_space = findViewById(R.id.btn_space);
        btn_ctrl = findViewById(R.id.btn_ctrl);
        btn_enter = findViewById(R.id.btn_enter);
        button_yaogan = findViewById(R.id.button_yaogan);
        // isRightDown is still false during construction, so the right button always starts with
        // the unselected icon.
        btn_mouse_right.setImageResource(isRightDown ? R.drawable.mousesp_right_select : R.drawable.mousesp_right);
    }

    public boolean isMOVE() {
        return isMOVE;
    }

    /**
     * Besides setting the flag, this shows the save and default buttons. Their click handlers hide
     * the buttons again and clear the flag.
     */
    public void setMOVE(boolean MOVE) {
        isMOVE = MOVE;
        save_btn.setVisibility(View.VISIBLE);
        default_btn.setVisibility(View.VISIBLE);
    }

    /* 保存控件位置信息 */
    private void saveViewConfigState() {
        // Writes one entry per tagged child. A hidden view gets GONE; any other view gets
        // left:top:right:bottom:width:height from its current laid-out position, where right and
        // bottom are distances to the overlay's edges. With mViewWid at 1000, a view from x 40 to
        // x 160 is saved with left 40, right 840 and width 120. Each entry is committed with its
        // own apply, which updates the in-memory preferences at once and writes to disk in the
        // background.
        for (String tag : mViewTagList) {
            View view = findViewWithTag(tag);
            if (view.getVisibility() == View.GONE) {
                preferences.edit().putString(CHANGE + tag, GONE).apply();
            } else {
                int left = view.getLeft();
                int top = view.getTop();
                int right = mViewWid - view.getRight();
                int bottom = mViewHei - view.getBottom();
                int width = view.getWidth();
                int height = view.getHeight();

                preferences.edit()
                        .putString(CHANGE + tag, left + ":" + top + ":" + right + ":" + bottom + ":" + width + ":" + height)
                        .apply();
            }
        }
    }

    /* 默认按键UI位置 */
    private void initDefaultViewState() {
        // Computes the default layout from the overlay size and three dimension resources. The
        // joystick goes at the bottom left, esc and enter at the top corners, a bottom row holds
        // ctrl, the mouse up and down buttons and space, and the letter buttons and right mouse
        // button sit at the lower right. Right- and bottom-anchored margins subtract from mViewWid
        // or mViewHei, so the result is only meaningful once both are non-zero, which
        // initChildState checks before calling. Keyboard buttons follow the show flags, the
        // joystick and the mouse up, down and right buttons are always made visible, and the
        // middle and left mouse buttons are always hidden.
        int bigButtonSize = getResources().getDimensionPixelOffset(R.dimen.btn_big_wid_hei);
        int smallButtonSize = getResources().getDimensionPixelOffset(R.dimen.btn_small_wid_hei);
        int defaultButtonSize = getResources().getDimensionPixelOffset(R.dimen.btn_default_wid_hei);

        LayoutParams xLayoutParams = (LayoutParams) button_yaogan.getLayoutParams();
        xLayoutParams.width = bigButtonSize;
        xLayoutParams.height = bigButtonSize;
        // Bottom-anchored: with mViewHei 1080, density 3 and a 300-pixel joystick, topMargin is
        // 1080 - 117 - 300 = 663, which leaves 117 pixels below the joystick.
        xLayoutParams.topMargin = mViewHei - dp2px(39) - xLayoutParams.height;
        xLayoutParams.leftMargin = dp2px(40);
        button_yaogan.setLayoutParams(xLayoutParams);
        button_yaogan.setVisibility(View.VISIBLE);


        xLayoutParams = (LayoutParams) btn_esc.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = dp2px(41);
        xLayoutParams.leftMargin = dp2px(11);
        btn_esc.setLayoutParams(xLayoutParams);
        btn_esc.setVisibility(show_esc ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_enter.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = dp2px(41);
        // Right-anchored: with mViewWid 2000, density 3 and a 150-pixel button, leftMargin is 2000
        // - 33 - 150 = 1817, so the button's right edge is 33 pixels from the overlay's right
        // edge.
        xLayoutParams.leftMargin = mViewWid - dp2px(11) - xLayoutParams.width;
        btn_enter.setLayoutParams(xLayoutParams);
        btn_enter.setVisibility(show_enter ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_mouse_middle.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        // Adding the button's own height to enter's top offset of 41 dp places middle directly
        // below enter, in the same right-hand column.
        xLayoutParams.topMargin = dp2px(41) + xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(11) - xLayoutParams.width;
        btn_mouse_middle.setLayoutParams(xLayoutParams);
        btn_mouse_middle.setVisibility(View.GONE);


        // ctrl has to be laid out before mouse up, and space before mouse down, because those two
        // copy ctrl's top margin and take their left margin from the params just assigned here.
        xLayoutParams = (LayoutParams) btn_ctrl.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(12) - xLayoutParams.height;
        xLayoutParams.leftMargin = dp2px(193);
        btn_ctrl.setLayoutParams(xLayoutParams);
        btn_ctrl.setVisibility(show_ctrl ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_mouse_up.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = ((LayoutParams) btn_ctrl.getLayoutParams()).topMargin;
        // Mouse up starts where ctrl ends: 193 dp plus ctrl's width, so the two sit edge to edge
        // on the same row. ctrl's width is used even when show_ctrl has hidden ctrl.
        xLayoutParams.leftMargin = dp2px(193) + btn_ctrl.getLayoutParams().width;
        btn_mouse_up.setLayoutParams(xLayoutParams);
        btn_mouse_up.setVisibility(View.VISIBLE);


        xLayoutParams = (LayoutParams) btn_space.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = ((LayoutParams) btn_ctrl.getLayoutParams()).topMargin;
        // Anchored from the right: space ends 199 dp before the overlay's right edge, which leaves
        // room for mouse down to its right.
        xLayoutParams.leftMargin = mViewWid - dp2px(199) - xLayoutParams.width;
        btn_space.setLayoutParams(xLayoutParams);
        btn_space.setVisibility(show_space ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_mouse_down.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = ((LayoutParams) btn_ctrl.getLayoutParams()).topMargin;
        // Mouse down starts one button width after space's left margin, so it sits edge to edge to
        // the right of space, on ctrl's row.
        xLayoutParams.leftMargin = ((LayoutParams) btn_space.getLayoutParams()).leftMargin + xLayoutParams.width;
        btn_mouse_down.setLayoutParams(xLayoutParams);
        btn_mouse_down.setVisibility(View.VISIBLE);


        xLayoutParams = (LayoutParams) btn_mouse_right.getLayoutParams();
        // The mouse right button uses the small dimension, unlike the keyboard buttons, and is
        // placed near the bottom-right corner below the letter cluster.
        xLayoutParams.width = smallButtonSize;
        xLayoutParams.height = smallButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(14) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(35) - xLayoutParams.width;
        btn_mouse_right.setLayoutParams(xLayoutParams);
        btn_mouse_right.setVisibility(View.VISIBLE);


        xLayoutParams = (LayoutParams) btn_mouse_left.getLayoutParams();
        xLayoutParams.width = smallButtonSize;
        xLayoutParams.height = smallButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(64) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(48) - xLayoutParams.width;
        btn_mouse_left.setLayoutParams(xLayoutParams);
        btn_mouse_left.setVisibility(View.GONE);


        // Each letter button below is anchored to the bottom and right edges, so the cluster keeps
        // its shape relative to the lower-right corner whatever the overlay size.
        xLayoutParams = (LayoutParams) btn_x.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(145) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(11) - xLayoutParams.width;
        btn_x.setLayoutParams(xLayoutParams);
        btn_x.setVisibility(show_x ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_f.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(99) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(11) - xLayoutParams.width;
        btn_f.setLayoutParams(xLayoutParams);
        btn_f.setVisibility(show_f ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_y.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(130) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(58) - xLayoutParams.width;
        btn_y.setLayoutParams(xLayoutParams);
        btn_y.setVisibility(show_y ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_t.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(108) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(106) - xLayoutParams.width;
        btn_t.setLayoutParams(xLayoutParams);
        // btn_t's visibility follows show_t_z, and its code 60 in onkeyMethod sends KEYCODE_Z.
        btn_t.setVisibility(show_t_z ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_r.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(76) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(147) - xLayoutParams.width;
        btn_r.setLayoutParams(xLayoutParams);
        btn_r.setVisibility(show_r ? View.VISIBLE : View.GONE);


        xLayoutParams = (LayoutParams) btn_e.getLayoutParams();
        xLayoutParams.width = defaultButtonSize;
        xLayoutParams.height = defaultButtonSize;
        xLayoutParams.topMargin = mViewHei - dp2px(53) - xLayoutParams.height;
        xLayoutParams.leftMargin = mViewWid - dp2px(104) - xLayoutParams.width;
        btn_e.setLayoutParams(xLayoutParams);
        btn_e.setVisibility(show_e ? View.VISIBLE : View.GONE);

    }

    /*保存的View信息 */
    public String getViewConfigState(String viewId) {
        // Takes the full key (CHANGE plus tag) and returns the saved entry, or an empty string
        // when there is none. Callers test the result with TextUtils.isEmpty.
        return preferences.getString(viewId, "");
    }

    /* 设置View位置 */
    private void setRelativeViewLocation(View view, int left, int top, int right, int bottom) {
        // Aligns the view to the parent's left and top edges so the margins become absolute
        // offsets inside the overlay. setMargins also sets the right and bottom margins to zero,
        // and any other rules already on the params stay in place.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(left, top, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /*删除已设置的控件信息*/
    public void deleteChangeViewInfo() {
        // Removes every child's entry, including the btn_x entry that initChildState tests, so the
        // next layout pass uses the defaults.
        for (String tag : mViewTagList) {
            preferences.edit().remove(CHANGE + tag).apply();
        }
    }


    /* 可进行移动View */
    private void moveView(View view, MotionEvent event) {
        // Drags the view so that its centre follows the finger, clamped so that the whole view
        // stays inside mViewWid by mViewHei. event.getX and getY are relative to the dragged view,
        // so adding its left and top gives the finger's position in overlay coordinates. Example:
        // mViewWid 1000 and a 100-wide view at left 930 touched at x 60 give cenX 990. 990 + 50
        // passes the edge, so cenX becomes 950 and the new left margin is 900.
        int cenX, cenY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A higher elevation while dragging draws the view above its siblings. UP and
                // CANCEL set it back to 0.
                view.setTranslationZ(10);
                break;
            case MotionEvent.ACTION_MOVE:
                cenX = (int) (view.getLeft() + event.getX());
                cenY = (int) (view.getTop() + event.getY());

                int viewWid = view.getWidth();
                int viewHei = view.getHeight();

                // The right and bottom checks run before the left and top checks, so for a view
                // larger than the overlay the later check wins and the view is pinned to the left
                // or top edge.
                if (cenX + viewWid / 2 >= mViewWid) {
                    cenX = mViewWid - viewWid / 2;
                }

                if (cenX < viewWid / 2) {
                    cenX = viewWid / 2;
                }

                if (cenY + viewHei / 2 >= mViewHei) {
                    cenY = mViewHei - viewHei / 2;
                }

                if (cenY < viewHei / 2) {
                    cenY = viewHei / 2;
                }

                // Halving with integer division drops a pixel for odd sizes: a 101-wide view uses
                // 50 on each side of the centre.
                int left = cenX - viewWid / 2;
                int top = cenY - viewHei / 2;
                int right = cenX + viewWid / 2;
                int bottom = cenY + viewHei / 2;
                setRelativeViewLocation(view, left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewCompat.setTranslationZ(view, 0);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The single touch handler for every wired child. In edit mode, each event goes to
        // moveView and true is returned, which consumes the gesture so no click, joystick or input
        // handling runs. Otherwise the view id picks a code that onkeyMethod understands, and the
        // touchpad returns the result of sendOnTouch. Every other path returns false.
        if (isMOVE) {
            moveView(v, event);
            return true;
        } else {
            int action = event.getAction();
            // Reset on every event, so a view without a mapping, such as the joystick or the mouse
            // left and right buttons, leaves it empty and nothing is sent.
            keyCodeText = "";
            int id = v.getId();
            // onkeyMethod acts on codes 8 and 9 only for ACTION_UP. Every other code here sends a
            // press on DOWN and a release on UP.
            if (id == R.id.btn_mouse_down) {
                keyCodeText = "8";
            } else if (id == R.id.btn_mouse_up) {
                keyCodeText = "9";
            } else if (id == R.id.btn_mouse_middle) {
                keyCodeText = "20";
            } else if (id == R.id.btn_x) {
                keyCodeText = "30";
            } else if (id == R.id.btn_y) {
                keyCodeText = "40";
            } else if (id == R.id.btn_f) {
                keyCodeText = "50";
            } else if (id == R.id.btn_t) {
                keyCodeText = "60";
            } else if (id == R.id.btn_r) {
                keyCodeText = "70";
            } else if (id == R.id.btn_e) {
                keyCodeText = "80";
            } else if (id == R.id.btn_esc) {
                keyCodeText = "90";
            } else if (id == R.id.btn_space) {
                keyCodeText = "100";
            } else if (id == R.id.btn_ctrl) {
                keyCodeText = "110";
            } else if (id == R.id.btn_enter) {
                keyCodeText = "120";
            } else if (id == R.id.fangxiang_view) {
                // The touchpad leaves here and never reaches onkeyMethod. Its true result tells
                // the framework to keep sending MOVE and UP events after DOWN.
                return sendOnTouch(v, event);
            }
            if (!TextUtils.isEmpty(keyCodeText)) {
                onkeyMethod(action, Integer.parseInt(keyCodeText), event);
            }
        }
        return false;
    }

    /*
     * 摇杆方向转换为 WASD 按键组合，keynum 记录当前按住的组合：
     * 1:D 2:D+W 3:W 4:A+W 5:A 6:A+S 7:S 8:D+S
     * 8210 为按下，8211 为抬起
     */
    protected void getShiZhiKeyStr(int fangxiang) {
        // Each call compares the new direction with keynum and sends only the difference. Keys
        // held now but not part of the new combination get 8211, keys newly needed get 8210, and
        // then keynum is updated. Example: keynum 2 (D+W) and direction 5 (A) send D up, W up and
        // A down, and set keynum to 5. A direction equal to keynum has no inner case, so repeated
        // callbacks for the same direction send nothing. Directions outside 0 to 8 are ignored,
        // and when no event listener is registered nothing is sent and keynum stays unchanged.
        if (ObreVoControlEvent.getInstance().getEvent() != null) {
            switch (fangxiang) {
                // Direction 0 releases whatever keynum holds and resets it to -1. When nothing is
                // held, only the reset happens.
                case 0:
                    //返回中心点 清空组合按键
                    switch (keynum) {
                        case 1:
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            break;
                        // This case has no break, so it falls into case 3: D+W releases D and then
                        // W before the switch ends.
                        case 2:
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                        case 3:
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            break;
                        case 5:
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            break;
                        // Two-key combinations release both keys, in the order A then W for 4, S
                        // then A for 6, and S then D for 8.
                        case 4:

                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            break;
                        case 7:
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            break;
                        case 6:
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);

                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            break;

                        case 8:
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            break;

                        default:
                            break;
                    }
                    keynum = -1;
                    break;
                // Moving to D leaves D as the only key held. Coming from D+W or D+S, only the
                // other key is released and D stays down. From a combination without D, its keys
                // are released and then D is pressed.
                case 1: // D
                    switch (keynum) {
                        case 2:// D+W
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            break;
                        case 3:// W
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;
                        case 4:// A+W
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;
                        case 5:// A
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;
                        case 6:// A+S
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;
                        case 7:// S
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;
                        case 8:// D+S
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            break;
                        // From the released state, only D is pressed.
                        case -1:
                            keynum = 1;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;

                        default:
                            break;
                    }

                    break;
                // Moving to D+W keeps whichever of D and W is already held. From D only W is
                // pressed, from W only D is pressed, and from D+S S is released and W pressed
                // while D stays down.
                case 2:// D+W
                    switch (keynum) {
                        case 1:// D
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 3:// W
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;

                        case 4:// A+W
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;

                        case 5:// A
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 6:// A+S
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 7:// S
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 8:// D+S
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        // From the released state, D and W are pressed in that order.
                        case -1:
                            keynum = 2;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        default:
                            break;
                    }
                    break;
                // Moving to W releases every held key other than W and presses W unless it is
                // already held. From D+W or A+W, only the side key is released.
                case 3:// W
                    switch (keynum) {
                        // From the released state, only W is pressed.
                        case -1:
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;
                        case 1:// D
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;
                        case 2:// D+W
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            break;
                        case 4:// A+W
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            break;
                        case 5:// A
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;
                        case 6:// A+S
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;
                        case 7:// S
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;
                        case 8:// D+S
                            keynum = 3;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        default:
                            break;
                    }
                    break;
                // Moving to A+W keeps A or W if either is held. From W only A is pressed, from A
                // only W is pressed, and from A+S S is released and W pressed while A stays down.
                case 4:// A+W
                    switch (keynum) {
                        case 1:// D
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 2:// D+W
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;

                        case 3:// W
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;

                        case 5:// A
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 6:// A+S
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 7:// S
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        case 8:// D+S
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        // From the released state, A and W are pressed in that order.
                        case -1:
                            keynum = 4;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8210);
                            break;

                        default:
                            break;
                    }
                    break;
                // Moving to A leaves A as the only key held. From A+W or A+S, only W or S is
                // released. From combinations without A, their keys are released and then A is
                // pressed.
                case 5:// A
                    switch (keynum) {
                        case 1:// D
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;
                        case 2:// D+W
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;
                        case 3:// W
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;
                        case 4:// A+W
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            break;
                        case 6:// A+S
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            break;
                        case 7:// S
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;
                        case 8:// D+S
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;
                        case -1:// 首次按下
                            keynum = 5;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;

                        default:
                            break;
                    }
                    break;
                // Moving to A+S keeps A or S if either is held. From A only S is pressed, from S
                // only A is pressed, and from D+S D is released and A pressed while S stays down.
                case 6:// A+S
                    switch (keynum) {
                        case 1:// D
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 2:// D+W
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 3:// W
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 4:// A+W
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 5:// A
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 7:// S
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;
                        case 8:// D+S
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            break;
                        // From the released state, A and S are pressed in that order.
                        case -1:
                            keynum = 6;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;

                        default:
                            break;
                    }
                    break;
                // Moving to S leaves S as the only key held. From A+S or D+S, only A or D is
                // released. From combinations without S, their keys are released and then S is
                // pressed.
                case 7:// S
                    switch (keynum) {
                        case 1:// D
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 2:// D+W
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 3:// W
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 4:// A+W
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 5:// A
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 6:// A+S
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            break;
                        case 8:// D+S
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8211);
                            break;
                        // From the released state, only S is pressed.
                        case -1:
                            keynum = 7;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;

                        default:
                            break;
                    }
                    break;
                // Moving to D+S keeps D or S if either is held. From D only S is pressed, from S
                // only D is pressed, and from D+W W is released and S pressed while D stays down.
                case 8:// D+S
                    switch (keynum) {
                        case 1:// D
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 2:// D+W
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 3:// W
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 4:// A+W
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_W,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 5:// A
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;
                        case 6:// A+S
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_A,
                                            8211);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;
                        case 7:// S
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            break;
                        // From the released state, D and S are pressed in that order.
                        case -1:
                            keynum = 8;
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_D,
                                            8210);
                            ObreVoControlEvent
                                    .getInstance()
                                    .getEvent()
                                    .onKeyBoardEvent(
                                            KeyEvent.KEYCODE_S,
                                            8210);
                            break;

                        default:
                            break;
                    }
                    break;

            }
        }
    }

    /**
     * Turns a button code from onTouch into one press or release for the event listener. Only
     * ACTION_DOWN and ACTION_UP do anything, so MOVE and other actions send nothing. Mouse-button
     * codes carry the touch position relative to the button (getX and getY), codes 8 and 9 carry
     * raw screen coordinates, and keyboard codes send an Android KeyEvent key code with 8210 for
     * press and 8211 for release. Nothing is sent when no listener is registered.
     */
    public void onkeyMethod(int action, int keyKode, MotionEvent event) {
        if (ObreVoControlEvent.getInstance().getEvent() == null) {
            return ;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                switch (keyKode) {
                    case 6:    //鼠标右键

                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8195,
                                8210,
                                (int) event.getX(),
                                (int) event.getY()
                        );
                        break;
                    case 7:    //鼠标左键

                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8194,
                                8210,
                                (int) event.getX(),
                                (int) event.getY()
                        );
                        break;

                    case 20:    //鼠标中键
                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8196,
                                8210,
                                (int) event.getX(),
                                (int) event.getY()
                        );
                        break;
                    case 30://X
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_X, 8210);
                        break;
                    case 40://Y
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_Y, 8210);
                        break;
                    case 50://F
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_F, 8210);
                        break;
                    // btn_t reaches this case through code 60 in onTouch, so its press sends
                    // KEYCODE_Z.
                    case 60://Z
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_Z, 8210);
                        break;
                    case 70://R
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_R, 8210);
                        break;
                    case 80://E
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_E, 8210);
                        break;
                    case 90://esc
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_ESCAPE, 8210);
                        break;
                    case 100://space
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_SPACE, 8210);
                        break;
                    case 110://ctrl
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_CTRL_LEFT, 8210);
                        break;
                    case 120://enter
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_ENTER, 8210);
                        break;
                    default:
                        break;
                }
                break;
            // Releases mirror the presses above, with 8211 instead of 8210, so each keyboard
            // button sends a matched press and release over one tap.
            case MotionEvent.ACTION_UP:
                switch (keyKode) {
                    case 7:

                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8194,
                                8211,
                                (int) event.getX(),
                                (int) event.getY()
                        );
                        break;
                    case 6:
                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8195,
                                8211,
                                (int) event.getX(),
                                (int) event.getY()
                        );
                        break;
                    // Codes 8 and 9, the mouse down and up buttons, have no ACTION_DOWN case. Each
                    // tap sends a single event on release, with code 8198 or 8197 and raw screen
                    // coordinates.
                    case 8:
                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8198,
                                8211,
                                (int) event.getRawX(),
                                (int) event.getRawY()
                        );
                        break;
                    case 9:
                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8197,
                                8211,
                                (int) event.getRawX(),
                                (int) event.getRawY()
                        );
                        break;

                    case 20:    //鼠标中键
                        ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(
                                8196,
                                8211,
                                (int) event.getX(),
                                (int) event.getY()
                        );
                        break;
                    case 30://X
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_X, 8211);
                        break;
                    case 40://Y
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_Y, 8211);
                        break;
                    case 50://F
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_F, 8211);
                        break;
                    case 60://Z
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_Z, 8211);
                        break;
                    case 70://R
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_R, 8211);
                        break;
                    case 80://E
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_E, 8211);
                        break;
                    case 90://esc
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_ESCAPE, 8211);
                        break;
                    case 100://space
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_SPACE, 8211);
                        break;
                    case 110://ctrl
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_CTRL_LEFT, 8211);
                        break;
                    case 120://enter
                        ObreVoControlEvent.getInstance().getEvent().onKeyBoardEvent(KeyEvent.KEYCODE_ENTER, 8211);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Running total of relative finger movement on the touchpad. It is only ever added to, so it
     * carries over from one gesture to the next and goes out with every relative-mode event.
     */
    private float touchOffsetX = 0;
    private float touchOffsetY = 0;
    /**
     * Last touch position inside the touchpad. ACTION_DOWN sets it, so the first MOVE of a gesture
     * is measured from the touch-down point rather than from where the previous gesture ended.
     */
    private float lastMoveX = 0;
    private float lastMoveY = 0;

    /**
     * Chooses the sendOnTouch mode: true reports accumulated relative movement through
     * onMouseEventKeyCode, and false reports each event's raw screen position through
     * onCustomMouseEvent.
     */
    private boolean isUseMouseMove;
    /**
     * 直接上报接下来的坐标信息。
     */
    public void setUseMouseMove(boolean isUse) {
        // Also posts a layout pass through initChildState, like the show setters.
        isUseMouseMove = isUse;
        initChildState();
    }

    /**
     * Handles the touchpad in one of two modes. For every action, including UP, it then moves the
     * pointPos marker to the finger's position inside the touchpad and makes it visible. Returning
     * true is what keeps the rest of the gesture coming to onTouch after ACTION_DOWN.
     */
    private boolean sendOnTouch(View v, MotionEvent event) {
        if (isUseMouseMove) { //带偏移量
            float offsetX = event.getX();
            float offsetY = event.getY();

            // DOWN only records the starting point and reports a button event with the current
            // totals; no movement is added.
            if (event.getAction() ==  MotionEvent.ACTION_DOWN) {
                //init move point
                lastMoveX = offsetX;
                lastMoveY = offsetY;
                onMouseKeycode(MotionEvent.ACTION_DOWN);
            } else if (event.getAction() ==  MotionEvent.ACTION_MOVE ) {
                // Example: lastMove (100, 100) and a MOVE at (110, 95) add (10, -5) to the totals.
                // The totals and the new position are then sent with code 8193 and the MOVE
                // action.
                touchOffsetX +=  (offsetX - lastMoveX);
                touchOffsetY +=  (offsetY - lastMoveY);
                lastMoveX = offsetX;
                lastMoveY = offsetY;

                if (ObreVoControlEvent.getInstance().getEvent() != null) {
                    ObreVoControlEvent
                            .getInstance()
                            .getEvent()
                            .onMouseEventKeyCode(
                                    8193,
                                    event.getAction(), touchOffsetX,
                                    touchOffsetY,
                                    lastMoveX,
                                    lastMoveY);
                }
            } else if (event.getAction() ==  MotionEvent.ACTION_UP || event.getAction() ==  MotionEvent.ACTION_CANCEL ) {
                // UP and CANCEL report the button code with the current totals. The totals are not
                // reset here.
                onMouseKeycode(event.getAction());
            }
        } else {   //使用绝对位置

            // Absolute mode forwards every action unchanged with raw screen coordinates, using
            // 8194 or 8195 depending on right-button mode.
            if (ObreVoControlEvent.getInstance().getEvent() != null) {
                if (!isRightDown) {
                    ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(8194, event.getAction(), (int) event.getRawX(), (int) event.getRawY());
                } else {
                    ObreVoControlEvent.getInstance().getEvent().onCustomMouseEvent(8195, event.getAction(), (int) event.getRawX(), (int) event.getRawY());
                }
            }
        }
        // The marker margins come from getX and getY, which are relative to the touchpad, not from
        // the raw screen coordinates sent above.
        LayoutParams xLayoutParams = (LayoutParams) pointPos.getLayoutParams();
        xLayoutParams.leftMargin = (int) event.getX();
        xLayoutParams.topMargin = (int) event.getY();
        pointPos.setLayoutParams(xLayoutParams);
        pointPos.setVisibility(View.VISIBLE);


        return true;
    }

    /**
     * 上报鼠标按键事件及当前的偏移量
     */
    private void onMouseKeycode(int action) {

        // Sends the given action with the accumulated offsets and the last position, using 8195
        // when right-button mode is on and 8194 otherwise. Nothing is sent without a listener.
        if (ObreVoControlEvent.getInstance().getEvent() == null) {
            return ;
        }

        if (!isRightDown) {
            ObreVoControlEvent.getInstance().getEvent().onMouseEventKeyCode(8194, action, touchOffsetX, touchOffsetY, lastMoveX, lastMoveY);
        } else {
            ObreVoControlEvent.getInstance().getEvent().onMouseEventKeyCode(8195, action, touchOffsetX, touchOffsetY, lastMoveX, lastMoveY);
        }

    }

    /**
     * Each show setter stores its flag and posts a layout pass. The flag only shows up if that
     * pass takes the default-layout branch, meaning no btn_x entry is saved.
     */
    public void setShow_x(boolean show_x) {
        this.show_x = show_x;
        initChildState();
    }

    public void setShow_y(boolean show_y) {
        this.show_y = show_y;
        initChildState();
    }

    public void setShow_t_z(boolean show_t_z) {
        this.show_t_z = show_t_z;
        initChildState();
    }

    public void setShow_r(boolean show_r) {
        this.show_r = show_r;
        initChildState();
    }

    public void setShow_e(boolean show_e) {
        this.show_e = show_e;
        initChildState();
    }

    public void setShow_ctrl(boolean show_ctrl) {
        this.show_ctrl = show_ctrl;
        initChildState();
    }

    public void setShow_enter(boolean show_enter) {
        this.show_enter = show_enter;
        initChildState();
    }

    public void setShow_space(boolean show_space) {
        this.show_space = show_space;
        initChildState();
    }

    public void setShow_esc(boolean show_esc) {
        this.show_esc = show_esc;
        initChildState();
    }

    public void setShow_f(boolean show_f) {
        this.show_f = show_f;
        initChildState();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void initChildState() {
        // post defers the work until the view is attached and the current layout has run, when
        // getWidth and getHeight may be non-zero. The first non-zero size is cached. If either
        // dimension is still zero, the pass does nothing, which is why setVisibility runs it again
        // when the view becomes visible.
        ObrevoMouseView mouseView = this;
        post(new Runnable() {
            @Override
            public void run() {
                if (mouseView.mViewWid == 0) {
                    mouseView.mViewWid = mouseView.getWidth();
                }
                if (mouseView.mViewHei == 0) {
                    mouseView.mViewHei = mouseView.getHeight();
                }

                // Without a size, the right- and bottom-anchored defaults would produce negative
                // margins, so the pass waits for a later call.
                if (mouseView.mViewWid == 0 || mouseView.mViewHei == 0) {
                    return;
                }

                // saveViewConfigState writes an entry for every listed tag, btn_x included, so a
                // btn_x entry means a saved layout exists. In that case the cached layout is used;
                // otherwise the computed defaults apply.
                String changeState = getViewConfigState(CHANGE + getString(R.string.btn_x));
                if (!TextUtils.isEmpty(changeState)) {
                    initCacheViewState();
                } else {
                    initDefaultViewState();
                }
            }
        });
    }

    public void updateMousePointPos(int x, int y) {
        LayoutParams xLayoutParams = (LayoutParams) pointPos.getLayoutParams();
        // Shifts the given position by half the marker size: x 300 with a 20-pixel-wide marker
        // gives leftMargin 310. The marker is not made visible here.
        xLayoutParams.leftMargin = x + xLayoutParams.width / 2;
        xLayoutParams.topMargin = y + xLayoutParams.height / 2;
        pointPos.setLayoutParams(xLayoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches always reach the children and their onTouch handling, and
        // the overlay itself never takes over a drag.
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        // Becoming visible runs the layout pass again, so a view that had no size when earlier
        // passes ran gets another chance to lay out its children.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            initChildState();
        }
    }

    public ImageView getPointPos() {
        return pointPos;
    }

    public void setPointPos(ImageView pointPos) {
        // Replaces the marker used by sendOnTouch and updateMousePointPos. Both cast its layout
        // params to RelativeLayout.LayoutParams, so the new view needs params of that type.
        this.pointPos = pointPos;
    }

}
