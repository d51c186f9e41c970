package com.eldanex.appui.gamecontrol;

/**
 * Receives the input of the kit's control views, for the game. States and codes are the
 * WLCGConstant values: 8210 key down, 8211 key up; 8199 to 8209 axes; 8193 to 8198 mouse.
 */
public interface IObrevoControlEvent {

    void onGamePadButton(int userIndex, int keyCode, int state);

    void onGamePadAxis(int userIndex, int axisType, int x, int y);

    void onKeyBoardEvent(int keyCode, int state);

    void onCustomMouseEvent(int mouseType, int action, int x, int y);

    void onMouseEventKeyCode(int mouseType, int action, float offsetX, float offsetY, float x, float y);
}
