package com.obrevo.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.Window;

/** Full-screen window flags and the screen's real size. */
public class WLCGScreenUtils {

    /** Hides the navigation and status bars; they come back briefly on a swipe. */
    public static void hideBottomUIMenu(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** The display's full size in pixels, bars included. */
    public static Point getScreenDefaultSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }
}
