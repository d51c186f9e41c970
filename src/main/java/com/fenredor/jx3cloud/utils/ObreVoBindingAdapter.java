/*
 * Scales view heights and widths by the ratio of the screen's shorter side to 1080. Init computes
 * that ratio from the device resolution. Until Init runs, the factor stays 1.0 and sizes pass
 * through unchanged.
 */
package com.fenredor.jx3cloud.utils;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

public class ObreVoBindingAdapter {
    private static float sDesignMultiples = 1.0f;
    //设计基准尺寸 1080
    private static final float DESIGN_H = 1080.0f;

    public static void AdapterHView(View v, int h) {
        // Zero or negative sizes leave the layout params untouched. For example, a 720-pixel short
        // side gives a factor of 0.667, so 300 becomes 200.
        if (h > 0) {
            v.getLayoutParams().height = (int) (h * sDesignMultiples);
        }
    }

    public static void AdapterWView(View v, int w) {
        if (w > 0) {
            v.getLayoutParams().width = (int) (w * sDesignMultiples);
        }
    }

    public static void Init(WindowManager wm) {
        Point res = DeviceResolution.getDeviceResolutionPoint(wm);
        int resH = Math.min(res.x, res.y);
        //以屏幕短边相对1080的比例进行适配
        sDesignMultiples = resH / DESIGN_H;
    }
}
