package com.eldanex.bridge.entity;

/**
 * Calls the host makes through WLCGGame.genericMethod: the method's name and its arguments as
 * text (JSON where there are several).
 */
public enum GenericMethodEnum {
    setGameStaticConfig,
    setGameResolution,
    sendMSGToGame,
    initSuperResolution,
    openSuperResolution,
    setBitrateByLevel,
    setFps,
    reconnectServer,
    onPause,
    onResume,
    setCameraEncodeConfig,
    switchAudioChannel
}
