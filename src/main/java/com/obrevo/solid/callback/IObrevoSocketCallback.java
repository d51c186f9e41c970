package com.obrevo.solid.callback;

/** Events of ObrevoWebSocket, on the main thread for received text. */
public interface IObrevoSocketCallback {
    void onObrevoSocketClose();

    void onObrevoSocketConnect();

    void onObrevoSocketFailure();

    void onObrevoSocketReceiver(String msg);
}
