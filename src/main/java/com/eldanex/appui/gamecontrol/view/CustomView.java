/*
 * Image view that the user drags with one finger and resizes with a two-finger pinch inside its
 * parent, reporting each new frame to a registered callback and hiding itself on release when the
 * owner has marked it deletable. onTouch runs a small mode machine: a first touch enters drag
 * mode, a second pointer switches to zoom, and lifting the first finger locks the view until the
 * next first touch. Dragging calls layout directly and zooming calls setFrame through setScale; on
 * release the final bounds are copied into the RelativeLayout parameters. Parent size comes from a
 * posted runnable and the size limits from the first global layout, so both are zero until those
 * have run.
 */
package com.eldanex.appui.gamecontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.eldanex.appui.gamecontrol.callback.OnCustomViewTouchCallBack;

public class CustomView extends AppCompatImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = "customView";

    /**
     * 拖拉照片模式
     */
    private static final int MODE_DRAG = 1;
    /**
     * 放大缩小照片模式
     */
    private static final int MODE_ZOOM = 2;
    /**
     * 抬起后不再响应的模式
     */
    private static final int MODE_UNABLE = 3;
    /**
     * 最大拉伸倍数
     */
    private final float mMaxScale = 4.0f;
    /**
     * Raw screen coordinates of the previous touch point; each move subtracts them from the new
     * raw point, so the drag offset is measured per event, not from where the touch began.
     */
    private int xDelta;
    private int yDelta;
    // 记录模式
    private int mMode = 0;
    // 两指间当前距离
    private float currentLen;
    private float mImageWidth;
    private float mImageHeight;
    /**
     * Size limits for pinching, set to twice and half the view size seen on the first global
     * layout.
     */
    private float MAX_W;
    private float MAX_H;
    private float MIN_W;
    private float MIN_H;
    private int current_x;
    private int current_y;
    private int start_x;
    private int start_y;

    /**
     * Frame last computed by setScale, kept as fields so the final showDeleteBackground call in
     * setScale can report it.
     */
    private int current_Left;
    private int current_Top;
    private int current_Right;
    private int current_Bottom;
    private int start_Left;
    /**
     * -1 marks that onLayout has not yet recorded the first bounds.
     */
    private int start_Top = -1;
    private int start_Bottom;
    private int start_Right;
    /**
     * Set when a zoom-in left the view covering the whole parent on that axis; while set, zooming
     * out pins edges so the parent stays covered.
     */
    private boolean isControl_H;
    private boolean isControl_V;

    /**
     * Parent size read by the runnable posted in initView; zero until it runs or when there is no
     * parent, in which case the drag clamps work against a zero-sized parent.
     */
    private int parentWid;
    private int parentHeight;
    private OnCustomViewTouchCallBack mOnCustomViewTouchCallBack;

    /**
     * Guards onGlobalLayout so the zoom limits are computed once.
     */
    private boolean isFirst = false;
    /**
     * Set by the owner through setCanDelete; read and cleared only on release.
     */
    private boolean canDelete = false;

    public CustomView(Context context) {
        super(context);
        initView();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOnTouchListener(this);
        final CustomView customView = this;
        // Posting defers reading the parent size past the constructor, where getParent still
        // returns null.
        post(new Runnable() {
            @Override
            public void run() {
                View view = (View) customView.getParent();
                if (view != null) {
                    parentWid = view.getWidth();
                    parentHeight = view.getHeight();
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so the tree observer holds this view
        // only while it is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Example: a 200 by 100 view gives MAX_W 400, MAX_H 200, MIN_W 100 and MIN_H 50.
        if (!isFirst) {
            mImageHeight = getHeight();
            mImageWidth = getWidth();
            MAX_W = mImageWidth * 2;
            MAX_H = mImageHeight * 2;
            MIN_W = mImageWidth / 2;
            MIN_H = mImageHeight / 2;
            isFirst = true;
        }

    }
    /**
     * 记录初始自定义View的上下左右位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout is stored; later drags and zooms move the frame but leave these
        // values unchanged.
        if (start_Top == -1) {
            start_Top = t;
            start_Left = l;
            start_Bottom = b;
            start_Right = r;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // ACTION_MASK strips the pointer index so ACTION_POINTER_DOWN matches whichever finger
        // joins.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 单点触控 DOWN  多点触控 POINTER_DOWN
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_DRAG;
                view.requestFocus();
                if (mOnCustomViewTouchCallBack!=null) {
                    mOnCustomViewTouchCallBack.onTouchDown();
                }
                xDelta = (int) event.getRawX();
                yDelta = (int) event.getRawY();
                current_x = (int) event.getRawX();
                current_y = (int) event.getRawY();
                start_x = (int) event.getX();
                start_y = (int) (current_y - getTop());
                break;
            // 单点触控离开，移动中离开
            case MotionEvent.ACTION_UP:
                // MODE_UNABLE makes later moves and second-finger presses do nothing until a new
                // ACTION_DOWN restarts dragging.
                mMode = MODE_UNABLE;
                view.clearFocus();
                if (mOnCustomViewTouchCallBack!=null) {
                    mOnCustomViewTouchCallBack.onTouchUp();
                }
                // Copying the current frame into the layout parameters keeps the dragged and
                // zoomed position when the parent next lays out; the cast requires the parent to
                // be a RelativeLayout.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                lp.leftMargin = getLeft();
                lp.topMargin = getTop();
                lp.width = getWidth();
                lp.height = getHeight();
                deleteView(lp.leftMargin, lp.rightMargin, lp.topMargin, lp.bottomMargin);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mMode == MODE_UNABLE) {
                    return true;
                }
                // Only a second pointer starts zooming; a third leaves the mode and the reference
                // distance unchanged.
                if (event.getPointerCount() == 2) {
                    mMode = MODE_ZOOM;
                    currentLen = getLength(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX() - xDelta;
                int y = (int) event.getRawY() - yDelta;
                if (mMode == MODE_DRAG) {
                    // Example: width 200 in a parent 1000 wide keeps left at or above -100 and
                    // right at or below 1100, so at least half the view stays inside horizontally;
                    // the same rule applies vertically.
                    int left = getLeft() + x;
                    int top = getTop() + y;
                    int right = getWidth() + left;
                    int bottom = getHeight() + top;

                    /*限定边界，只有部分漏出*/
                    if (left < -getWidth() / 2) {
                        left = -getWidth() / 2;
                        right = left + getWidth();
                    }
                    if (right > parentWid + getWidth() / 2) {
                        right = parentWid + getWidth() / 2;
                        left = right - getWidth();
                    }
                    if (top < -getHeight() / 2) {
                        top = -getHeight() / 2;
                        bottom = top + getHeight();
                    }
                    if (bottom > parentHeight + getHeight() / 2) {
                        bottom = parentHeight + getHeight() / 2;
                        top = bottom - getHeight();
                    }
                    layout(left, top, right, bottom);
                    // Resetting the reference after each move makes the next offset relative to
                    // this event.
                    xDelta = (int) event.getRawX();
                    yDelta = (int) event.getRawY();
                    showDeleteBackground(left, top, right, bottom);
                } else if (mMode == MODE_ZOOM) {
                    try {
                        float newLen = getLength(event);
                        // Changes of 5 pixels or less are ignored and currentLen is left as is, so
                        // a slow pinch accumulates until it passes the threshold.
                        if (Math.abs(newLen - currentLen) > 5f) {
                            setScale(newLen / currentLen);
                            currentLen = newLen;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    private void showDeleteBackground(int left,int top,int right,int bottom){
        if (mOnCustomViewTouchCallBack!=null){
            mOnCustomViewTouchCallBack.onTouchMove(this,left, top, right, bottom);
        }
    }

    /**
     * 可删除时隐藏自身
     */
    private void deleteView(int left, int right, int top, int bottom) {
        // Clearing the flag means the owner must call setCanDelete(true) again before another
        // release hides the view.
        if (canDelete){
            setVisibility(GONE);
            canDelete = false;
        }
    }


    /**
     * Straight-line distance between the first two pointers in view coordinates.
     */
    private float getLength(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Moves each edge outward or inward by a quarter of the size change implied by ratio, so one
     * step changes the width by half of it. Example: width 200 and ratio 1.5 give (int)(200 × 0.5)
     * / 4 = 25, so left moves 25 left and right 25 right, giving 250. The limit is checked before
     * the step, so the last step can pass MAX_W or MIN_W.
     */
    void setScale(float ratio) {
        int s_widthDelta = (int) (getWidth() * Math.abs(1 - ratio)) / 4;
        int s_heightDelta = (int) (getHeight() * Math.abs(1 - ratio)) / 4;
        if (ratio > 1 && getWidth() <= MAX_W) {
            current_Left = getLeft() - s_widthDelta;
            current_Top = getTop() - s_heightDelta;
            current_Right = getRight() + s_widthDelta;
            current_Bottom = getBottom() + s_heightDelta;
            setFrame(current_Left, current_Top, current_Right, current_Bottom);
            isControl_V = current_Top <= 0 && current_Bottom >= parentHeight;
            isControl_H = current_Left <= 0 && current_Right >= parentWid;
        } else if (ratio < 1 && getWidth() >= MIN_W) {
            current_Left = getLeft() + s_widthDelta;
            current_Top = getTop() + s_heightDelta;
            current_Right = getRight() - s_widthDelta;
            current_Bottom = getBottom() - s_heightDelta;

            // Example: parent 800 high, top -20, bottom 900, delta 30: top would become 10, so it
            // is pinned to 0 and the bottom rises by 60 to 840, still covering the parent.
            if (isControl_V && current_Top > 0) {
                current_Top = 0;
                current_Bottom = getBottom() - s_heightDelta * 2;
                if (current_Bottom < parentHeight) {
                    current_Bottom = parentHeight;
                    isControl_V = false;
                }
            }
            // Mirror case: the bottom would rise above the parent's bottom, so it is pinned and
            // the top takes the whole shrink.
            if (isControl_V && current_Bottom < parentHeight) {
                current_Bottom = parentHeight;
                current_Top = getTop() + s_heightDelta * 2;
                if (current_Top > 0) {
                    current_Top = 0;
                    isControl_V = false;
                }
            }
            // Same pinning on the horizontal axis, where reaching the edge exactly also triggers
            // it.
            if (isControl_H && current_Left >= 0) {
                current_Left = 0;
                current_Right = getRight() - s_widthDelta * 2;
                if (current_Right <= parentWid) {
                    current_Right = parentWid;
                    isControl_H = false;
                }
            }
            if (isControl_H && current_Right <= parentWid) {
                current_Right = parentWid;
                current_Left = getLeft() + s_widthDelta * 2;
                if (current_Left >= 0) {
                    current_Left = 0;
                    isControl_H = false;
                }
            }
            if (isControl_H || isControl_V) {
            }
            setFrame(current_Left, current_Top, current_Right, current_Bottom);
        }
        // Reports the stored frame even when neither branch ran, in which case the values are
        // those from the previous call.
        showDeleteBackground(current_Left, current_Top, current_Right, current_Bottom);
    }

    public void setOnCustomViewTouchCallBack(OnCustomViewTouchCallBack onCustomViewTouchCallBack) {
        this.mOnCustomViewTouchCallBack = onCustomViewTouchCallBack;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
