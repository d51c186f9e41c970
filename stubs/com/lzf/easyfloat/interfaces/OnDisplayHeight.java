package com.lzf.easyfloat.interfaces;

import android.content.Context;

/** Stand-in for the EasyFloat library (not served): the usable display height for the float window. */
public interface OnDisplayHeight {
    int getDisplayRealHeight(Context context);
}
