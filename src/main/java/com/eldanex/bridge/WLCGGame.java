package com.eldanex.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eldanex.appui.gamecontrol.IObrevoControlEvent;
import com.eldanex.bridge.entity.GenericMethodEnum;
import com.eldanex.bridge.entity.StartGameEntity;
import com.eldanex.bridge.listener.IWeChatFunCallback;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.obrevo.solid.abs.IWeChatFactor;

import game.StartGameCallback;

/**
 * The game runtime that the game plugin implements and the host calls (through WLCGConfig and
 * CloudGameService). Settings without a method of their own go through genericMethod. The input of
 * the UI kit's control views comes in through IObrevoControlEvent, with the kit's codes.
 */
public interface WLCGGame extends IObrevoControlEvent {
    void init(String hostUrl, Context context, String tenantKey, String channel);

    void startGame(Activity activity, FrameLayout gameContainer, StartGameEntity startGameEntity, StartGameCallback callback);

    void genericMethod(GenericMethodEnum method, String args);

    void openAutoReconnectServer(boolean autoReconnect, int interval, int retryCount);

    void reportToPaasInPlugin(int code, String msg);

    void sendCameraEncodeStream(byte[] data);

    void sendAudioPCMDataToGame(short[] pcmData);

    void setBitrateRange(int min, int max);

    void setMicroterminalInfo(String info);

    void setOAID(String oaid);

    void setUA(String ua);

    void setWeChatFunCallback(IWeChatFactor factor, IWeChatFunCallback callback);

    void getNodeList(ResultCallBackListener listener);

    boolean defaultOnKeyDown(int keyCode, KeyEvent event);

    boolean defaultOnKeyUp(int keyCode, KeyEvent event);

    boolean defaultOnGenericMotionEvent(MotionEvent event);

    String getBizData();
}
