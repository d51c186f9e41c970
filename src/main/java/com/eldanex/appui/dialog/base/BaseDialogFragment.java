/*
 * Base for full-screen dialog fragments. Subclasses supply a layout ID and three init hooks. The
 * base inflates the layout, wires a root click that may dismiss, and runs initView, initData and
 * initListener in that order once the activity exists. The style is set in onCreate, before the
 * dialog window is built. When the device reports a navigation bar,
 * WLCGScreenUtils.hideBottomUIMenu is applied to the window, and applied again whenever the system
 * bars become visible. Results go back through the generic OnDialogClick field, where T is the
 * value type a subclass delivers.
 */
package com.eldanex.appui.dialog.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obrevo.utils.WLCGScreenUtils;
import com.eldanex.appui.R;
import com.eldanex.appui.dialog.callback.OnDialogClick;

import java.lang.reflect.Method;

/**
 * 描述：Dialog基类
 */
public abstract class BaseDialogFragment<T> extends SolveLeakDialogFragment {
    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    protected String TAG = getClass().getSimpleName();
    protected FragmentActivity mActivity;
    protected View mRootView;
    protected OnDialogClick<T> mOnDialogClick;
    /**
     * Read by onRootViewClick. It is true by default, so a click on the root view dismisses unless
     * a caller turns it off.
     */
    protected boolean canOutSideBackDismiss = true;

    /**
     * 获取自定义的布局文件ID
     *
     * @return id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * try to reflect to test  has the navigation bar show
     */
    @SuppressLint("PrivateApi")
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such bool resource, so the resource
        // value is read only for a positive ID.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try{
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get",String.class);
            // The static SystemProperties.get is invoked by reflection. A value of "1" forces no
            // bar and "0" forces a bar, while any other value, or any exception, keeps the
            // resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass,"qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch(Exception e){
            // fall back to the resource value
        }
        return hasNavigationBar;
    }


    private static boolean isAndroidBox(){
        // Returns true only when the lowercased device model contains one of the two listed
        // substrings; an empty model gives false.
        String deviceModel = Build.MODEL.toLowerCase();
        if (TextUtils.isEmpty(deviceModel)){
            return false;
        }
        if (deviceModel.contains("cm201") ||
                deviceModel.contains("hg680")){
            return true;
        }
        return false;
    }

    /**
     * 触摸页面执行
     */
    protected void onRootViewClick() {
        // Runs for clicks on the root view that no child consumes. With canOutSideBackDismiss
        // false, such clicks do nothing.
        if (canOutSideBackDismiss) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it sits in onCreate. Subclasses
        // change the result by overriding getStyle and getStyleId.
        setStyle(getStyle(), getStyleId());//设置样式
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns quietly if this fragment is already added, instead of adding the same instance a
        // second time.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    protected int getStyle() {
        return DialogFragment.STYLE_NO_FRAME;
    }

    protected int getStyleId() {
        return R.style.FullScreenDialogStyle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Assigns mRootView, which every subclass's initView uses to look up its views.
        mRootView = inflater.inflate(getLayoutId(), container, true);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRootViewClick();
            }
        });
        // setOnClickListener makes the root clickable; this line keeps the root from being a focus
        // target itself.
        mRootView.setFocusable(false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // The window handling runs only when the activity is attached and the device reports a
        // navigation bar.
        if(mActivity != null && checkDeviceHasNavigationBar(mActivity)) {
            Window window = getDialog().getWindow();
            WLCGScreenUtils.hideBottomUIMenu(window);
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30, the insets listener calls hideBottomUIMenu again whenever the
                // system bars are visible, and returns the insets unchanged.
                decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        if(insets.isVisible(WindowInsets.Type.systemBars())) {
                            WLCGScreenUtils.hideBottomUIMenu(window);
                        }
                        return insets;
                    }
                });
            } else {
                // Before API 30, a visibility change back to SYSTEM_UI_FLAG_VISIBLE (value 0, no
                // flags set) triggers hideBottomUIMenu again.
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            WLCGScreenUtils.hideBottomUIMenu(window);
                        }
                    }
                });
            }
        }
        // Back presses and outside touches no longer cancel the dialog. Dismissal goes through
        // onRootViewClick or the subclass's own buttons.
        setCancelable(false);
        // Order matters: views bound in initView are used by initData. Listeners attached last do
        // not fire for state set in initData, e.g. the initial radio check in
        // ChangeGameControlDialog.
        initView();
        initData();
        initListener();
    }

    public void setOnDialogClick(OnDialogClick<T> mOnDialogClick) {
        this.mOnDialogClick = mOnDialogClick;
    }

    /**
     * @param gravity Gravity.CENTER ,Gravity.BOTTOM,Gravity.TOP,Gravity.LEFT,Gravity.RIGHT
     */
    protected void initGravity(int gravity) {
        // -1 marks gravities with no matching animation. Combined values such as Gravity.TOP |
        // Gravity.CENTER_HORIZONTAL reach default, so the window gravity changes but its animation
        // is left as it was.
        int windowAnimationsStyle = -1;
        switch (gravity) {
            case Gravity.CENTER:
                windowAnimationsStyle = R.style.centerAnimationsStyle;
                break;
            case Gravity.BOTTOM:
                windowAnimationsStyle = R.style.bottomAnimationsStyle;
                break;
            case Gravity.TOP:
                windowAnimationsStyle = R.style.topAnimationsStyle;
                break;
            case Gravity.LEFT:
                windowAnimationsStyle = R.style.leftAnimationsStyle;
                break;
            case Gravity.RIGHT:
                windowAnimationsStyle = R.style.rightAnimationsStyle;
                break;
            default:
                break;
        }
        // Needs the dialog window, so call this only once the dialog exists, for example from
        // initView.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.gravity = gravity;
        if (windowAnimationsStyle != -1) {
            lParams.windowAnimations = windowAnimationsStyle;
        }
        window.setAttributes(lParams);
    }

    public void setCanOutSideBackDismiss(boolean canOutSideBackDismiss) {
        this.canOutSideBackDismiss = canOutSideBackDismiss;
    }

    public boolean isShowing() {
        // False when there is no dialog yet or when it is not currently showing.
        return getDialog() != null && getDialog().isShowing();
    }
}
