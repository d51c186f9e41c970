/*
 * Lays out sixteen draggable CustomView controls and an edit button from an inflated layout, for
 * editing an on-screen gamepad. Fifteen of the controls are tagged, and their geometry or hidden
 * state is persisted in the "joystick_config" preferences under the key CHANGE + tag. After
 * construction, a posted task reads the view size and applies either the saved layout or computed
 * defaults. Every child reports drags back through OnCustomViewTouchCallBack, which switches the
 * edit button's drawable and flags a control as deletable while it overlaps that button. btn_MENU
 * gets touch callbacks but has no tag, so saving and restoring skip it.
 */
package com.eldanex.appui.gamecontrol.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.eldanex.appui.R;
import com.eldanex.appui.gamecontrol.callback.OnCustomHandlerControl;
import com.eldanex.appui.gamecontrol.callback.OnCustomViewTouchCallBack;

import java.util.ArrayList;
import java.util.List;

public class CustomJoystickPadView extends RelativeLayout implements OnCustomViewTouchCallBack {

    /**
     * Fired when the edit button is tapped; the host is expected to show the save dialog in
     * response.
     */
    private OnCustomHandlerControl.OnShowSaveDialogCallBack mOnShowSaveDialogCallBack;

    private SharedPreferences preferences;

    /**
     * Holds the tag strings added in addView. Each one serves both as the key for findViewWithTag
     * and as the suffix of that control's preference key.
     */
    private List<String> mViewTagList;

    private ImageView mEditBtn;

    public static final String CHANGE = "change";

    /**
     * Stored in place of geometry when a control is hidden. initCacheViewState maps it back to
     * GONE.
     */
    public static final String STATE_GONE = "gone";

    private CustomView btn_LT, btn_RT, btn_LB, btn_RB, btn_BACK, btn_START, btn_left_joystick, btn_right_joystick,
            btn_A, btn_B, btn_X, btn_Y, btn_LS, btn_RS, btn_Shizi, btn_MENU;

    /**
     * Created lazily in onTouchMove and reused, so repeated move events do not allocate new Rects.
     */
    private Rect mBtnRect, mMoveRect;

    /**
     * Set in the posted task only while still 0, so the first non-zero size read is kept. The
     * default layout measures right and bottom positions from these values.
     */
    private int mViewWid, mViewHei;

    public CustomJoystickPadView(Context context) {
        this(context, null);
    }

