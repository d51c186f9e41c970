/*
 * Draws a round joystick as a square view: a fixed background circle and a smaller knob that
 * follows the finger but stays inside that circle. onSizeChanged derives the centre and both radii
 * from the view size; onTouchEvent moves the knob, clamps it and redraws. On press, move and
 * release, onTouchEvent reports angle, power and 8-way direction to one OnJoystickMoveListener.
 * getAngle and getPower store their results in lastAngle and lastPower, which getDirection then
 * reads, so the three must run in that order, as Java's left-to-right argument evaluation gives in
 * each onValueChanged call. A second press within CLICKTIME of the last release is reported as a
 * bar click, and so is its release.
 */
package com.eldanex.appui.gamecontrol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenredor.jx3cloud.R;

public class JoystickView extends View {


    /**
     * ARGB colours used when the layout omits the matching attribute.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#22ffffff");
    private static final int DEFAULT_STROKE_COLOR = Color.parseColor("#6039eaff");
    private static final int DEFAULT_BAR_BACKGROUND_COLOR = Color.parseColor("#66ffffff");
    private static final int DEFAULT_BAR_STROKE_COLOR = Color.parseColor("#6039eaff");

    /**
     * Pixel widths that also act as floors: the constructor raises smaller attribute values to
     * these.
     */
    private static final int DEFAULT_STROKE_WIDTH = 3;
    private static final int DEFAULT_BAR_STROKE_WIDTH = 2;
    private static final float DEFAULT_BAR_STROKE_RATIO = 0.66f;
    public static final long DEFAULT_LOOP_INTERVAL = 100; // in milliseconds
    /**
     * Degrees per radian (180 divided by pi), used by getAngle.
     */
    private final double RAD = 57.2957795;
    /**
     * Direction codes returned by getDirection: 1 to 8 step counterclockwise through 45 degree
     * sectors starting at the right, and 0 means the knob rests at the centre.
     */
    public final static int LEFT = 5;
    public final static int LEFT_FRONT = 4;
    public final static int FRONT = 3;
    public final static int FRONT_RIGHT = 2;
    public final static int RIGHT = 1;
    public final static int RIGHT_BOTTOM = 8;
    public final static int BOTTOM = 7;
    public final static int BOTTOM_LEFT = 6;
    /**
     * View centre in pixels, which is the knob's rest point and the origin for angle and power.
     */
    private float centerX;
    private float centerY;
    private OnJoystickMoveListener onJoystickMoveListener;
    private RectF mBackgroundRectF;
    private int mBackgroundColor;
    private RectF mBarRect;
    private RectF mBarStrokeRect;
    private int mBarBackgroundColor;
    private int mBarStrokeColor;
    private int mBarStrokeWidth;
    private float barRadius;
    private float barStrokeRadius;
    private int mStrokeColor;
    private int mStrokeWidth;
    /**
     * Radius of the background circle, and the farthest the knob centre may move from the view
     * centre.
     */
    private float joystickRadius;
    /**
     * Knob centre in view pixels, after clamping in onTouchEvent.
     */
    private int xPosition = 0;
    private int yPosition = 0;

    private long loopInterval = DEFAULT_LOOP_INTERVAL;


    private float mBarStrokeRatio;
    private Paint mStrokePaint;
    private Paint mBarPaint;

    private Handler keyHandler;
    /**
     * Besides feeding getDirection, the sign of the previous angle decides whether a knob straight
     * below the centre reads 180 or -180.
     */
    private int lastAngle = 0;
    private int lastPower = 0;
    private boolean isShowBlueBk = false;
    /**
     * True between a bar-click press reported to the listener and its release, so each bar click
     * gets exactly one down and one up.
     */
    private boolean isSendOnBarclick = false;
    public JoystickView(Context context) {
        this(context, null);
    }

