package com.obrevo.solid.entity.constant;

/**
 * Report code doc
 */
public interface WLCGSDKReportCode {
    /**
     * Interface fields are compile-time constants that callers inline, so a changed value reaches
     * only code recompiled against this file. Values are not in declaration order, and no two
     * constants share one. A switch over them depends on that, since duplicate case labels do not
     * compile. Nearly all values lie in 6000 to 6999; AUTH_TIMEOUT (1113) and
     * GAME_ERROR_NEED_RE_DISPATCH (1117) are the only exceptions.
     */
    int SYSTEM_VERSION_IS_TOO_LOW = 6068;// The system version is too low
    int LONG_TIME_NO_INPUT_NOTIFY = 6066;// No user input for a long time
    /**
     * The 1110 in the name is not the value; this constant is 6064.
     */
    int BACKGROUND_TO_FOREGROUND_REPORT_1110 = 6064;// Returned from background to foreground
    int CLOUDIME_LOCALAPPEND = 6073;//printCloudImeAppendIfUnKnow
    int GAME_SERVER_DISCONNECTED = 6075;// GS server is disconnected
    int AUTH_SUCCESS = 6080;           // 鉴权成功
    int NEED_OPEN_IME = 6077;// need cloud ime open
    int NEED_OPEN_BROWSER = 6079;// need open browser
    int CODE_TRANS_IMAGE = 6078;// Code decoding image
    int H265_CHANGE_TO_H264 = 6082;// H265 to h264
    int REMOTE_SERVER_SCREEN_ROTATION = 6083;// The resolution of the remote server has changed, and the viewing experience of this scene will be affected.
    int RECEIVE_ARM_CLIPBOARD_DATA = 6084;// The SDK receives a sync text from the Android clipboard.
    int NEED_INPUT_AUDIO_PCM_DATA = 6085;// The SDK receives a message from the server to enable audio input
    int NEED_VIBRATE = 6086;// The SDK receives an indication from the server to enable vibration mode
    int REPORT_NETWORK_COLLECT_INFO = 6087;// SDK collects the current network type, Rssi, radius and other parameters, and the current client's IP address
    int CODE_X86_GAME_RESTART = 6089;//X86 game restart
    int COLLECT_JANKEX_INFO = 6088;// Collect Jankex information
    int FIRST_FRAME_DECODE_TIME = 6090;// The first frame decoding time
    int AUDIO_LOST_COUNT = 6091;// Number of audio_lost
    int VIDEO_JANK = 6092;// The video is still
    int VIDEO_FRAME_HAS_LOST = 6093;// video frame has lost
    int FIRST_AUDIO = 6094;// audio data first come
    int VIDEO_DECODE_FAILED = 6095;// video decode failed

