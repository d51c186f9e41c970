/*
 * Single shared client connection on OkHttp's WebSocket API, with the instance acting as its own
 * listener. connectWebSocket opens a socket, onOpen stores it and marks the status connected, and
 * sendMessage writes through the stored socket. OkHttp calls the listener on its own threads, so
 * text messages and reconnect attempts are posted to a main-thread Handler. Open and close events
 * go straight to the registered IObrevoSocketCallback.
 */
package com.obrevo.wechat;

import android.os.Handler;
import android.os.Looper;

import com.obrevo.solid.callback.IObrevoSocketCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class ObrevoWebSocket extends WebSocketListener {
    private static ObrevoWebSocket mObrevoWebSocket;
    private OkHttpClient mClient;
    private Request mRequest;
    private WebSocket mWebSocket;
    private final int STATUS_CONNECTING = 1;
    private final int STATUS_FAIL = 2;
    private final int STATUS_CONNECTED = 3;
    private final int STATUS_NONE = 4;
    /**
     * Read by isLive; set to CONNECTED only in onOpen, to NONE on closing or closed, and to FAIL
     * on failure.
     */
    private int mCurrentStatus = STATUS_NONE;
    private String mUrl = "";

    IObrevoSocketCallback mIObrevoSocketCallback;
    private Handler mHandler;

    public ObrevoWebSocket() {
        mHandler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Connect, read and write each time out after 2 seconds.
        clientBuilder.writeTimeout(2, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS)
                .connectTimeout(2, TimeUnit.SECONDS);
        mClient = clientBuilder.build();
    }

    public static ObrevoWebSocket getInstances() {
        if (mObrevoWebSocket == null) {
            mObrevoWebSocket = new ObrevoWebSocket();
        }
        return mObrevoWebSocket;
    }

    /**
     * url must be non-null because it is compared first. A new url replaces the cached request;
     * the same url reuses the open socket's request or the cached one, building a request only if
     * neither exists.
     */
    public void connectWebSocket(String url) {
        if (!url.equals(mUrl)) {
            mUrl = url;
            mRequest = new Request.Builder().url(url).build();
        } else {
            if (mWebSocket != null) {
                mRequest = mWebSocket.request();
            } else if (mRequest == null) {
                mRequest = new Request.Builder().url(url).build();
            }
        }
        mCurrentStatus = STATUS_CONNECTING;
        try {
            mClient.newWebSocket(mRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLive() {
        return mCurrentStatus == STATUS_CONNECTED;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        if (mIObrevoSocketCallback != null) {
            mIObrevoSocketCallback.onObrevoSocketClose();
        }
        mCurrentStatus = STATUS_NONE;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        mCurrentStatus = STATUS_NONE;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        mCurrentStatus = STATUS_FAIL;
        // mWebSocket is set only by a successful onOpen, so a failure before any open skips the
        // close. Either way a ReconnectTask is posted 50 ms later on the main looper.
        if (mWebSocket != null) {
            //主动关闭websocket
            mWebSocket.close(1000, "normal close");
            mWebSocket.cancel();
        }
        mHandler.postDelayed(new ReconnectTask(this), 50L);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        // Posting moves text handling onto the main thread; binary messages are not forwarded.
        mHandler.post(new MessageTask(this, text));
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        int code = response.code();
        // 101 Switching Protocols marks a completed handshake; any other code leaves the status
        // and stored socket unchanged.
        if (code == 101) {
            mCurrentStatus = STATUS_CONNECTED;
            mWebSocket = webSocket;
            if (mIObrevoSocketCallback != null) {
                mIObrevoSocketCallback.onObrevoSocketConnect();
            }
        }
    }

    /**
     * Returns true only when a socket has opened and send queued the message.
     */
    public boolean sendMessage(String msg) {
        boolean result = false;
        if (mWebSocket != null) {
            try {
                result = mWebSocket.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    public ObrevoWebSocket setIObrevoSocketCallback(IObrevoSocketCallback obrevoSocketCallback) {
        // Returns this so the call can be chained with connectWebSocket.
        if (obrevoSocketCallback != mIObrevoSocketCallback) {
            mIObrevoSocketCallback = obrevoSocketCallback;
        }
        return this;
    }
}
