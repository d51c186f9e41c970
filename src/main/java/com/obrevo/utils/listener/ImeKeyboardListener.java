package com.obrevo.utils.listener;

/** Steps of the soft keyboard's show/hide animation. */
public interface ImeKeyboardListener {
    void onKeyBoardAnimStart();

    void onKeyBoardAnimStartWithHeight(int height);

    void onKeyBoardAnimHeightChange(int height);

    void onKeyBoardAnimEnd(long durationMillis, int keyboardHeight);
}