    // 610X SDK internal errors
    int STRAT_GAME_PARAMS_MISSING = 6100;//The parameters required to start the game are missing, see the custom exception information
    int SDKMSG_AUTH_VERIFY_MISSING = 6101;//SDKMSG is available locally, but the decoded null pointer exception occurs when calling the authentication service interface
    int SDKMSG_VERIFY_FAILED = 6102;//Verification failed, requires manual inspection of SDKMSG condition
    int START_GAME_ERROR_1 = 6103;//Start game API console exception log
    int START_GAME_ERROR_2 = 6104;//Start game callback exception message
    int SDK_INNER_CONNECT_ING = 6105;//Connecting to the service
    int SDK_INNER_CONNECT_FAILED = 6106;//Connecting service failed, reason in the spare field
    int SDK_INNER_CONNECT_SUCCESS = 6107;//Successfully connected
    int TENANT_VERIFY_FAILED = 6108;//Verification failed, reference 6102
    int START_GAME_WITH_MOCK_ALI = 6109;//Start game with the mock Ali player
    // 611X Game data and exceptions
    int AUDIO_JANK = 6110;//The audio is stuck
    int SERVER_GAME_START_TIME = 6111;//Received a message from the server, the game started successfully, in milliseconds
    int SERVER_GAME_RESOLTION = 6112;//Get the current resolution of the game
    int SERVER_MESSAGE = 6113;//Display the message card sent from the server
    int GET_NODE_FAILED_NO_NETWORK = 6114;//Determine if there is a network when the node acquisition interface connects
    int VIDEO_DECODE_RESOLUTION = 6117;//width*height
    int GET_NODE_FAILED = 6116;//Get node failed
    int EXITGAME = 6118;//The game exiting process starts
    int START_GAME_WITH_SAME_SDKMSG = 6120;//start game with the same SDKMSG
    int UPD_CONNECT = 6123;// UDP channel-related errors, reasons given in the actual dot, multiple dot points, including packet loss, UDP exchange command errors, etc.
    int SEND_DATA_IS_TOO_BIG = 6121;//Send data is too big
    int GAME_SERVER_SUPPORT_MORE_IP_CONNECT = 6122;
    int TEST_BANDWIDTH_SOCKET_TIMEOUT_WILL_RETRY = 6126;//Get bandwidth socket timeout,prepare to retry
    int TEST_BANDWIDTH_RESPONSE_CODE_NOT_200 = 6128;//TestBandwidth response code not 200.The background returns null or the background verification fails.
    int TEST_BANDWIDTH_SUCCESS_BUT_IS_0 = 6131;//TestBandwidth success but width/height is 0.
    int TEST_BANDWIDTH_HAS_EXCEPTION = 6129;//An exception occurs during TestBandwidth, the response code is not only 200 or 0/0, then an exception may occur.
    /**
     * It is deprecated but still declared, so 6132 stays taken. A new constant with the same value
     * could not share a switch with this one and could not be told apart from it by value.
     */
    @Deprecated
    int SEND_BANDWIDTH_UUID_TO_PAAS = 6132;//// Send bandwidth uuid to PaaS
    int DECODE_DEMOTION_TO_AVC = 6130;//// Decoding h265 demoted to AVC (may have other errors, see the dot exception information)
    /**
     * It is deprecated, but 6127 remains reserved for the reason given at 6132.
     */
    @Deprecated
    int CHANGE_CDN_ADDRESS = 6127;//// 切换CDN地址
    /**
     * The value falls in the 66xx range used by the speed-measurement codes further down, although
     * it is declared inside the 611X group.
     */
    int TEST_SPEED_MARK = 6613; // 测速标识位

    // 613X interaction data and exceptions
    int CALL_SEND_STR_TO_X_86_CLIPBOARD = 6133;//CallSendStrToX86Clipboard
    int RECEIVE_STR_FROM_X86_CLIPBOARD = 6134;//receive str from x86 clipboard
    /**
     * It is deprecated, but 6135 remains reserved.
     */
    @Deprecated
    int REPORT_EXT_INFO = 6135;                      // log上报时，extInfo过大
    /**
     * 6125 is declared under the 613X header. The block headers group codes by topic and do not
     * bound their values.
     */
    int BUSINESS_DATA_CONFIRM = 6125;                      // 业务数据确认
    int BANDWIDTH_OR_CONSUME_TIME_IS_LESS_THAN_0 = 6136;                      // 带宽或耗时小于0

    // 614x Set Getter data and exceptions
    int DOT_GET_GAME_NODE_CONTACT = 6140;              //DOT_GET_GAME_NODE_CONTACT
    int GET_GAME_NODE_CONTACT_FAIL = 6141;              //GET_GAME_NODE_CONTACT. The user route does not exist.
    int GET_GAME_NODE_CONTACT_SUCCESS_BUT_ALL_NODE_LIST_ISNULL = 6142;              //GET_GAME_NODE_CONTACT. The returned user route is empty
    int RECONNECT_FAILED = 6143;              //reconnect failed
    /**
     * 6152 and 6153 lie outside 614x in the same way, so search by value rather than by block.
     */
    int REFRESH_RATE_CHANGE = 6152;              //Screen refresh rate changed
    int SEND_BANDWIDTH_UUID_TO_PAAS_AFTER_START_GAME = 6153;              //Send bandwidth uuid to PaaS after the game started

    int REPORT_GET_TENANT_CONFIG_FAIL = 6138;             //GetTenantConfigWithoutReport Failed
    int REPORT_GET_TENANT_CONFIG_SUCCESS = 6139;             //GetTenantConfigWithoutReport Success

    int ALL_NODE_PING_FAILED = 6017;                         // All node ping failed
    int ALL_NODE_PING_FAILED_WITH_SDK_PING = 6295;                         // All node ping failed with the SDK ping
    /**
     * 1113 and 1117 sit outside the 6xxx range, so range checks on 6000 to 6999 would miss them.
     */
    int AUTH_TIMEOUT = 1113;                                 // Auth timeout
    int NO_AVAILABLE_NODE = 6018;                    // First time without available ping node
    int GAME_ERROR_NEED_RE_DISPATCH = 1117;                  // Game error, need re-dispatch
    int RECEIVE_GS_SERVER_VERSION = 6067;                  // Received GS server version
    int CODE_CHECK_PLAY_PERFORMANCE = 6318;                  // Check play performance

