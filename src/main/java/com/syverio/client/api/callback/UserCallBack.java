package com.syverio.client.api.callback;

/**
 * The game's account callbacks: the channel reports init, login and logout through it.
 */
public interface UserCallBack {
    void onInitSuccess(int code, String msg, String extra);

    void onInitFail(int code, String msg, String extra);

    /**
     * @param authInfo the login's auth info, which the game's server checks with verify-session
     */
    void onLoginSuccess(int code, String authInfo);

    void onLoginFail(int code, String msg, String channelCode);

    void onLoginCancel(int code, String msg);

    void onLogoutFinish(int code, String msg);
}
