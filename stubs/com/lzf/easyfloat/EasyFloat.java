package com.lzf.easyfloat;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnDisplayHeight;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Stand-in for the EasyFloat library (not served): a draggable view floating over the current
 * activity's content (ShowPattern.CURRENT_ACTIVITY), kept inside a border, that snaps to the
 * nearer side when released (SidePattern.RESULT_SIDE). A tap reaches the view's own listeners.
 */
public final class EasyFloat {
    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity mActivity;
        private int mLayoutId;
        private OnInvokeView mInvokeView;
        private String mTag;
        private Animator mAnimator;
        private ShowPattern mShowPattern = ShowPattern.CURRENT_ACTIVITY;
        private SidePattern mSidePattern = SidePattern.DEFAULT;
        private int mX;
        private int mY;
        private OnDisplayHeight mDisplayHeight;
        private int mLeft;
        private int mTop;
        private int mRight = Integer.MAX_VALUE;
        private int mBottom = Integer.MAX_VALUE;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            mLayoutId = layoutId;
            mInvokeView = invokeView;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setAnimator(Animator animator) {
            mAnimator = animator;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            mShowPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            mSidePattern = sidePattern;
            return this;
        }

        public Builder setLocation(int x, int y) {
            mX = x;
            mY = y;
            return this;
        }

        public Builder setDisplayHeight(OnDisplayHeight displayHeight) {
            mDisplayHeight = displayHeight;
            return this;
        }

        public Builder setBorder(int left, int top, int right, int bottom) {
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
            return this;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void show() {
            ViewGroup content = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (mTag != null && content.findViewWithTag(mTag) != null) {
                return; // already shown
            }
            View view = LayoutInflater.from(mActivity).inflate(mLayoutId, content, false);
            view.setTag(mTag);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int bottom = mBottom;
            if (mDisplayHeight != null) {
                bottom = Math.min(bottom, mDisplayHeight.getDisplayRealHeight(mActivity));
            }
            final int maxBottom = bottom;
            view.setX(mX);
            view.setY(mY);
            if (mInvokeView != null) {
                mInvokeView.invoke(view);
            }
            if (mAnimator != null) {
                mAnimator.setTarget(view);
                mAnimator.start();
            }
            final float[] down = new float[4];
            final boolean[] dragged = new boolean[1];
            View.OnTouchListener drag = (v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        down[0] = event.getRawX();
                        down[1] = event.getRawY();
                        down[2] = view.getX();
                        down[3] = view.getY();
                        dragged[0] = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - down[0];
                        float dy = event.getRawY() - down[1];
                        if (Math.abs(dx) + Math.abs(dy) > 10) {
                            dragged[0] = true;
                        }
                        if (dragged[0]) {
                            view.setX(clamp(down[2] + dx, mLeft, mRight - view.getWidth()));
                            view.setY(clamp(down[3] + dy, mTop, maxBottom - view.getHeight()));
                        }
                        return dragged[0];
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragged[0] && mSidePattern == SidePattern.RESULT_SIDE) {
                            float center = view.getX() + view.getWidth() / 2f;
                            view.setX(center < (mLeft + Math.min(mRight, content.getWidth())) / 2f
                                    ? mLeft : Math.min(mRight, content.getWidth()) - view.getWidth());
                        }
                        return dragged[0];
                    default:
                        return false;
                }
            };
            setTouch(view, drag);
        }

        private static void setTouch(View view, View.OnTouchListener listener) {
            view.setOnTouchListener(listener);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    setTouch(group.getChildAt(i), listener);
                }
            }
        }

        private static float clamp(float value, int min, int max) {
            return Math.max(min, Math.min(value, Math.max(min, max)));
        }
    }
}
