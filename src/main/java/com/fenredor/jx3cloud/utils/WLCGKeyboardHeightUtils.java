/*
 * Measures the soft keyboard's height with an invisible popup that has zero width and full height,
 * and reports changes to one registered listener. start watches the activity's content view, and
 * once that view is attached to a window the popup is shown. Each global layout of the popup
 * compares the screen height with the bottom of the popup's visible frame. close clears the
 * listener and the stored height, stops watching, and dismisses the popup.
 */
package com.fenredor.jx3cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenredor.jx3cloud.R;
import com.obrevo.utils.WLCGScreenUtils;

/**
 * describe : 工具类：键盘高度
 */
public class WLCGKeyboardHeightUtils extends PopupWindow implements View.OnAttachStateChangeListener {
    private View popupView;
    private View parentView;
    private Activity activity;
    private KeyboardHeightListener mListener;
    private int lastKeyboardHeight;

    private WLCGKeyboardHeightUtils utils;
    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    public WLCGKeyboardHeightUtils(Activity activity) {
        super(activity);
        utils = this;
        this.activity = activity;

        LayoutInflater thisActivity = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = thisActivity.inflate(R.layout.wlcg_layout_popupwindow, null, false);

        setContentView(popupView);

        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED lets the popup's window shrink when the
        // keyboard opens, which is what makes its visible frame reflect the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering content, while full height lets the bottom of
        // its visible frame follow the top of the keyboard.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (utils.popupView != null) {
                    handleOnGlobalLayout();
                }
            }
        });
    }

    private void handleOnGlobalLayout() {
        Point screenSize = WLCGScreenUtils.getScreenDefaultSize(activity);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // A screen height of 2400 with a frame bottom of 1500 gives 900. When the frame bottom
        // reaches 2400, the result is 0.
        int keyboardHeight = screenSize.y - rect.bottom; // 计算键盘高度
        notifyKeyboardHeightChanged(keyboardHeight);
    }

    private void notifyKeyboardHeightChanged(int height) {
        //高度未变化时不重复回调
        if (lastKeyboardHeight != height){
            if (mListener != null){
                mListener.onKeyboardHeightChanged(height);
            }
        }
        // The height is stored even when no listener is set, so a listener registered later is
        // only notified at the next change.
        lastKeyboardHeight = height;
    }

    public void close() {
        mListener = null;
        lastKeyboardHeight = 0;
        parentView.removeOnAttachStateChangeListener(this);
        dismiss();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // An already shown popup is not shown again, and nothing is shown while the content view
        // has no window token.
        if (!isShowing()) {
            if (parentView.getWindowToken() != null) {
                setBackgroundDrawable(new ColorDrawable(0));
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        dismiss();
    }

    public void registerKeyboardHeightListener(KeyboardHeightListener listener) {
        mListener = listener;
    }

    public void start(){
        parentView.addOnAttachStateChangeListener(this);
    }
}