    public CustomJoystickPadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomJoystickPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to finish first, because the posted task reads mViewTagList and the control
        // fields that initView fills.
        initView();
        initChildState();
    }

    private void initView() {

        preferences = getContext().getSharedPreferences("joystick_config", Context.MODE_PRIVATE);

        mViewTagList = new ArrayList<>();

        LayoutInflater.from(getContext()).inflate(R.layout.custom_joystick_pad_view, this, true);

        mEditBtn = findViewById(R.id.edit);

        // findView must precede addView, because addView calls setTag on the fields that findView
        // assigns.
        findView();

        addView();

        mEditBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowSaveDialogCallBack != null)
                    mOnShowSaveDialogCallBack.onShowSaveCustomConfigDialog();
            }
        });
    }

    /**
     * Registers this view as the touch callback of every control, btn_MENU included, so any drag
     * updates the edit button.
     */
    private void findView() {

        btn_LT = findViewById(R.id.btn_LT);
        btn_LT.setOnCustomViewTouchCallBack(this);

        btn_RT = findViewById(R.id.btn_RT);
        btn_RT.setOnCustomViewTouchCallBack(this);

        btn_LB = findViewById(R.id.btn_LB);
        btn_LB.setOnCustomViewTouchCallBack(this);

        btn_RB = findViewById(R.id.btn_RB);
        btn_RB.setOnCustomViewTouchCallBack(this);

        btn_BACK = findViewById(R.id.btn_BACK);
        btn_BACK.setOnCustomViewTouchCallBack(this);

        btn_START = findViewById(R.id.btn_START);
        btn_START.setOnCustomViewTouchCallBack(this);

        btn_left_joystick = findViewById(R.id.left_joystick);
        btn_left_joystick.setOnCustomViewTouchCallBack(this);

        btn_right_joystick = findViewById(R.id.right_joystick);
        btn_right_joystick.setOnCustomViewTouchCallBack(this);

        btn_A = findViewById(R.id.btn_A);
        btn_A.setOnCustomViewTouchCallBack(this);

        btn_B = findViewById(R.id.btn_B);
        btn_B.setOnCustomViewTouchCallBack(this);

        btn_X = findViewById(R.id.btn_X);
        btn_X.setOnCustomViewTouchCallBack(this);

        btn_Y = findViewById(R.id.btn_Y);
        btn_Y.setOnCustomViewTouchCallBack(this);

        btn_LS = findViewById(R.id.btn_LS);
        btn_LS.setOnCustomViewTouchCallBack(this);

        btn_RS = findViewById(R.id.btn_RS);
        btn_RS.setOnCustomViewTouchCallBack(this);

        btn_Shizi = findViewById(R.id.btn_Shizi);
        btn_Shizi.setOnCustomViewTouchCallBack(this);

        btn_MENU = findViewById(R.id.btn_MENU);
        btn_MENU.setOnCustomViewTouchCallBack(this);

    }

    /**
     * Each control's tag and the matching mViewTagList entry come from the same string resource.
     * That keeps findViewWithTag(s) and the preference key CHANGE + s consistent for the same
     * control.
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
        btn_left_joystick.setTag(getString(R.string.obrevo_game_check_left));
        btn_right_joystick.setTag(getString(R.string.obrevo_game_check_right));

        mViewTagList.add(getString(R.string.obrevo_game_check_START));
        mViewTagList.add(getString(R.string.obrevo_game_check_X));
        mViewTagList.add(getString(R.string.obrevo_game_check_B));
        mViewTagList.add(getString(R.string.obrevo_game_check_Y));
        mViewTagList.add(getString(R.string.obrevo_game_check_A));
        mViewTagList.add(getString(R.string.obrevo_game_check_LS));
        mViewTagList.add(getString(R.string.obrevo_game_check_RS));
        mViewTagList.add(getString(R.string.obrevo_game_check_LB));
        mViewTagList.add(getString(R.string.obrevo_game_check_RB));
        mViewTagList.add(getString(R.string.obrevo_game_check_LT));
        mViewTagList.add(getString(R.string.obrevo_game_check_RT));
        mViewTagList.add(getString(R.string.obrevo_game_check_BACK));
        mViewTagList.add(getString(R.string.obrevo_game_check_shizi));
        mViewTagList.add(getString(R.string.obrevo_game_check_left));
        mViewTagList.add(getString(R.string.obrevo_game_check_right));

    }

    private void initChildState() {
        // In the constructor, getWidth and getHeight are still 0. Deferring with post runs the
        // task later on the UI thread, when the view has normally been measured.
        post(new Runnable() {
            @Override
            public void run() {
                if (mViewWid == 0)
                    mViewWid = getWidth();

                if (mViewHei == 0)
                    mViewHei = getHeight();

                // The START key works as a marker. saveCurrentViewStateSetting writes a key for
                // every tag, including START, and deleteChangeViewInfo removes them all. A
                // non-empty value therefore means a saved layout exists.
                if (!TextUtils.isEmpty(getViewConfigState(CHANGE + getString(R.string.obrevo_game_check_START))))
                    initCacheViewState();
                else
                    initDefaultViewState();
            }
        });
    }

    //初始化缓存的控件状态
    private void initCacheViewState() {

        // A missing or empty value leaves that control exactly as it is. Any exception for one tag
        // (a malformed string, a missing view) is swallowed, so the remaining controls still load.
        for (String s : mViewTagList) {
            try {
                View mView = findViewWithTag(s);
                LayoutParams param = (LayoutParams) mView.getLayoutParams();
                String values = getViewConfigState(CHANGE + s);
                if (!TextUtils.isEmpty(values)) {
                    if (values.equals(STATE_GONE))
                        mView.setVisibility(GONE);
                    else {
                        mView.setVisibility(VISIBLE);
                        // Only fields 0, 1, 4 and 5 are used; the stored right and bottom margins
                        // are ignored. For example, "120:40:0:0:96:48" gives leftMargin 120,
                        // topMargin 40, width 96 and height 48.
                        String[] value = values.split(":");
                        param.leftMargin = Integer.parseInt(value[0]);
                        param.topMargin = Integer.parseInt(value[1]);
                        param.width = Integer.parseInt(value[4]);
                        param.height = Integer.parseInt(value[5]);
                        mView.setLayoutParams(param);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    //初始化默认的状态
    private void initDefaultViewState() {
        // Converts the dimension resources to pixel sizes. The margins below are converted
        // separately with dp2px.
        int small_rocker_diameter = getResources().getDimensionPixelOffset(R.dimen.custom_pad_small_rocker_diameter);
        int button_long = getResources().getDimensionPixelOffset(R.dimen.custom_pad_button_long);
        int button_width = getResources().getDimensionPixelOffset(R.dimen.custom_pad_button_width);
        getResources().getDimensionPixelOffset(R.dimen.custom_pad_spare_size);
        int rocker_diameter = getResources().getDimensionPixelOffset(R.dimen.custom_pad_rocker_diameter);
        int big_rocker_diameter = getResources().getDimensionPixelOffset(R.dimen.custom_pad_big_rocker_diameter);
        int menu_button_diameter = getResources().getDimensionPixelOffset(R.dimen.custom_pad_menu_button_diameter);
        int rocker_button_diameter = getResources().getDimensionPixelOffset(R.dimen.custom_pad_rocker_button_diameter);

        LayoutParams param = (LayoutParams) btn_LT.getLayoutParams();
        param.width = button_long;
        param.height = button_width;
        param.topMargin = dp2px(39);
        param.leftMargin = dp2px(29);
        btn_LT.setLayoutParams(param);
        btn_LT.setVisibility(VISIBLE);

        param = (LayoutParams) btn_LB.getLayoutParams();
        param.width = button_long;
        param.height = button_width;
        param.topMargin = dp2px(75);
        param.leftMargin = dp2px(64);
        btn_LB.setLayoutParams(param);
        btn_LB.setVisibility(VISIBLE);

        param = (LayoutParams) btn_RT.getLayoutParams();
        param.width = button_long;
        param.height = button_width;
        param.topMargin = dp2px(39);
        // RT mirrors LT across the vertical centre: left = width − 29dp − button width. For
        // example, with mViewWid 1080, 29dp = 58px and width 100, leftMargin = 1080 − 58 − 100 =
        // 922.
        param.leftMargin = mViewWid - dp2px(29) - param.width;
        btn_RT.setLayoutParams(param);
        btn_RT.setVisibility(VISIBLE);

        param = (LayoutParams) btn_RB.getLayoutParams();
        param.width = button_long;
        param.height = button_width;
        param.topMargin = dp2px(75);
        param.leftMargin = mViewWid - dp2px(64) - param.width;
        btn_RB.setLayoutParams(param);
        btn_RB.setVisibility(VISIBLE);

        param = (LayoutParams) btn_BACK.getLayoutParams();
        param.width = button_long;
        param.height = button_width;
        param.topMargin = dp2px(16);
        param.leftMargin = dp2px(236);
        btn_BACK.setLayoutParams(param);
        btn_BACK.setVisibility(VISIBLE);

        param = (LayoutParams) btn_START.getLayoutParams();
        param.width = button_long;
        param.height = button_width;
        param.topMargin = dp2px(16);
        param.leftMargin = mViewWid - dp2px(236) - param.width;
        btn_START.setLayoutParams(param);
        btn_START.setVisibility(VISIBLE);

        LayoutParams left_joystick = (LayoutParams) btn_left_joystick.getLayoutParams();
        left_joystick.width = rocker_diameter;
        left_joystick.height = rocker_diameter;
        // Anchors the joystick to the bottom edge: top = view height − 6dp − diameter. That leaves
        // a 6dp gap below it.
        left_joystick.topMargin = mViewHei - dp2px(6) - left_joystick.height;
        left_joystick.leftMargin = dp2px(12);
        btn_left_joystick.setLayoutParams(left_joystick);
        btn_left_joystick.setVisibility(VISIBLE);

        LayoutParams right_joystick = (LayoutParams) btn_right_joystick.getLayoutParams();
        right_joystick.width = big_rocker_diameter;
        right_joystick.height = big_rocker_diameter;
        right_joystick.topMargin = mViewHei - dp2px(16) - right_joystick.height;
        right_joystick.leftMargin = mViewWid - dp2px(182) - right_joystick.width;
        btn_right_joystick.setLayoutParams(right_joystick);
        btn_right_joystick.setVisibility(VISIBLE);

        param = (LayoutParams) btn_LS.getLayoutParams();
        param.width = rocker_button_diameter;
        param.height = rocker_button_diameter;
        param.topMargin = mViewHei - dp2px(143) - param.height;
        param.leftMargin = dp2px(15);
        btn_LS.setLayoutParams(param);
        btn_LS.setVisibility(VISIBLE);

        param = (LayoutParams) btn_RS.getLayoutParams();
        param.width = rocker_button_diameter;
        param.height = rocker_button_diameter;
        // Reuses LS's top margin so both stick buttons sit on the same row. LS must therefore be
        // laid out first.
        param.topMargin = ((LayoutParams) btn_LS.getLayoutParams()).topMargin;
        param.leftMargin = mViewWid - dp2px(15) - param.width;
        btn_RS.setLayoutParams(param);
        btn_RS.setVisibility(VISIBLE);

        param = (LayoutParams) btn_Shizi.getLayoutParams();
        param.width = small_rocker_diameter;
        param.height = small_rocker_diameter;
        param.topMargin = mViewHei - dp2px(10) - param.height;
        // Places the control 28dp to the right of the left joystick's right edge. It depends on
        // left_joystick having been filled in above.
        param.leftMargin = left_joystick.leftMargin + left_joystick.width + dp2px(28);
        btn_Shizi.setLayoutParams(param);
        btn_Shizi.setVisibility(VISIBLE);

        LayoutParams btn_B_param = (LayoutParams) btn_B.getLayoutParams();
        btn_B_param.width = menu_button_diameter;
        btn_B_param.height = menu_button_diameter;
        btn_B_param.topMargin = mViewHei - dp2px(44) - btn_B_param.height;
        btn_B_param.leftMargin = mViewWid - dp2px(15) - btn_B_param.width;
        btn_B.setLayoutParams(btn_B_param);
        btn_B.setVisibility(VISIBLE);

        LayoutParams btn_Y_param = (LayoutParams) btn_Y.getLayoutParams();
        btn_Y_param.width = menu_button_diameter;
        btn_Y_param.height = menu_button_diameter;
        btn_Y_param.topMargin = mViewHei - dp2px(81) - btn_Y_param.height;
        btn_Y_param.leftMargin = mViewWid - dp2px(51) - btn_Y_param.width;
        btn_Y.setLayoutParams(btn_Y_param);
        btn_Y.setVisibility(VISIBLE);

        LayoutParams btn_X_param = (LayoutParams) btn_X.getLayoutParams();
        btn_X_param.width = menu_button_diameter;
        btn_X_param.height = menu_button_diameter;
        // X shares B's row, and A below shares Y's left margin. B and Y must be computed before X
        // and A.
        btn_X_param.topMargin = btn_B_param.topMargin;
        btn_X_param.leftMargin = mViewWid - dp2px(89) - btn_X_param.width;
        btn_X.setLayoutParams(btn_X_param);
        btn_X.setVisibility(VISIBLE);

        LayoutParams btn_A_param = (LayoutParams) btn_A.getLayoutParams();
        btn_A_param.width = menu_button_diameter;
        btn_A_param.height = menu_button_diameter;
        btn_A_param.topMargin = mViewHei - dp2px(6) - btn_A_param.height;
        btn_A_param.leftMargin = btn_Y_param.leftMargin;
        btn_A.setLayoutParams(btn_A_param);
        btn_A.setVisibility(VISIBLE);
    }

    //取消设置
    public void cancelSetting() {
        // Reverts unsaved drags by reloading the saved layout when the START marker exists.
        // Otherwise it falls back to the defaults.
        if (!TextUtils.isEmpty(getViewConfigState(CHANGE + getString(R.string.obrevo_game_check_START))))
            initCacheViewState();
        else
            initDefaultSetting();
    }

    //恢复默认设置
    public void initDefaultSetting() {
        // Applies the default positions and then deletes every saved key, so the next construction
        // also starts from the defaults.
        initDefaultViewState();
        deleteChangeViewInfo();
    }

    //保存当前设置
    public void saveCurrentViewStateSetting() {
        // Calling findViewWithTag for each listed tag relies on addView having tagged that
        // control. Hidden controls are written with apply(), and geometry is written synchronously
        // with commit().
        for (String s : mViewTagList) {
            View mView = findViewWithTag(s);
            if (mView.getVisibility() == GONE) {
                preferences.edit().putString(CHANGE + s, STATE_GONE).apply();
            } else {
                LayoutParams param = (LayoutParams) mView.getLayoutParams();
                // Writes six colon-separated fields: left, top, right and bottom margins, then
                // width and height. initCacheViewState reads this format back.
                preferences.edit().putString(CHANGE + s, param.leftMargin + ":" + param.topMargin + ":" +
                        param.rightMargin + ":" + param.bottomMargin + ":" + param.width + ":" + param.height).commit();
            }
        }
    }

    @Override
    public void onTouchDown() {
        // While a drag is active the edit button shows the drag drawable, signalling that it can
        // act as a drop target.
        mEditBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.appui_pad_edit_drag));
    }

    @Override
    public void onTouchMove(CustomView view, int left, int top, int right, int bottom) {
        if (mBtnRect == null)
            mBtnRect = new Rect();
        if (mMoveRect == null)
            mMoveRect = new Rect();

        // The edit button's bounds are in this layout's coordinates, and the move bounds come
        // straight from the dragged child.
        mBtnRect.set(mEditBtn.getLeft(), mEditBtn.getTop(), mEditBtn.getRight(), mEditBtn.getBottom());
        mMoveRect.set(left, top, right, bottom);
        boolean isCollision = false;
        // The overlap test uses strict inequalities, so edges that only touch do not count. For
        // example, a button spanning 0..100 and a control starting at left 100 give 100 > 100,
        // which is false, so there is no collision.
        if (mMoveRect.top < mBtnRect.bottom && mBtnRect.top < mMoveRect.bottom && mBtnRect.left < mMoveRect.right && mBtnRect.right > mMoveRect.left) {
            mEditBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.appui_pad_edit_delete));
            isCollision = true;
        } else
            mEditBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.appui_pad_edit_drag));
        // Updates the dragged view on every move event, so its deletable flag follows the latest
        // overlap result.
        view.setCanDelete(isCollision);
    }

    @Override
    public void onTouchUp() {
        // When the touch is released, the edit button goes back to its normal drawable.
        mEditBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.appui_pad_edit_normal));
    }

    //删除改变控件的位置信息
    private void deleteChangeViewInfo() {
        for (String s : mViewTagList) {
            preferences.edit().remove(CHANGE + s).commit();
        }
    }

    //获取控件缓存的设置信息
    private String getViewConfigState(String key) {
        // The empty-string default makes a missing key read as empty. Callers treat that as "no
        // saved state".
        return preferences.getString(key, "");
    }

    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 29dp at density
        // 1.5 gives 43.5 + 0.5 = 44 → 44px.
        return (int) (dp * density + 0.5f);
    }

    private String getString(int id) {
        return getContext().getString(id);
    }

    public void setOnShowSaveDialogCallBack(OnCustomHandlerControl.OnShowSaveDialogCallBack onShowSaveDialogCallBack) {
        this.mOnShowSaveDialogCallBack = onShowSaveDialogCallBack;
    }

}
