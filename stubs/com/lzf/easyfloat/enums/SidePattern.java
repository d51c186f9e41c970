package com.lzf.easyfloat.enums;

/** Stand-in for the EasyFloat library (not served): how a dragged float window settles. */
public enum SidePattern {
    /** moves freely */
    DEFAULT,
    /** snaps to the nearer left or right edge when released */
    RESULT_SIDE
}
