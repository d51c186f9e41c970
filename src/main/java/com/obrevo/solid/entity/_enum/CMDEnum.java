/*
 * Pairs each command constant with two strings, callCmd and resultCmd, where an empty string means
 * the constant has nothing on that side. Some constants fill only callCmd, some only resultCmd,
 * and some both: CONSULT_AUDIO_VIDEO_STATE pairs "ConsultState" with "ServerState". The Javadoc
 * shows JSON objects whose "cmd" field carries these names.
 */
package com.obrevo.solid.entity._enum;

public enum CMDEnum {
    /**
     * 音频阈值    {"cmd":"av_threshold","arg1":90,"arg2":90}
     * 音频检测开启  {"cmd":"audio_input_open"}
     * 音频检测关闭  {"cmd":"audio_input_close"}
     * 上下文  剪贴板 {"cmd":"ClipBoard","arg1":"1234"}
     * X86 设置FPS  {"cmd":"SetFps","arg1":"60"}
     * X86 设置鼠标坐标模式 {"cmd":"SetCursorMode","arg1":"0", arg2="1"}
     * 状态机 {"cmd":"StateSync","arg1":"1"} 跳转页面 {"cmd":"StateSync","arg1":"0"} 回到游戏
     * 修改视频码率  {"cmd":"SetVideoBitrateGear","arg1":"1500"} （1.5M）
     * 重置视频码率  {"cmd":"resetVideoBitrate"}
     * 自动调整码率  {"cmd":"autoBitrateAdjust"}
     * 建立视频连接  {"cmd":"Auth"}
     * 建立视频连接  {"cmd":"AuthEx"}
     * 对连接进行加密传参 {"cmd":"ChannelEncrypt","arg":"33333333333333333"}
     * 延迟优化：音频buffer大小 {"cmd":"audio_buffer_len","arg1":"130"}
     */

    AV_THRESHOLD("av_threshold", ""), AUDIO_INPUT_OPEN("audio_input_open", ""), AUDIO_INPUT_CLOSE("audio_input_close", ""), CLIPBOARD("ClipBoard", ""), SET_FPS("SetFps", ""),
    /**
     * These strings are matched exactly as written, so case matters: "ClipBoard" and "SetFps"
     * differ from the lowercase, underscored "av_threshold" style used by others.
     */
    SET_CURSOR_MODE("SetCursorMode", ""), STATE_SYNC("StateSync", ""),
    SET_VIDEO_BITRATE_GEAR("SetVideoBitrateGear", ""), RESET_VIDEO_BITRATE("resetVideoBitrate", ""),
    AUTO_BITRATE_ADJUST("autoBitrateAdjust", ""),
    /**
     * Auth and AuthEx are marked deprecated, while AUTH_V2 carries its own string, "authV2".
     */
    @Deprecated
    AUTH("Auth", ""),
    @Deprecated
    AUTH_EX("AuthEx", ""),
    AUTH_V2("authV2", ""), INIT_CLIENT("initClient", ""), STOP_GAME("stopGame", ""), RELEASE("release", ""),
    AUDIO_SIMPLE_RATE("audioSimpleRate", ""), CHANNEL_ENCRYPT("ChannelEncrypt", ""),
    AUDIO_BUFFER_LEN("audio_buffer_len", ""),
    /**
     * RESTART_GAME and TRANS_USE_PROTOBUF use the same string on both sides, whereas
     * CONSULT_AUDIO_VIDEO_STATE uses different ones.
     */
    RESTART_GAME("RestartGame", "RestartGame"), CONSULT_AUDIO_VIDEO_STATE("ConsultState", "ServerState"),
    TRANS_USE_PROTOBUF("intercept_app", "intercept_app"),
    /**
     * These constants have an empty callCmd and only a resultCmd value.
     */
    JANK_AND_BIG_JANK("", "JankAndBigJank"), JANK_AND_BIG_JANK_EX("", "JankAndBigJankEx"),
    UDP_RATE_STATISTICS("", "UDPRateStatistics"),
    SET_VIDEO_ENCODER_MODE("SetVideoEncoderMode", ""),
    /**
     * Each deprecated constant sits beside a V2 constant that has its own resultCmd string.
     */
    @Deprecated
    X86_GAME_RESTART("", "GameRestart"), X86_GAME_RESTART_V2("", "GameRestartV2"),
    @Deprecated
    GAME_EXIT("", "GameExit"), GAME_EXIT_V2("", "GameExitV2"),
    @Deprecated
    OFFLINE("", "Offline"), OFFLINE_V2("", "OfflineV2"), MICRO_TERMINAL("Microterminal", "") ,
    /**
     * From here on, several constant names are in mixed case, so Enum.valueOf lookups must use the
     * exact spelling, such as SetGameResolution or initOpenGlError.
     */
    SetGameResolution("SetGameResolution", ""),
    CAMERA_CMD("SetCameraParameters", "CAMERA_STATUS"),
    DeviceStatus("DeviceData", "DeviceStatus"),
    SetDPI("SetDPI", ""),LocalIm ("LocalIm", ""),
    GSServerVersion("","GSServerVersion"),
    ReSize("ResizeTexture", "ResizeTexture"),
    ///超分拉伸信息
    SuperResolutionInfo("", "SuperResolutionInfo"),
    ///渲染画面的大小
    RenderInfo("","RenderInfo"),
    ///解码画面大小
    DecodecInfo("","DecodecInfo"),
    // 下发分辨率流变更通知
    ResolutionChanged("", "ResolutionChanged"),
    // 是否开启超分setting 管理
    SuperResolutionStatus("", "SuperResolutionStatus"),
    // 初始化超分so失败
    initOpenGlError("", "initOpenGlError"),

    // 是否支持开启超分
    SuperResolutionSwitch("SuperResolutionSwitch", ""),
    //指定编码方式
    InitCodecType("InitCodecType",""),
    //GS丢帧统计信息
    @Deprecated
    DropFrameStatistics("","DropFrameStatistics"),


    LocalStartGame("localStartGame", ""),
    // 交换GS
    SwapGsInfo("", "swap_gs_info"),
    // 请求I帧
    RequestIFrame("ReauestIFrame", ""),
    // 文件传输
    CLOUD_GAME_SCREENSHOT_PATH("TransferFile", "TransferFileResult"),

    /**
     * The semicolon ends the constant list, and GameInfo has only a resultCmd, "game_info".
     */
    GameInfo("","game_info");

    /**
     * Public final fields are read directly, with no getters; each is fixed per constant by the
     * constructor.
     */
    public final String callCmd;
    public final String resultCmd;

    CMDEnum(String callCmd, String resultCmd) {
        this.callCmd = callCmd;
        this.resultCmd = resultCmd;
    }
}
