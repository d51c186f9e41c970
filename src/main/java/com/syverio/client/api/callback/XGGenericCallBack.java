package com.syverio.client.api.callback;

/**
 * Result of a channel method called by name: its code, the caller's customInfo and the result.
 */
public interface XGGenericCallBack {
    void onXGGenericCallBack(int code, String customInfo, String msg);
}
