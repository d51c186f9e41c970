package com.lzf.easyfloat.enums;

/** Stand-in for the EasyFloat library (not served): where a float window shows. */
public enum ShowPattern {
    /** only over the activity that created it */
    CURRENT_ACTIVITY
}
