package com.lzf.easyfloat.utils;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the EasyFloat library (not served): display sizes for float windows. */
public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    /** The screen height less the navigation bar's. */
    public int rejectedNavHeight(Context context) {
        Resources resources = context.getResources();
        int height = resources.getDisplayMetrics().heightPixels;
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigation = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        return Math.max(0, height - navigation);
    }
}