    int START_GAME_SCREEN = 6038;
    /**
     * The number in these names is the code this first report accompanies, not the report's own
     * value: 6071 goes with CONNECT_GAME_SERVER_FAILED (6041), 6044 with
     * CONNECT_GAME_SERVER_TIMEOUT (6043), and 6072 with GAME_SERVER_DISCONNECTED (6075). Setting a
     * value equal to its suffix would collide, because 6041, 6043 and 6075 are already taken.
     */
    int FIRST_CONNECT_REPORT_6041 = 6071;           // First connect report of 6041
    int CONNECT_GAME_SERVER_FAILED = 6041;
    int CONNECT_GAME_SERVER_SUCCESS = 6042;
    int CONNECT_GAME_SERVER_TIMEOUT = 6043;
    int FIRST_CONNECT_REPORT_6043 = 6044;           // First connect report of 6043
    int FIRST_CONNECT_REPORT_6075 = 6072;

    int DOT_DATA_INTER_WORK = 6165;// Data sync module dot
    int DOT_TOUCH = 6167;// Dotted position by touching
    int DOT_SENSOR = 6164;// Sensor data dot
    int DOT_WHITE_LIST = 6166;// Management black and white device executed network request
    int DOT_UDP_PING_ERROR = 6168; // Dot ping time invalid
    int DEVICE_INFO = 6169;// Device information
    int DECODER_CREATE_ERROR = 6170;// Create image decoder
    int DECODER_INPUT_BUFFER_ERROR = 6171;// Decoder input data
    int DECODER_OUTPUT_BUFFER_ERROR = 6172;// Decoder output data
    int DECODER_NAME = 6173;// Decoder image decoding type
    int DECODER_SUPPORT_LOW_LATENCY = 6174;// Whether the decoder supports low latency
    int DECODER_HUAWEI_SUPPORT_LOW_LATENCY = 6175;// Whether the Huawei decoder supports low latency
    int DECODER_CONSUME_TIME = 6177;// Decoder consume time

    /**
     * It is deprecated, but 6176 remains reserved; the active decoder codes run from 6170 to 6177
     * around it.
     */
    @Deprecated
    int DECODER_HAS_EXCEPTION = 6176;                 // decoder has exception
    int LOW_MEMORY = 6163;                 // low memory
    int TRIM_MEMORY = 6162;                 // trim memory
    int CONFIGURATION_CHANGE = 6161;                 // configuration change
    int SCREEN_ORIENTATION = 6160;          // screen orientation

    int DOT_START_GAME = 6180;// Begin the game dot
    int LAST_GAME_NOT_CALL_EXIT = 6299;// 上次没有调用exit
    int DOT_INIT = 6300;// Initialize dot
    int DOT_RE_START_GAME = 6319;// restart game
    int DOT_SEND_MSG_TO_GAME = 6320;// send msg to game
    int DOT_RECONNECT_SERVER = 6321;// Reconnect to the server
    int DOT_OPEN_SENSOR = 6322;// open sensor
    int DOT_KEEP_ALIVE_FOR_GAME = 6323;// keep alive
    int DOT_CUSTOM_OPERATOR_FOR_TYPE = 6324;// custom operator for type
    int DOT_OPEN_NEW_INPUT_METHOD = 6409;// input open.
    int DOT_SET_CUSTOM_SENSOR_PARAMETER = 6408;// set custom sensor parameter.
    int DOT_SET_CURSOR_MODE = 6410;// set CursorMode.
    int DOT_SWITCH_CHANNEL_ENCRYPT = 6411;// switch channel encrypt
    int DOT_SWITCH_AUDIO_CHANNEL = 6412;// 切换音频通道
    int DOT_OPEN_AUTO_RECONNECT_SERVER = 6413;// autoReconnectServer
    int DOT_OPEN_VERIFICATION_FOR_LAST_GAME_DATA = 6414;// autoReconnect user and token
    int DOT_SET_RECEIVE_DATE_TIME = 6415;// set receive data time
    int DOT_OPEN_TOUCH_FOR_SURFACE_VIEW = 6416;// open touch for surface view
    int DOT_OPEN_DEBUG = 6417;// open debug
    int DOT_GET_MEDIA_CODEC_TYPE = 6418;// get game media code type.
    int DOT_IS_CONTROL_CLIENT = 6419;// is control client.
    int DOT_AUDIO_CHANNEL_TYPE = 6420;// audio channel type.
    int DOT_OPEN_VIBRATE = 6421;// open vibrate.
    int DOT_SET_GAME_RESOLUTION = 6426;// set game resolution
    int DOT_CALL_SYSTEM_APP_BY_INTENT = 6427;// CallSystemAppByIntent
    int DOT_INIT_SR = 6428;// init super resolution
    int REQUEST_I_FRAME = 6429;// request I frame
    int WECHAG_APP_TOUCH_POINTS = 6451;// wechatapp print touch points.

