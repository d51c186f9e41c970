/*
 * Directional pad built from eight image arms inflated from a layout: four straight arms and four
 * diagonal corners, each mapped to a code that is sent to one listener with the event action on
 * press and release. Diagonal corners also switch the two neighbouring straight arms to their
 * pressed or released images. On the up, down and left arms a press on a fully transparent pixel
 * is dropped along with its release; on the right arm such a press becomes up or down depending on
 * which half was touched. isTrans detects transparency by scaling the arm's current bitmap to the
 * arm's layout size and sampling the touched pixel.
 */
package com.eldanex.appui.gamecontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldanex.appui.R;
import com.obrevo.utils.log.WLLog;

/**
 * 十字方向键控件
 */
public class GameCrossView extends RelativeLayout implements View.OnTouchListener {

    private static String TAG = "GameCrossView";
    private ImageView shizi_down;
    private ImageView shizi_up;
    private ImageView shizi_left;
    private ImageView shizi_right;
    private ImageView upleft;
    private ImageView upright;
    private ImageView downleft;
    private ImageView downright;
    /**
     * Scratch bitmaps overwritten by every isTrans call: the arm's source image and its copy
     * scaled to the arm's size.
     */
    private Bitmap bitmap;
    private Bitmap bitmap1;
    /**
     * Set when a transparent press on the right arm was reported as up or down, so its release
     * reports the same code instead of the right arm's.
     */
    private boolean isUp = false;
    private boolean isDown = false;
    /**
     * Id of the arm whose press landed on a transparent pixel and sent no code, so its release
     * sends nothing either.
     */
    private int transPressId = View.NO_ID;
    private OnShiZiViewOnClickListener onShiZiViewOnClickListener;
    private View rootView;
    private Context context;

    public GameCrossView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GameCrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GameCrossView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's children to this view, so the lookups
        // below search them.
        rootView = LayoutInflater.from(context).inflate(R.layout.welinklib_control_shizi_view_layout,
                this, true);
        shizi_down = rootView.findViewById(R.id.shizi_down);
        shizi_up = rootView.findViewById(R.id.shizi_up);
        shizi_left = rootView.findViewById(R.id.shizi_left);
        shizi_right = rootView.findViewById(R.id.shizi_right);
        upleft = rootView.findViewById(R.id.upleft);
        upright = rootView.findViewById(R.id.upright);
        downleft = rootView.findViewById(R.id.downleft);
        downright = rootView.findViewById(R.id.downright);

