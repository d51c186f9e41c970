package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Stand-in for the EasyFloat library (not served): called with the float window's inflated view. */
public interface OnInvokeView {
    void invoke(View view);
}
