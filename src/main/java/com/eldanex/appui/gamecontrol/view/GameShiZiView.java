/*
 * Turns a cross-shaped pad of eight image buttons (four arrows and four diagonal corners) into
 * directional KeyEvent key codes, and hands each key with its touch action to the single
 * OnShiZiViewOnClickListener. initView inflates the layout and sends every button's touches to
 * onTouch. On press and on release, onTouch picks the key from the touched view's id and, for a
 * corner, repaints the two neighbouring arrows. An arrow press first asks isTrans whether the
 * finger hit a transparent pixel of the arrow image: up, down and left then send nothing for the
 * whole press, while the right arrow routes that area to up or down through showUpOrDownView.
 * State shared between a press and its release lives in transPressId, isUp and isDown.
 */
package com.eldanex.appui.gamecontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenredor.jx3cloud.R;
import com.obrevo.utils.log.WLLog;

public class GameShiZiView extends RelativeLayout implements View.OnTouchListener{

    /**
     * The four arrow buttons and four corner buttons, all found by id in initView; downright is
     * the down-right corner.
     */
    private ImageView shizi_down,shizi_up,shizi_left,shizi_right,up_left,up_right,down_left,downright;

    private static String TAG = GameShiZiView.class.getSimpleName();

    private Context context;

    private View rootView;
    /**
     * Set by showUpOrDownView when a press on the right arrow's transparent area was sent as up or
     * down, so the release of that press sends the matching key instead of right; it is cleared on
     * that release.
     */
    private boolean isUp = false;
    private boolean isDown = false;
    /**
     * Id of the arrow whose press landed on a transparent pixel and sent no key, so its release
     * sends nothing either.
     */
    private int transPressId = View.NO_ID;

    /**
     * Last source bitmap and its rescaled copy from isTrans, overwritten on each call.
     */
    private Bitmap bitmap;
    private Bitmap bitmap1;


    public GameShiZiView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GameShiZiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GameShiZiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Inflating with attachToRoot true makes rootView this layout itself, with the buttons as its
     * children; all eight buttons share this view as touch listener, so onTouch must tell them
     * apart by id.
     */
    private void initView(){
        rootView = LayoutInflater.from(context).inflate(R.layout.game_shizi_view,this,true);

        shizi_down = rootView.findViewById(R.id.shizi_down);
        shizi_up = rootView.findViewById(R.id.shizi_up);
        shizi_left = rootView.findViewById(R.id.shizi_left);
        shizi_right = rootView.findViewById(R.id.shizi_right);
        up_left = rootView.findViewById(R.id.up_left);
        up_right = rootView.findViewById(R.id.up_right);
        down_left = rootView.findViewById(R.id.down_left);
        downright = rootView.findViewById(R.id.down_right);

        shizi_down.setOnTouchListener(this);
        shizi_up.setOnTouchListener(this);
        shizi_left.setOnTouchListener(this);
        shizi_right.setOnTouchListener(this);
        up_left.setOnTouchListener(this);
        up_right.setOnTouchListener(this);
        down_left.setOnTouchListener(this);
        downright.setOnTouchListener(this);


    }




    /**
     * Returns true only when the touch point falls on a pixel whose ARGB value is 0 in the button
     * image scaled to the button's layout size. The image comes from the current state of a
     * StateListDrawable background, or else from the ImageView's own drawable. If neither cast
     * works, or the point lies outside the scaled bitmap so that getPixel throws, the touch counts
     * as opaque and false is returned.
     */
    private boolean isTrans(ImageView iv,MotionEvent event){
       try {
           bitmap = ((BitmapDrawable) ((StateListDrawable) iv.getBackground()).getCurrent()).getBitmap();
       } catch (Exception e) {
           e.printStackTrace();
           try {
               bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
           } catch (Exception e1) {
               e1.printStackTrace();
               return false;
           }
       }
       if (bitmap == null){
           return false;
       }
       // Scaling to the layout width and height lets the event coordinates, which are relative to
       // the button, index the bitmap directly. For example, a 60x120 image in a button laid out
       // at 90x180 is scaled by 1.5, so a touch at (45, 90) reads source pixel (30, 60). This
       // needs fixed pixel sizes in the layout params.
       bitmap1 = zoomImg(bitmap,iv.getLayoutParams().width, iv.getLayoutParams().height);
       try {
           if (bitmap1.getPixel((int)event.getX(), (int)event.getY()) == 0){
               WLLog.i(TAG, "wButtons====>透明区域" +  (int)event.getX()+"---"+(int)event.getY());
               return true;
           }
       } catch (Exception e) {
           e.printStackTrace();
           return false;
       }
       return false;
   }