    public JoystickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Reads styled attributes with defaults. Stroke widths below 3 and 2 pixels are raised to
     * those values, and a bar stroke ratio outside 0 to 1 falls back to 0.66. The Handler is bound
     * to the main looper.
     */
    public JoystickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JoystickView);
        mStrokeColor = typedArray.getColor(R.styleable.JoystickView_jbStrokeColor,DEFAULT_STROKE_COLOR);
        mBackgroundColor = typedArray.getColor(R.styleable.JoystickView_jbBackgroundColor, DEFAULT_BACKGROUND_COLOR);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.JoystickView_jbStrokeWidth, DEFAULT_STROKE_WIDTH);
        if (mStrokeWidth < DEFAULT_STROKE_WIDTH) mStrokeWidth = DEFAULT_STROKE_WIDTH;
        mBarBackgroundColor = typedArray.getColor(R.styleable.JoystickView_jbBarBackgroundColor, DEFAULT_BAR_BACKGROUND_COLOR);
        mBarStrokeColor = typedArray.getColor(R.styleable.JoystickView_jbBarStrokeColor, DEFAULT_BAR_STROKE_COLOR);
        mBarStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.JoystickView_jbBarStrokeWidth, DEFAULT_BAR_STROKE_WIDTH);
        if (mBarStrokeWidth < DEFAULT_BAR_STROKE_WIDTH) mBarStrokeWidth = DEFAULT_BAR_STROKE_WIDTH;
        mBarStrokeRatio = typedArray.getFloat(R.styleable.JoystickView_jbBarStrokeRatio, DEFAULT_BAR_STROKE_RATIO);
        if (mBarStrokeRatio < 0.0f || mBarStrokeRatio > 1.0f) mBarStrokeRatio = DEFAULT_BAR_STROKE_RATIO;
        typedArray.recycle();
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        keyHandler = new Handler(Looper.getMainLooper());
    }

    private static Bitmap coverBitmap(float scaleX, float scaleY, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Whole degrees measured from straight up, positive clockwise to the right and negative to the
     * left, in the range -180 to 180; screen y grows downward, so up means yPosition < centerY.
     * Examples relative to the centre: (10, -10) gives -45 + 90 = 45, (10, 10) gives 135, (-10,
     * -10) gives 45 - 90 = -45, and (-10, 10) gives -135. The centre itself and points straight
     * above give 0.
     */
    private int getAngle() {
        int returnValue = -1;
        if (xPosition > centerX) {
            if (yPosition < centerY) {
                returnValue = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD + 90);
            }
            else if (yPosition > centerY) {
                returnValue = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) + 90;
            }
            else {
                returnValue = 90;
            }
        }
        else if (xPosition < centerX) {
            if (yPosition < centerY) {
                returnValue = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD - 90);
            }
            else if (yPosition > centerY) {
                returnValue =  (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) - 90;
            }
            else {
                returnValue = -90;
            }
        }
        else {
            if (yPosition <= centerY) {
                returnValue = 0;
            }
            else {
                if (lastAngle < 0) {
                    returnValue = -180;
                }
                else {
                    returnValue = 180;
                }
            }
        }
        lastAngle = returnValue;
        return returnValue;
    }

    /**
     * Turns lastAngle into a counterclockwise angle a from the right, in 0 to 359, then sorts it
     * into eight 45 degree sectors centred on the direction codes. Examples: 0 gives a = 90 and
     * (112/45)+1 = 3; -90 gives 180 and 5; 135 gives 315 and 8; 100 gives 350 and 9, which wraps
     * to 1. A knob off centre by under one percent of the radius has power 0 but a nonzero angle,
     * so it still gets a direction.
     */
    private int getDirection() {
        if (lastPower == 0 && lastAngle == 0) {
            return 0;
        }
        int a = 0;
        if (lastAngle <= 0) {
            a = (lastAngle * -1) + 90;
        }
        else if (lastAngle > 0) {
            if (lastAngle <= 90) {
                a = 90 - lastAngle;
            }
            else {
                a = 360 - (lastAngle - 90);
            }
        }
        int direction = ((a + 22) / 45) + 1;
        return direction > 8 ? 1 : direction;
    }

    /**
     * Distance of the knob from the centre as a percentage of joystickRadius, truncated and capped
     * at 100; with a radius of 70, a distance of 35 gives 50.
     */
    private int getPower() {
        // Kept in lastPower, which getDirection reads: a knob pushed straight up (angle 0) is a
        // direction, only the resting knob is none.
        return lastPower = (int) (100 * Math.sqrt((xPosition - centerX)
                * (xPosition - centerX) + (yPosition - centerY)
                * (yPosition - centerY)) / joystickRadius) >= 100 ? 100
                : (int) (100 * Math.sqrt((xPosition - centerX)
                * (xPosition - centerX) + (yPosition - centerY)
                * (yPosition - centerY)) / joystickRadius);
    }
    /**
     * Uses the spec's size for EXACTLY and AT_MOST, and 200 pixels when the mode is UNSPECIFIED.
     */
    private int measure (int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Here we just use dummy default size
        result = mode == MeasureSpec.UNSPECIFIED ? 200 : size;
        return result;
    }

    /**
     * Copies the knob rectangle and shrinks it by barRadius - barStrokeRadius on each side, so the
     * ring has radius barStrokeRadius around the knob centre; with 30 and 19.8 the inset is 10.2.
     */
    private void setBarStrokeRect() {
        mBarStrokeRect = new RectF(
                mBarRect.left,
                mBarRect.top,
                mBarRect.right,
                mBarRect.bottom
        );
        mBarStrokeRect.inset(
                barRadius - barStrokeRadius,
                barRadius - barStrokeRadius
        );
    }

    /**
     * Corner radii equal half of each rectangle's side, so every drawRoundRect here draws a
     * circle: the background fill, then the outline while pressed, then the knob fill and the
     * knob's inner ring.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        mStrokePaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mBackgroundRectF, joystickRadius, joystickRadius, mStrokePaint);
        if (isShowBlueBk){
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setColor(mStrokeColor);
            mStrokePaint.setStrokeWidth(mStrokeWidth);
            canvas.drawRoundRect(mBackgroundRectF, joystickRadius, joystickRadius, mStrokePaint);
        }

        mBarPaint.setStyle(Paint.Style.FILL);
        mBarPaint.setColor(mBarBackgroundColor);
        canvas.drawRoundRect(mBarRect, barRadius, barRadius, mBarPaint);

        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setColor(mBarStrokeColor);
        mBarPaint.setStrokeWidth(mBarStrokeWidth);
        canvas.drawRoundRect(mBarStrokeRect, barStrokeRadius, barStrokeRadius, mBarPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Takes the smaller of the two measured sizes for both sides, so the view is square.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSize = measure(widthMeasureSpec);
        int heightSize = measure(heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }

    /**
     * Example for a 200 pixel view: centre (100, 100), knob radius 30, ring radius 30 * 0.66 =
     * 19.8, background radius 70. Because 0.3 plus 0.7 of the half size is the whole half size, a
     * knob pushed to the rim at 70 reaches exactly the view edge at 100. onDraw and onTouchEvent
     * both use the rectangles built here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            int size = Math.min(w, h);

            barRadius = (int) ((size / 2) * 0.3);
            barStrokeRadius = barRadius * mBarStrokeRatio;
            mBarRect = new RectF(centerX - barRadius, centerY - barRadius,
                    centerX + barRadius, centerY + barRadius);
            setBarStrokeRect();

            joystickRadius = (int) ((size / 2) * 0.7);

            mBackgroundRectF = new RectF(centerX - joystickRadius, centerY - joystickRadius,
                    centerX + joystickRadius, centerY + joystickRadius);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDown){
                if (onJoystickMoveListener != null) {
                }
            }
        }
    };
    private boolean isDown = false;
    /**
     * Time of the last release; it starts at 0, so the first press never counts as a bar click.
     */
    private long oneclicktime;
    /**
     * Window in milliseconds between a release and the next press for that press to count as a bar
     * click.
     */
    private static long CLICKTIME = 200L;
    /**
     * Always returns true, so the view keeps receiving the rest of each gesture. A touch farther
     * than joystickRadius from the centre is pulled back onto the rim along the same ray: with
     * centre (100, 100), radius 70 and a touch at (200, 100), the distance is 100 and x = 100 * 70
     * / 100 + 100 = 170.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        xPosition = (int) event.getX();
        yPosition = (int) event.getY();
        double abs = Math.sqrt((xPosition - centerX) * (xPosition - centerX)
                + (yPosition - centerY) * (yPosition - centerY));
        if (abs > joystickRadius) {
            xPosition = (int) ((xPosition - centerX) * joystickRadius / abs + centerX);
            yPosition = (int) ((yPosition - centerY) * joystickRadius / abs + centerY);
        }
        mBarRect = new RectF(xPosition - barRadius, yPosition - barRadius,
                xPosition + barRadius, yPosition + barRadius);
        setBarStrokeRect();
        invalidate();
        // On release or cancel the knob returns to the centre before reporting, so the listener
        // receives angle 0, power 0 and direction 0.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            xPosition = (int) centerX;
            yPosition = (int) centerY;
            mBarRect = new RectF(xPosition - barRadius, yPosition - barRadius,
                    xPosition + barRadius, yPosition + barRadius);
            setBarStrokeRect();

            if (onJoystickMoveListener != null){
                onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
            }
            isShowBlueBk = false;
            isDown = false;
            oneclicktime = System.currentTimeMillis();
            if (isSendOnBarclick && onJoystickMoveListener != null){
                onJoystickMoveListener.onBarClick(MotionEvent.ACTION_UP);
                isSendOnBarclick = false;
            }
        }

        // The pressed outline and the press report happen only when a listener is set; without
        // one, a press just moves the knob.
        if (onJoystickMoveListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            isDown = true;
            if (keyHandler != null){
                keyHandler.postDelayed(sendRunnable, loopInterval);
            }
            if (onJoystickMoveListener != null) {
                onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
            }
            isShowBlueBk = true;
            // a second press shortly after the last release counts as a bar click
            if (System.currentTimeMillis() - oneclicktime < CLICKTIME  && onJoystickMoveListener != null && !isSendOnBarclick){
                onJoystickMoveListener.onBarClick(event.getAction());
                isSendOnBarclick = true;
            }
        }else if (event.getAction() == MotionEvent.ACTION_MOVE && onJoystickMoveListener != null) {
            onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
        }

        return true;
    }



    /**
     * repeatInterval replaces loopInterval, the delay used when a press posts sendRunnable.
     */
    public void setOnJoystickMoveListener(OnJoystickMoveListener listener, long repeatInterval) {
        this.onJoystickMoveListener = listener;
        this.loopInterval = repeatInterval;
    }


    /**
     * Listener used to dispatch state changed callbacks
     */
    public interface OnJoystickMoveListener {
        /**
         * Called when the joystick position state changes.
         * @param angle
         * @param power
         * @param direction
         */
        void onValueChanged(int angle, int power, int direction);

        /**
         * Receives ACTION_DOWN for a press made within CLICKTIME of the previous release, and
         * ACTION_UP when that press is released.
         */
        void onBarClick(int action);

    }
}
