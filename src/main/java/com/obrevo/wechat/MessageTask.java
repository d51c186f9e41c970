package com.obrevo.wechat;

/** Hands one received text message to the socket's callback on the main thread. */
public final class MessageTask implements Runnable {
    public final ObrevoWebSocket socket;
    public final String text;

    public MessageTask(ObrevoWebSocket socket, String text) {
        this.socket = socket;
        this.text = text;
    }

    @Override
    public void run() {
        if (socket.mIObrevoSocketCallback != null) {
            socket.mIObrevoSocketCallback.onObrevoSocketReceiver(text);
        }
    }
}
