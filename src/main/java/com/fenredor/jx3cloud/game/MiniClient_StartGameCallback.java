/*
 * Game start result: a stats string on success, or an error code and message.
 */
package com.fenredor.jx3cloud.game;

public interface MiniClient_StartGameCallback {
    void success(String videoStats);

    void error(int code, String str);
}
