/*
 * Reacts to socket connection events and text messages for the factory passed to the constructor,
 * reading and writing that factory's fields directly. Connect, close and failure all clear pending
 * work on the factory's handler; a failure also disconnects and reconnects at most once per 5000
 * ms. Text other than "pong" is parsed as JSON and routed by key: "code" for the QR step, "avatar"
 * for a user joining, "isVirtualKey" for gamepad keys, axes and touches. Each case is forwarded to
 * the factory's message callback when one is set.
 */
package com.obrevo.wechat;

import com.obrevo.solid.callback.IObrevoSocketCallback;
import com.obrevo.solid.entity.WechatUserInfoEntity;
import com.obrevo.utils.log.WLLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObrevoSocketCallbackImpl implements IObrevoSocketCallback {

    public final ObreVoWechatFactor factory;

    public ObrevoSocketCallbackImpl(ObreVoWechatFactor factory) {
        this.factory = factory;
    }

    @Override
    public final void onObrevoSocketClose() {
        factory.webSocketDisConnect();
        factory.mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onObrevoSocketConnect() {
        factory.mHandler.removeCallbacksAndMessages(null);
        factory.checkWechatHearbet();
        factory.SendMatchMsg();
    }

    @Override
    public final void onObrevoSocketFailure() {
        factory.mHandler.removeCallbacksAndMessages(null);
        long time = System.currentTimeMillis();
        factory.webSocketDisConnect();
        // mReconnectTime changes only when a reconnect starts, so failures within 5000 ms of it
        // only disconnect. Example: a reconnect at t=10000 and a failure at t=13000 give 3000, so
        // no reconnect; a failure at t=16000 gives 6000 and reconnects.
        if (time - factory.mReconnectTime > 5000) {
            factory.mReconnectTime = time;
            WLLog.i("ZQ", "onObrevoSocketFailure reconnect...");
            // Every "/ws-proxy" is deleted from mProxyAddr and "/ws-proxy-pair" is appended, so a
            // base ending in "/ws-proxy" gets "/ws-proxy-pair" in its place.
            ObrevoWebSocket.getInstances().setIObrevoSocketCallback(factory.mIObrevoSocketCallback).connectWebSocket(factory.mProxyAddr.replace("/ws-proxy", "") + "/ws-proxy-pair");
        }
    }

    @Override
    public final void onObrevoSocketReceiver(String msg) {
        if ("pong".equals(msg)) {
            //'pong' 消息不进行json解析
        } else {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject.has("code")) {//有code 是QRCODE
                    // Only code 0 acts: mQrCodeData is set from getQrUrl and shown through the
                    // callback when one exists, and loopMsg runs either way.
                    int errCode = jsonObject.getInt("code");//0 表示需要展示微信二维码
                    if (errCode == 0) {//需要展示微信二维码
                        if (factory.mIWechatMsgCallback != null) {
                            factory.mQrCodeData = factory.getQrUrl();
                            factory.mIWechatMsgCallback.onShowQrCode(factory.mQrCodeData);
                        }

                        factory.loopMsg();
                    }
                } else if (jsonObject.has("avatar")) {//微信头像
                    String avatar = jsonObject.getString("avatar");
                    String nick = jsonObject.getString("nick");
                    int userIndex = jsonObject.getInt("userindex");
                    boolean toRemove = false;
                    WechatUserInfoEntity userInfo = new WechatUserInfoEntity(userIndex
                        , nick, avatar, System.currentTimeMillis());
                    // Same key and same userindex counts as a repeat: the entry is refreshed with
                    // the new time and no callback fires. A new userindex under an existing key
                    // reports the old user disconnected, then the new one connected; stored index
                    // 2 with incoming 3 gives disconnect(2), then connect(3).
                    if (factory.mWechatInfo.containsKey(userInfo.getKey())) {
                        WechatUserInfoEntity oldUserInfoEntity = factory.mWechatInfo.get(userInfo.getKey());

                        if (factory.mWechatInfo.get(userInfo.getKey()).getUserIndex() == userIndex) {//同一个key且userindex相同，认为重复连接
                            toRemove = true;
                        }
                        if (!toRemove && factory.mIWechatMsgCallback != null) {
                            //userindex 变化时，先回调旧用户断开连接
                            factory.mIWechatMsgCallback.onWechatVirtualDisConnect(oldUserInfoEntity.getUserIndex()
                                , oldUserInfoEntity.getAvatar(), oldUserInfoEntity.getNick());
                        }
                    }
                    factory.mWechatInfo.put(userInfo.getKey(), userInfo);
                    if (toRemove) return;

                    if (factory.mIWechatMsgCallback != null) {
                        factory.mIWechatMsgCallback.onWechatVirtualConnect(userIndex, avatar, nick);
                    }
                    return;
                } else if (jsonObject.has("isVirtualKey")) {//虚拟手柄
                    if (jsonObject.has("keycode")) {
                        int userIndex = jsonObject.getInt("userindex");
                        int keycode = ObreVoWechatFactor.m_GamePadMap.get(jsonObject.getInt("keycode"));
                        int action = jsonObject.getInt("action");
                        WLLog.i("ZQ", "收到按键消息。。。" + keycode + " ACTION:" + action + "  tUserIdex:" + userIndex + " mSchemeType:" + factory.mSchemeType);
                        if (factory.mIWechatMsgCallback != null) {
                            factory.mIWechatMsgCallback.onWechatGamePadOnkKey(userIndex, keycode, action);
                        }
                    } else if (jsonObject.has("type")) {//摇杆,按键
                        String type = jsonObject.getString("type");
                        int x = jsonObject.getInt("x");
                        int y = jsonObject.getInt("y");
                        int userIndex = jsonObject.getInt("userindex");
                        boolean isMouse = false;
                        int eventType = 0;
                        String action = jsonObject.optString("action");
                        // "LXLY" and "RXRY" become axis events, "touchHover" and "touch" become
                        // touches. For "touch", "KEY_DOWN" gives 0 and any other action, including
                        // a missing one (optString returns ""), gives 1. An unknown type keeps
                        // isMouse false and eventType 0, so it is forwarded as a touch.
                        switch (type) {
                            case "LXLY":
                                isMouse = true;
                                eventType = 8199;
                                break;
                            case "RXRY":
                                isMouse = true;
                                eventType = 8200;
                                break;
                            case "touchHover":
                                isMouse = false;
                                eventType = 7;
                                break;
                            case "touch":
                                isMouse = false;
                                eventType = action.equals("KEY_DOWN") ? 0 : 1;
                                break;
                            default:
                                break;
                        }

                        if (isMouse) {
                            if (factory.mIWechatMsgCallback != null) {
                                factory.mIWechatMsgCallback.onWechatGamePadAxisEvent(userIndex, eventType, x, y);
                            }
                        } else {
                            if (factory.mIWechatMsgCallback != null) {
                                factory.mIWechatMsgCallback.onWechatTouch(eventType, x, y);
                            }
                        }
                        WLLog.i("ZQ", "收到摇杆消息。。。" + eventType + " x:" + x + "  y:" + y + " userindex:" + userIndex);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
