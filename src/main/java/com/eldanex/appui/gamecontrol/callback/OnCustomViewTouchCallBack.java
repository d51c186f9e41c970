package com.eldanex.appui.gamecontrol.callback;

import com.eldanex.appui.gamecontrol.view.CustomView;

/**
 * Tells the pad editor where a dragged CustomView is, from touch down to touch up.
 */
public interface OnCustomViewTouchCallBack {

    void onTouchDown();

    void onTouchMove(CustomView view, int left, int top, int right, int bottom);

    void onTouchUp();
}
