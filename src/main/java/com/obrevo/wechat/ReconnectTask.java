package com.obrevo.wechat;

/** Posted after a socket failure: reports it to the socket's callback, which may reconnect. */
public final class ReconnectTask implements Runnable {
    public final ObrevoWebSocket socket;

    public ReconnectTask(ObrevoWebSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        if (socket.mIObrevoSocketCallback != null) {
            socket.mIObrevoSocketCallback.onObrevoSocketFailure();
        }
    }
}
