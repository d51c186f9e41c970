package com.syverio.client.api.callback;

/**
 * Set by the game: how it leaves when the channel asks it to exit.
 */
public interface ExitCallBack {
    void doExit();
}