    /**
     * Splits the right arrow at half its layout height: with a height of 120, a y of 40 sends up
     * and a y of 80 sends down, each with the press's action, and sets isUp or isDown for the
     * release. A y of exactly 60 matches neither branch and sends no key on the press.
     */
    private void showUpOrDownView(View view,MotionEvent event) {

        float height = view.getLayoutParams().height;
        float y = event.getY();
        if (y < height/2){
            shizi_up.setBackgroundResource(R.mipmap.bt_arrow_4);
            onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP,event.getAction());
            isUp = true;
        }else if (y > height/2){
            shizi_down.setBackgroundResource(R.mipmap.bt_arrow_3);
            onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN,event.getAction());
            isDown = true;
        }
    }


    private OnShiZiViewOnClickListener onShiZiViewOnClickListener;


    /**
     * Scales bm by newWidth/width and newHeight/height through a Matrix, so the result is about
     * newWidth by newHeight; for example, 100x50 to 200x25 gives factors 2 and 0.5. The filter
     * flag is true, so scaled pixels are smoothed.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight) {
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


    /**
     * Dispatches one touch event by the view's id. The listener is called without a null check, so
     * setOnShiZiViewOnClickListener must run before the first touch. Only a transparent arrow
     * press returns true; every other path returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:


                // A corner press sends its diagonal key code and swaps the backgrounds of its two
                // adjacent arrows, which the matching corner branch under ACTION_UP swaps back.
                if (id == R.id.up_left){
                    shizi_left.setBackgroundResource(R.mipmap.bt_arrow_forward_normal_1);
                    shizi_up.setBackgroundResource(R.mipmap.bt_arrow_4);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP_LEFT,event.getAction());

                } else if (id == R.id.up_right){
                    shizi_right.setBackgroundResource(R.mipmap.bt_arrow_forward_2);
                    shizi_up.setBackgroundResource(R.mipmap.bt_arrow_4);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP_RIGHT,event.getAction());

                } else if (id == R.id.down_left){
                    shizi_down.setBackgroundResource(R.mipmap.bt_arrow_3);
                    shizi_left.setBackgroundResource(R.mipmap.bt_arrow_forward_normal_1);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN_LEFT,event.getAction());


                } else if (id == R.id.down_right){
                    shizi_down.setBackgroundResource(R.mipmap.bt_arrow_3);
                    shizi_right.setBackgroundResource(R.mipmap.bt_arrow_forward_2);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN_RIGHT,event.getAction());


                } else if (id == R.id.shizi_down){

                    // Remembering the id lets the release branch skip this arrow's up event, so
                    // the listener never sees a release without a matching press.
                    if (isTrans((ImageView) view,event)){
                        transPressId = id;
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN,event.getAction());



                } else if (id == R.id.shizi_up){

                    if (isTrans((ImageView) view,event)){
                        transPressId = id;
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP,event.getAction());


                } else if (id == R.id.shizi_left){

                    if (isTrans((ImageView) view,event)){
                        transPressId = id;
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_LEFT,event.getAction());

                } else if (id == R.id.shizi_right){

                    // transparent area of the right arrow is treated as up/down
                    if (isTrans((ImageView) view,event)){
                        showUpOrDownView(view,event);
                        return true;
                    }
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_RIGHT,event.getAction());


                }


                break;
            case MotionEvent.ACTION_MOVE:


                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is released like a lifted finger.
                event.setAction(MotionEvent.ACTION_UP);
            // Also reached from ACTION_CANCEL, which has no break, so every key sent from here
            // carries ACTION_UP.
            case MotionEvent.ACTION_UP:
                // The release of an arrow whose press hit a transparent pixel only clears
                // transPressId. Only one id is held, so this covers one such press at a time.
                if (id == transPressId){
                    transPressId = View.NO_ID;
                    break;
                }
                if (id == R.id.up_left){
                    shizi_up.setBackgroundResource(R.mipmap.bt_arrow_6);
                    shizi_left.setBackgroundResource(R.mipmap.bt_arrow_forward_normal);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP_LEFT,event.getAction());

                }else if (id == R.id.up_right){
                    shizi_up.setBackgroundResource(R.mipmap.bt_arrow_6);
                    shizi_right.setBackgroundResource(R.mipmap.bt_arrow_forward);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP_RIGHT,event.getAction());

                }else if (id == R.id.down_left){
                    shizi_down.setBackgroundResource(R.mipmap.bt_arrow_3_);
                    shizi_left.setBackgroundResource(R.mipmap.bt_arrow_forward_normal);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN_LEFT,event.getAction());

                }else if (id == R.id.down_right) {
                    shizi_down.setBackgroundResource(R.mipmap.bt_arrow_3_);
                    shizi_right.setBackgroundResource(R.mipmap.bt_arrow_forward);
                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN_RIGHT,event.getAction());
                }else if (id == R.id.shizi_down){

                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN,event.getAction());
                }else if (id == R.id.shizi_up){

                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP,event.getAction());
                }else if (id == R.id.shizi_left){

                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_LEFT,event.getAction());

                }else if (id == R.id.shizi_right) {

                    // A right-arrow press that was routed to up or down is released as that key,
                    // repainting its arrow and clearing its flag, and the right key is skipped.
                    // Both flags are checked, so one release clears both.
                    if (isUp || isDown){
                        if (isDown){
                            shizi_down.setBackgroundResource(R.mipmap.bt_arrow_3_);
                            onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_DOWN,event.getAction());
                            isDown = false;
                        }
                        if (isUp){
                            shizi_up.setBackgroundResource(R.mipmap.bt_arrow_6);
                            onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_UP,event.getAction());
                            isUp = false;
                        }

                        return false;
                    }

                    onShiZiViewOnClickListener.onViewClick(KeyEvent.KEYCODE_DPAD_RIGHT,event.getAction());

                }
                break;

        }
        return false;
    }

    /**
     * Stores a single listener, replacing any earlier one.
     */
    public void setOnShiZiViewOnClickListener(OnShiZiViewOnClickListener onShiZiViewOnClickListener) {
        this.onShiZiViewOnClickListener = onShiZiViewOnClickListener;
    }


    /**
     * direction receives a KeyEvent DPAD key code, and action receives the MotionEvent action,
     * ACTION_DOWN or ACTION_UP.
     */
    public interface OnShiZiViewOnClickListener {
        void onViewClick(int direction, int action);
    }
}
