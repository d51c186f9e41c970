package com.obrevo.wechat;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.obrevo.solid.abs.IWeChatFactor;
import com.obrevo.solid.callback.IObrevoSocketCallback;
import com.obrevo.solid.entity.WechatUserInfoEntity;
import com.obrevo.utils.log.WLLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The WeChat virtual gamepad link: setting its callback connects to the pairing proxy
 * ({proxyAddr}/ws-proxy-pair) and asks for a match; the proxy then asks for the QR code to be
 * shown, and passes on the pads that joined (avatar, nick, userindex) and their keys, sticks and
 * touches, which ObrevoSocketCallbackImpl turns into calls of the callback. While connected a
 * "ping" goes out every 5 s, and a pad silent for 30 s counts as gone.
 */
public class ObreVoWechatFactor implements IWeChatFactor {
    private static final String TAG = "ZQ";
    static final long PING_INTERVAL = 5000;
    static final long USER_TIMEOUT = 30000;

    /** The pad's key numbers (A, B, X, Y, LB, RB, LT, RT, back, start, sticks, d-pad) as Android keys. */
    public static final SparseIntArray m_GamePadMap = new SparseIntArray();

    static {
        int[] keys = {KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X,
                KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1,
                KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2, KeyEvent.KEYCODE_BUTTON_SELECT,
                KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_RIGHT};
        for (int i = 0; i < keys.length; i++) {
            m_GamePadMap.put(i + 1, keys[i]);
        }
    }

    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Map<String, WechatUserInfoEntity> mWechatInfo = new ConcurrentHashMap<>();
    public final IObrevoSocketCallback mIObrevoSocketCallback = new ObrevoSocketCallbackImpl(this);
    public IWeChatFunCallback mIWechatMsgCallback;
    public long mReconnectTime;
    public String mProxyAddr = "";
    public String mQrCodeData;
    public int mSchemeType;
    private final String pairId = UUID.randomUUID().toString().replace("-", "");

    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            if (ObrevoWebSocket.getInstances().sendMessage("ping")) {
                mHandler.postDelayed(this, PING_INTERVAL);
            }
        }
    };

    private final Runnable heartbeat = this::checkWechatHearbet;

    /** Sets the callback and connects to the pairing proxy. */
    @Override
    public void setWeChatFunCallback(String proxyAddr, int schemeType, IWeChatFunCallback callback) {
        mIWechatMsgCallback = callback;
        mProxyAddr = proxyAddr == null ? "" : proxyAddr;
        mSchemeType = schemeType;
        ObrevoWebSocket.getInstances().setIObrevoSocketCallback(mIObrevoSocketCallback)
                .connectWebSocket(mProxyAddr.replace("/ws-proxy", "") + "/ws-proxy-pair");
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        webSocketDisConnect();
        mIWechatMsgCallback = null;
        ObrevoWebSocket.getInstances().setIObrevoSocketCallback(null);
    }

    /** Every joined pad is reported gone. */
    public void webSocketDisConnect() {
        for (WechatUserInfoEntity user : new ArrayList<>(mWechatInfo.values())) {
            if (mIWechatMsgCallback != null) {
                mIWechatMsgCallback.onWechatVirtualDisConnect(user.getUserIndex(), user.getAvatar(), user.getNick());
            }
        }
        mWechatInfo.clear();
    }

    /** Drops the pads not heard from for USER_TIMEOUT, and checks again later. */
    public void checkWechatHearbet() {
        long now = System.currentTimeMillis();
        for (Iterator<WechatUserInfoEntity> it = mWechatInfo.values().iterator(); it.hasNext(); ) {
            WechatUserInfoEntity user = it.next();
            if (now - user.getLastTime() > USER_TIMEOUT) {
                it.remove();
                if (mIWechatMsgCallback != null) {
                    mIWechatMsgCallback.onWechatVirtualDisConnect(user.getUserIndex(), user.getAvatar(), user.getNick());
                }
            }
        }
        mHandler.removeCallbacks(heartbeat);
        mHandler.postDelayed(heartbeat, USER_TIMEOUT);
    }

    /** Asks the proxy to pair this game with pads. */
    public void SendMatchMsg() {
        JSONObject match = new JSONObject();
        try {
            match.put("type", "match");
            match.put("pairId", pairId);
            match.put("schemeType", mSchemeType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        boolean sent = ObrevoWebSocket.getInstances().sendMessage(match.toString());
        WLLog.i(TAG, "SendMatchMsg " + sent);
    }

    /** What the QR code holds: the proxy's pairing address for this game. */
    public String getQrUrl() {
        return mProxyAddr.replace("/ws-proxy", "") + "/ws-proxy-pair?pairId=" + pairId;
    }

    /** Keeps the link alive with a ping every PING_INTERVAL while it is open. */
    public void loopMsg() {
        mHandler.removeCallbacks(ping);
        ping.run();
    }
}