        // All eight arms share this listener; onTouch tells them apart by view id.
        shizi_down.setOnTouchListener(this);
        shizi_up.setOnTouchListener(this);
        shizi_left.setOnTouchListener(this);
        shizi_right.setOnTouchListener(this);
        upleft.setOnTouchListener(this);
        upright.setOnTouchListener(this);
        downleft.setOnTouchListener(this);
        downright.setOnTouchListener(this);
    }

    /**
     * Returns true only when the touched pixel is zero, meaning fully transparent with zero
     * colour. The background is tried first as a state list whose current state is a bitmap, then
     * the foreground drawable; if neither yields a bitmap the point counts as opaque.
     */
    private boolean isTrans(ImageView imageView, MotionEvent event) {
        try {
            bitmap = ((BitmapDrawable) ((StateListDrawable) imageView.getBackground()).getCurrent()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }
        if (bitmap == null) {
            return false;

        }
        // Scaling to the layout size makes the bitmap's pixel grid match touch coordinates in the
        // view. Example: a 60 by 120 bitmap on an arm laid out 90 by 180 is scaled by 1.5, so a
        // touch at (45, 90) samples the centre.
        bitmap1 = zoomImg(bitmap, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        try {
            // A touch outside the scaled bitmap makes getPixel throw; the catch then treats the
            // point as opaque.
            int key = bitmap1.getPixel((int) event.getX(), (int) event.getY());
            if (key == 0) {
                WLLog.i(TAG,"wButtons====>透明区域"+(int) event.getX() + "---" + (int) event.getY());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showUpOrDownView(View view, MotionEvent event) {
        // Uses the laid-out height, not the bitmap height. Example: height 120 sends up for y
        // below 60 and down above it; y exactly 60 sends nothing and sets neither flag.
        float height = view.getLayoutParams().height;
        float y = event.getY();
        if (y < height / 2) {
            shizi_up.setBackgroundResource(R.drawable.juntianzi_icon_shizi_08);
            onShiZiViewOnClickListener.onViewClick(19, event.getAction());
            isUp = true;
        } else if (y > height / 2) {
            shizi_down.setBackgroundResource(R.drawable.juntianzi_icon_shizi_04);
            onShiZiViewOnClickListener.onViewClick(20, event.getAction());
            isDown = true;
        }
    }

    /**
     * Matrix scaling with filtering; the result's size is the source size times each ratio, so it
     * matches newWidth and newHeight up to rounding.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int viewId = view.getId();

        // The action is not masked. Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are handled,
        // and every other action is ignored. A cancel is reported as a release.
        switch (event.getAction()) {
            // The event is rewritten to ACTION_UP, run through the release branch, then restored,
            // so the listener sees a release and the caller gets its event back unchanged.
            case MotionEvent.ACTION_CANCEL:
                event.setAction(MotionEvent.ACTION_UP);
                onTouch(view, event);
                event.setAction(MotionEvent.ACTION_CANCEL);
                return false;
            // Diagonal presses send one code and show the pressed images on both adjoining
            // straight arms.
            case MotionEvent.ACTION_DOWN:
                if (viewId == R.id.upleft) {
                    shizi_left.setBackgroundResource(R.drawable.juntianzi_icon_shizi_07);
                    shizi_up.setBackgroundResource(R.drawable.juntianzi_icon_shizi_08);
                    onShiZiViewOnClickListener.onViewClick(268, event.getAction());
                } else if (viewId == R.id.upright) {
                    shizi_right.setBackgroundResource(R.drawable.juntianzi_icon_shizi_09);
                    shizi_up.setBackgroundResource(R.drawable.juntianzi_icon_shizi_08);
                    onShiZiViewOnClickListener.onViewClick(270, event.getAction());
                } else if (viewId == R.id.downleft) {
                    shizi_down.setBackgroundResource(R.drawable.juntianzi_icon_shizi_04);
                    shizi_left.setBackgroundResource(R.drawable.juntianzi_icon_shizi_07);
                    onShiZiViewOnClickListener.onViewClick(269, event.getAction());
                } else if (viewId == R.id.downright) {
                    shizi_down.setBackgroundResource(R.drawable.juntianzi_icon_shizi_04);
                    shizi_right.setBackgroundResource(R.drawable.juntianzi_icon_shizi_09);
                    onShiZiViewOnClickListener.onViewClick(271, event.getAction());
                } else if (viewId == R.id.shizi_down) {
                    // A transparent press records the arm so the matching ACTION_UP is swallowed,
                    // and consumes the event without sending a code.
                    if (isTrans((ImageView) view, event)) {
                        transPressId = viewId;
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(20, event.getAction());
                } else if (viewId == R.id.shizi_up) {
                    if (isTrans((ImageView) view, event)) {
                        transPressId = viewId;
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(19, event.getAction());
                } else if (viewId == R.id.shizi_left) {
                    if (isTrans((ImageView) view, event)) {
                        transPressId = viewId;
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(21, event.getAction());
                } else if (viewId == R.id.shizi_right) {
                    // 透明区域按上下半区转为上或下
                    if (isTrans((ImageView) view, event)) {
                        // transPressId is not set here, because the release must still end the up
                        // or down press through isUp and isDown.
                        showUpOrDownView(view, event);
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(22, event.getAction());
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the marker so the next press on the same arm is handled normally.
                if (viewId == transPressId) {
                    transPressId = View.NO_ID;
                    break;
                }
                // Releases restore the released images of the two adjoining arms, mirroring the
                // presses above.
                if (viewId == R.id.upleft) {
                    shizi_up.setBackgroundResource(R.drawable.juntianzi_icon_shizi_06);
                    shizi_left.setBackgroundResource(R.drawable.juntianzi_icon_shizi_01);
                    onShiZiViewOnClickListener.onViewClick(268, event.getAction());
                } else if (viewId == R.id.upright) {
                    shizi_up.setBackgroundResource(R.drawable.juntianzi_icon_shizi_06);
                    shizi_right.setBackgroundResource(R.drawable.juntianzi_icon_shizi_02);
                    onShiZiViewOnClickListener.onViewClick(270, event.getAction());
                } else if (viewId == R.id.downleft) {
                    shizi_down.setBackgroundResource(R.drawable.juntianzi_icon_shizi_03);
                    shizi_left.setBackgroundResource(R.drawable.juntianzi_icon_shizi_01);
                    onShiZiViewOnClickListener.onViewClick(269, event.getAction());
                } else if (viewId == R.id.downright) {
                    shizi_down.setBackgroundResource(R.drawable.juntianzi_icon_shizi_03);
                    shizi_right.setBackgroundResource(R.drawable.juntianzi_icon_shizi_02);
                    onShiZiViewOnClickListener.onViewClick(271, event.getAction());
                } else if (viewId == R.id.shizi_down) {
                    onShiZiViewOnClickListener.onViewClick(20, event.getAction());
                } else if (viewId == R.id.shizi_up) {
                    onShiZiViewOnClickListener.onViewClick(19, event.getAction());
                } else if (viewId == R.id.shizi_left) {
                    onShiZiViewOnClickListener.onViewClick(21, event.getAction());
                } else if (viewId == R.id.shizi_right) {
                    // Both flags are checked and cleared independently, and the right arm's own
                    // code is skipped because its press sent up or down instead.
                    if (isUp || isDown) {
                        if (isDown) {
                            shizi_down.setBackgroundResource(R.drawable.juntianzi_icon_shizi_03);
                            onShiZiViewOnClickListener.onViewClick(20, event.getAction());
                            isDown = false;
                        }
                        if (isUp) {
                            shizi_up.setBackgroundResource(R.drawable.juntianzi_icon_shizi_06);
                            onShiZiViewOnClickListener.onViewClick(19, event.getAction());
                            isUp = false;
                        }
                        return false;
                    }
                    onShiZiViewOnClickListener.onViewClick(22, event.getAction());
                }
                break;
        }
        return false;
    }

    /**
     * Must be called before the first touch, since every branch in onTouch calls the listener
     * without a null check.
     */
    public void setOnShiZiViewOnClickListener(OnShiZiViewOnClickListener onShiZiViewOnClickListener) {
        this.onShiZiViewOnClickListener = onShiZiViewOnClickListener;
    }

    /**
     * Receives a direction code and the event action, which is ACTION_DOWN or ACTION_UP, with a
     * cancel reported as ACTION_UP.
     */
    public interface OnShiZiViewOnClickListener {
        void onViewClick(int code, int eventType);
    }
}
