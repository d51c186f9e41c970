/*
 * Integer codes for remote, key, touch, mouse, axis and custom input events. The groups reuse
 * values: 0 is both REMOTE_CONTROL_MENU and TOUCH_POINT_DOWN, so a code alone does not tell which
 * group it belongs to.
 */
package com.obrevo.utils;

/**
 * des：定义常量
 */
public interface WLCGConstant {

    int REMOTE_CONTROL = 769;

    int REMOTE_CONTROL_MENU = 0;

    int KEY_DPAD_UP = 301;
    int KEY_DPAD_DOWN = 302;
    int KEY_DPAD_LEFT = 303;
    int KEY_DPAD_RIGHT = 304;
    int KEY_DPAD_CENTER = 305;
    int KEY_DPAD_BACK = 306;
    int KEY_DPAD_MENU = 307;

    int TOUCH_HOVER = 7;

    int TOUCH_POINT_DOWN = 0;

    int TOUCH_POINT_UP = 1;

    int MOUSE_MOVE = 0x2001;
    int MOUSE_L_BUTTON = 0x2002;
    int MOUSE_R_BUTTON = 0x2003;
    int MOUSE_M_BUTTON = 0x2004;
    int MOUSE_M_WHEEL_UP = 0x2005;
    int MOUSE_M_WHEEL_DOWN = 0x2006;
    int AXIS_LXLY = 0x2007;
    int AXIS_RXRY = 0x2008;
    int AXIS_LT = 0x2009;
    int AXIS_RT = 0x2010;
    int AXIS_HAT = 0x2011;
    int CUSTOM_KEY_DOWN = 0x2012;
    int CUSTOM_KEY_UP = 0x2013;
    int CUSTOM_KEY_MOVE = 0x2015;
    int CUSTOM_VK_TOGGLED = 0x2016;
    int CUSTOM_VK_UNTOGGLED = 0x2017;
}