    int DOT_INIT_ALI = 6301;// Initialize the Ali module dot

    int DOT_PAUSE_RESUME = 6124;

    int DOT_DEVICE_STATE = 6250;// Device state dot

    int MEDAICODEC_INIT_FAIL = 6260;
    int MEDAICODEC_START_FAIL = 6261;
    int MEDAICODEC_STOP_FAIL = 6262;
    int MEDAICODEC_RELEASE_FAIL = 6263;
    int BUFFER_INOUT_ERROR_TO_264_ALREADY_ERROR = 6264;                       // Media codec 264 to reset tips
    int DOT_SDK_HELP = 6998; // sdk help
    int DOT_SDK_HAS_ERROR = 6999; // 记录sdk有问题的时候，则调用此方法

    int DECODE_CHANGE = 6270;// decode change
    int DOT_SET_BITRATE_BY_LEVEL = 6400;// set bitrate by level
    int DOT_SET_VIDEO_SCREEN = 6401;// set video screen
    int DOT_AUTO_BITRATE_ADJUST = 6402;// auto bitrate adjust
    int DOT_SET_AV_LAG_THRESHOLD = 6403;// set av lag threshold
    int DOT_SET_DECODE_FAILED_TIME = 6404;// set decode failed time
    int DOT_SET_BITRATE = 6405;// set bitrate
    int DOT_SET_VIDEO_AREA = 6406;// set video area
    int DOT_SET_FPS = 6407;// set fps

    int DECODE_DEGRADE_RESOLUTION = 6350;// 解码降分辨率
    /**
     * The deprecated timing codes 6604 to 6609 and 6611 keep their values reserved in the same
     * way. 6612 and 6613, which sit among them, are still in use.
     */
    @Deprecated
    int GET_GAME_NODE_CONFIG_TIME_DNS = 6608;                // 获取节点配置-解析DNS-ms
    @Deprecated
    int TIME_OF_NODE_SPEED_MEASUREMENT_PING = 6609;            // N1-获取节点服务器拨测（1+4）-拨测-ms
    @Deprecated
    int GET_TENANT_CONFIG_TIME_DNS = 6606;                // 获取全局配置-解析DNS-ms
    @Deprecated
    int PULL_NODE_TIME_BY_TENANT = 6605;                // 业务侧拉取节点-解析DNS-ms
    @Deprecated
    int PULL_NODE_TIME_BY_GAME = 6607;                // 游戏侧拉取节点-解析DNS-ms
    @Deprecated
    int OVERALL_SPEED_MEASUREMENT_TIME = 6604;             // 全部测速时间-ms
    @Deprecated
    int BD_TIME_DNS = 6611;                // 拨测DNS时间
    int NUMBER_OF_SPEED_MEASUREMENT_INTERFACES = 6612;       // 拨测接口个数
    int NETWORK_TYPE_CHANGE = 6618;       // 网络类型有变更.

    int REPORT_CONTAINER_ROTATION_STATE = 6624;  // 上传容器转屏状态的埋点
    int REPORT_CDN_VERSION_INFO = 6625;  // 为第三方cdn上传sdk版本使用
    int REPORT_CONNECT_INFO = 6626;  // 为第三方cdn上传连接进度使用
    int REPORT_GAME_SCREEN_ADAPTATION = 6627;  // 游戏屏幕适配
    int ILLEGAL_DEQUEUE_ERROR = 6628;  // illegal dequeue error

    int REPORT_GAME_CAMERA_CONFIG = 6622;  // 游戏摄像头配置
    int REPORT_GAME_CAMERA_STATE = 6623;  // 游戏摄像头状态

    int REPORT_SDK_SDP_INFO = 6630;  // SDK SDP
    int REPORT_GS_SDP_INFO = 6631;  // GS SDP
    int REPORT_HDR_SUPPORT_INFO = 6632;  // 是否支持hdr视频
    int REPORT_TUN_SUPPORT_INFO = 6633;  // 是否支持穿透
}
