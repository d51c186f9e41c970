/*
 * Collects SDK-wide constants in nested interfaces, whose fields are implicitly public static
 * final, and in nested classes. They cover cache keys, path format strings, JSON keys, bitrates,
 * type codes and bit flags. Three static predicates report whether an event code belongs to the
 * error, info or warn report set. The nested Config, Count and Time classes hold non-final static
 * fields, so any code in the process can change those values, and every reader sees the change.
 * Format holds one SimpleDateFormat instance shared by all its users.
 */
package com.obrevo.solid.entity.constant;

import java.text.SimpleDateFormat;

public class WLCGSDKConstants {
    /**
     * 输入输出buffer的错误重新开始解码的时间间隔
     */
    public static final int INOUT_BUFFER_ERROR_INTERVAL = 20;

    public interface CPUType {
        String _888 = "qcom-888";
        String _8GEN1 = "qcom-8gen1";
        String _8GEN2 = "qcom-8gen2";
        String _8GEN3 = "qcom-8gen3";
        /**
         * This is the four-character string "null", not a null reference, so callers must compare
         * it with equals.
         */
        String UNKNOW = "null";
    }

    public interface CacheKey {
        String SDK_GAME_PARAM = "sdk_game_param";
        String NODE_LIST_PARAMS = "nodeList_parames";
        String NODE_LIST_URL = "wlcg_node_list";
        String GAME_NODE_CONTACT = "wlcg_node_game_contact";
        String GAME_NODE_CONTACT_NEW = "wlcg_node_game_contact_new";
        String PING_RESULT = "PINGRESULT";
        String CPU_MODEL = "cpu_model";
        String LAST_ANALYZED_CPU_MODEL_TIME = "last_analyzed_cpu_model_time";
        //清晰度增强
        String QUALITY_ENHANC_EMENT_BLCAK = "qualityEnhancement_black_%s_%s";
        String NODE_FOR_TAG = "nodeList_tag";
        String RECEIVE_DATE_TIME = "wlcg_ReceiveDateTime";

        String WLCG_OAID = "obrevo_oaid";
        String WLCG_ALI_EXT = "wlcg_ext";
        String GS2CLIENT_TIMEOUT_KEY = "gs2client_timeout";
        String DECODE_FAILED_TIME = "wlcg_DecodeFailedTime";
        //音频卡顿阈值
        String AVLAG_THRESHOLD = "wlcg_AVLagThreshold";
        //开启debug模式的key
        String OPEN_DEBUG = "wlcg_open_debug";

        String LAST_GAME_DATA_MD5 = "lastgamedatamd5";
        String VERIFICATION_FOR_LAST_GAME_DATA_MD5 = "verificationForlastgamedatamd5";

        String VIDEO_BITRATE_POSTION = "VideoBitrate";

        /**
         * 触屏播放器 缓存key
         */
        String OPEN_TOUCH = "wlcg_open_touch";

        /**
         * 开启传感器 缓存key
         */
        String WLCG_OPEN_SENSOR = "wlcg_open_sensor";
        String WLCG_OPEN_AUTO_RECONNECT_SERVER = "wlcg_openAutoReconnectServer";
        //震动
        String OPEN_VIBRATION = "wlcg_OpenVibration";
    }

    public interface CDNInfoType {
        String OLD = "gameDeployNode";
        String NEW = "gameDeployNodePing";
        String PING = "ping";
    }

    /**
     * The tiers rise in order: SD 1500, HD 2500, HD_ULTRA 4000, BLUE_RAY 6500.
     */
    public interface DefineBitrate {
        int SD = 1500;
        int HD = 2500;
        int HD_ULTRA = 4000;
        int BLUE_RAY = 6500;
    }

    public interface DefaultConstant {
        String ORIENTATION_PORTRAIT = "portrait";
        String ORIENTATION_LANDSCAPE = "landscape";
        boolean TOUCH_OPTIMIZATION = false;
    }

    public interface QualityEnhancement {
        int NOT_SUPPORT = 0;
        int SUPPORT = 1;
    }

    public interface CloudDeviceStatusAction {
        String IME = "ime";
        String NOTCH = "notch";
        String GPS = "gps";
    }

    public interface CloudDeviceStatusSource {
        String QUERY_STATUS = "queryStatus";
        String FROM_GS = "fromGS";
    }

    public interface DecoderType {
        int HARDWARE = 1;
        int SOFTWARE = 2;
    }

    public interface SdkStorageType {
        int SHARED_PREFERENCE = 1;
        int MMKV = 2;
    }

    /**
     * CLOSE_WITH_SET_GAME_RESOLUTION (-1) is a value separate from DISABLE (0), so it must not be
     * treated as just "off".
     */
    public interface EnableSr {
        int DISABLE = 0;
        int ENABLE = 1;
        int ENABLE_QUALITY_ENHANCEMENT = 2;
        int CLOSE_WITH_SET_GAME_RESOLUTION = -1;
    }

    /**
     * All reasons are negative and distinct, running from -1 to -7.
     */
    public interface DecoderDowngradeType {
        int CREATE_DECODER_ERROR = -1;
        int START_DECODER_ERROR = -2;
        int INPUT_OUTPUT_BUFFER_ERROR = -3;
        int DECODE_FIRST_FRAME_TIMEOUT = -4;
        int DECODE_DEGRADE_RESOLUTION = -5;
        int DECODE_DEMOTION_TO_AVC = -6;
        int DECODE_DEMOTION_TO_AVC_RESET_GAME_RESOLUTION = -7;

    }

    /**
     * Each value is a single distinct bit from 0x01 to 0x20, so values can be OR-ed into one mask
     * and tested with &. For example, ERROR_FATAL | TRANSIENT is 0x28.
     */
    public interface CodecErrorType {
        int EXCEPTION_IS_NULL = 0x01;
        int NOT_CODEC_ERROR = 0x02;
        int ERROR_ILLEGAL_STATE = 0x04;
        int ERROR_FATAL = 0x08;
        int RECOVERABLE = 0x10;
        int TRANSIENT = 0x20;
    }

    /**
     * 请求I 帧的原因
     */
    public interface RequestIFrameType {
        /**
         * java 视频解码5连续异常
         */
        int VIDEO_DECODE_ERROR_5 = 1;
        /**
         * java 丢帧统计 解码帧为0
         */
        int DECODE_FPS_STILL_0 = 2;
        /**
         * java 统计丢帧，不归类在具体哪一种类型，直接丢弃这一帧
         */
        int JAVA_DROP_FRAME = 3;

        /**
         * java 代码 重建 MediaCodec
         */
        int RE_CREATE_MEDIA_CODEC = 4;

        /**
         * java 代码 重建 MediaCodec 重设置surface
         */
        int RE_SET_MEDIA_CODEC = 5;

        /**
         * 分辨率发生变化
         */
        int RESOLUTION_CHANGE = 6;
        /**
         * 横竖屏切换
         */
        int SCREEN_ORIENTATION_CHANGE = 7;

        // GS 端监控到资源耗尽了  目前恢复策略是  GS端  进行码率提桢
        int BUFF_ERROR_OUT_OF_LIMIT = 8;

        /**
         * 切换路线
         */
        int WITH_AREA = 9;
        /**
         * codec 版本类型变化 {"source":"fromGS","type":"videoType","arg1":"avc"} 客户端重建解码器
         */
        int CODEC_TYPE_CHANGE = 10;

        /**
         * 游戏容器状态变化
         */
        int GAME_CONTAINER_CHANGE = 11;

        /**
         * 变更解码库
         */
        int CHANGE_DECODE = 12;

        /**
         * GS 解析分支不恢复时，恢复策略 就是  GS端  进行码率提桢
         */
        int SO_ALWAYS_DROP_FRAME = 13;
    }

    public interface SwitchVideoType {
        int RESET_DECODER = 1;
        int REMOTE_RESOLUTION_CHANGE = 2;
    }

    /**
     * The three modes are 0, 1 and 2.
     */
    public interface PluginInitProcessType {
        /**
         * 只初始化在主进程使用的插件
         */
        int ONLY_INIT_MAIN_PROCESS = 0;

        /**
         * 只初始化在指定进程中使用到的插件
         */
        int ONLY_INIT_DESIGNATE_PROCESS = 1;

        /**
         * 初始化在多个进程中使用到的插件
         */
        int INIT_MULTI_PROCESS = 2;
    }

    /**
     * Bits 0, 4 and 8 give 1, 16 and 256, which are distinct, so REPLACE | ULTRA is 257 and each
     * mode can be tested separately.
     */
    public interface IME_MODE {
        /**
         * 覆盖
         */
        int REPLACE = 1 << 0;

        /**
         * 累加
         */
        int ADD = 1 << 4;

        /**
         * 极致
         */
        int ULTRA = 1 << 8;
    }

    /**
     * NORMAL_MODE is 0x02 and IN_PLUGIN_MODE is 0x01, each a single distinct bit.
     */
    public interface SDKEnv {
        /**
         * 普通 入口
         */
        int NORMAL_MODE = 0x02;

        /**
         * 插件 入口
         */
        int IN_PLUGIN_MODE = 0x01;
    }

    /**
     * The six modes are distinct single bits: ONLY_METHODKEY is 1, ONLY_AESKEY 2, METHODKEY_AESKEY
     * 4, METHODKEY_AESKEY_MD5 8, AESKEY_METHODKEY 16 and AESKEY_METHODKEY_MD5 32. Names with the
     * same words in a different order are still separate flags.
     */
    public interface EncryptMode {
        /**
         * 不加密 aesKey methodKey
         */
        int METHODKEY_AESKEY = 1 << 2;
        /**
         * 不加密 仅aesKey
         */
        int ONLY_AESKEY = 1 << 1;
        /**
         * 不加密 仅methodKey
         */
        int ONLY_METHODKEY = 1 << 0;
        /**
         * 加密 aesKey methodKey
         */
        int METHODKEY_AESKEY_MD5 = 1 << 3;

        /**
         * 加密 aesKey methodKey
         */
        int AESKEY_METHODKEY_MD5 = 1 << 5;

        /**
         * 不加密 aesKey methodKey
         */
        int AESKEY_METHODKEY = 1 << 4;
    }

    public interface CacheDir {
        /**
         * Takes three %s arguments, as does SUPER_SCRIPT_DOWNLOAD; SUPER_SO_DOWNLOAD takes two,
         * and the last two paths take one.
         */
        String SUPER_SCRIPT_UNZIP = "superScript/%s/%s/%s/unzip";
        String SUPER_SCRIPT_DOWNLOAD = "superScript/%s/%s/%s/download";
        String SUPER_SO_DOWNLOAD = "superScript/%s/srso/download/%s";
        /**
         * For example, String.format with "x" gives "superScript/x/srso/unzip".
         */
        String SUPER_SO_UN_ZIP = "superScript/%s/srso/unzip";
        String SUPER_SO_INFO = "superScript/%s/superSoInfo.txt";
    }

    /**
     * These are the JSON field names seen in the CMDEnum Javadoc examples, such as
     * {"cmd":"SetFps","arg1":"60"}.
     */
    public interface CMDParams {
        String CMD = "cmd";
        String ARG = "arg";
        String ARG1 = "arg1";
        String ARG2 = "arg2";
    }

    public interface JsonObjectKey {
        String WIDTH = "width";
        String HEIGHT = "height";
        String SWITCH_VIDEO_TYPE = "switch_video_type";
        /**
         * 传递游戏横竖屏模式
         */
        String SCREEN_ORIENTATION = "screen_orientation";
    }

    public static final class Config {
        /**
         * This field is non-final and static, and it starts as false until some code assigns it.
         */
        public static boolean SPEED_USE_CACHE;
    }

    public static final class Count {

        /**
         * AUTO_RECONNECT_COUNT_MIN (1) and AUTO_RECONNECT_COUNT (10) can both be reassigned at
         * runtime, so nothing here keeps the minimum below the other value.
         */
        public static int AUTO_RECONNECT_COUNT_MIN = 1;
        public static int AUTO_RECONNECT_COUNT = 10;
        public static int PING_COUNT = 4;
        public static int DECODE_ERROR_COUNT = 5;
        // 3次还是FPS - 0
        public static int DECODE_FPS_0_COUNT_MAX = 3;
        /**
         * 连续多次没收到心跳认为掉线
         */
        public static int KEEP_ALIVE_MAX_COUNT = 30;
    }

    public static final class Time {
        /**
         * These are plain ints that can be reassigned. Paired values start out ordered:
         * AUTO_RECONNECT_TIMEOUT_MIN is 1000 and AUTO_RECONNECT_TIMEOUT is 5000.
         */
        public static int AUTO_RECONNECT_TIMEOUT = 5000;
        public static int AUTO_RECONNECT_TIMEOUT_MIN = 1000;
        public static int AUTO_RECONNECT_RUNNABLE_DELAY = 5000;
        /**
         * 认证时间
         */
        public static int AUTH_TIME = 5000;
        /**
         * PING 测试超时
         */
        public static int PING_TIMEOUT = 500;
        /**
         * 连接超时时间
         */
        public static int CONNECT_TIMEOUT = 5000;
        /**
         * 等待所有节点列表的时间
         */
        public static int WAIT_ALL_NODE_LIST = 1000;
        /**
         * 带宽测试读取UDP 等待时间
         */
        public static int MEASURE_BANDWITDH_READ_TIMEOUT = 4000;
        /**
         * 带宽测试间隔
         */
        public static int MEASURE_BANDWITDH_INTERVAL = 3 * 60 * 1000;
        public static int MEASURE_BANDWITDH_MAX_BYTE_DATA = 1024;

        /**
         * 获取游戏容器当前状态的时间间隔
         */
        public static int QUERY_AUDIO_VIDEO_STATE_INTERVAL = 1000;

        /**
         * 下载超脚本失败后重试间隔时间
         */
        public static int DOWNLOAD_SUPER_SCRIPT_RETRY_DELAY_TIME = 3000;
    }

    /**
     * @desc 如果定义的 type 包含在这个 集合中， 就会 上报
     */
    public static boolean isErrorReportCode(int errorCode) {
        // Returns true only for an exact match with one listed code. For example, 6017 gives true
        // and 6019 gives false; there are no ranges here.
        return errorCode == 6017 || errorCode == 6018 || errorCode == 6128 || errorCode == 6129 ||
                errorCode == 6131 || errorCode == 6141 || errorCode == 6142 || errorCode == 6041 ||
                errorCode == 6043 || errorCode == 6044 || errorCode == 6071 || errorCode == 6072 ||
                errorCode == 6064 || errorCode == 6136 || errorCode == 6138 || errorCode == 6109 ||
                errorCode == 6143 || errorCode == 6999 || errorCode == 6068 || errorCode == 6075 ||
                errorCode == 6095 || errorCode == 6100 || errorCode == 6101 || errorCode == 6102 ||
                errorCode == 6103 || errorCode == 6104 || errorCode == 6106 || errorCode == 6116 ||
                errorCode == 6120 || errorCode == 6628 || errorCode == 6299 || errorCode == 1011 ||
                errorCode == 1012 || errorCode == 1013 || errorCode == 1017 || errorCode == 1018 ||
                errorCode == 1030 || errorCode == 1040 || errorCode == 1050 || errorCode == 1080 ||
                errorCode == 1090 || errorCode == 1100 || errorCode == 1110 || errorCode == 1111 ||
                errorCode == 1112 || errorCode == 1113 || errorCode == 1117 || errorCode == 7000 ||
                errorCode == 7012 || errorCode == 7103 || errorCode == 7104 || errorCode == 6264;

    }

    /**
     * @desc 如果定义的 type 包含在这个 集合中， 就会 上报
     */
    public static boolean isInfoReportCode(int eventCode) {
        // Besides the listed codes, the three inclusive ranges at the end also match. 6319 appears
        // in both the list and a range, and the last two ranges share 6430, so together they cover
        // 6400..6450 without a gap: 6425 gives true, 6325 gives false.
        return eventCode == 6132 || eventCode == 6133 || eventCode == 6134 || eventCode == 6127 ||
                eventCode == 6140 || eventCode == 6164 || eventCode == 6165 || eventCode == 6173 ||
                eventCode == 6166 || eventCode == 6180 || eventCode == 6167 || eventCode == 6174 ||
                eventCode == 6175 || eventCode == 6177 || eventCode == 6152 || eventCode == 6084 ||
                eventCode == 6085 || eventCode == 6086 || eventCode == 6300 || eventCode == 6301 ||
                eventCode == 6067 || eventCode == 6073 || eventCode == 6077 || eventCode == 6079 ||
                eventCode == 6139 || eventCode == 6153 || eventCode == 6604 || eventCode == 6605 ||
                eventCode == 6606 || eventCode == 6607 || eventCode == 6608 || eventCode == 6609 ||
                eventCode == 6611 || eventCode == 6612 || eventCode == 6613 || eventCode == 6618 ||
                eventCode == 6318 || eventCode == 6623 || eventCode == 6622 || eventCode == 6624 ||
                eventCode == 6625 || eventCode == 6626 || eventCode == 6627 || eventCode == 6083 ||
                eventCode == 6125 || eventCode == 6160 || eventCode == 6161 || eventCode == 6162 ||
                eventCode == 6163 || eventCode == 6319 || eventCode == 6088 || eventCode == 6089 ||
                eventCode == 6090 || eventCode == 6042 || eventCode == 6078 || eventCode == 6080 ||
                eventCode == 6082 || eventCode == 6094 || eventCode == 6105 || eventCode == 6107 ||
                eventCode == 6111 || eventCode == 6112 || eventCode == 6117 || eventCode == 6118 ||
                eventCode == 6123 || eventCode == 6124 || eventCode == 6630 || eventCode == 6631 ||
                eventCode == 6632 || eventCode == 6633 || eventCode == 6451 || eventCode == 6087 ||
                (eventCode >= 6319
                        && eventCode <= 6324) ||
                (eventCode >= 6400
                        && eventCode <= 6430) ||
                (eventCode >= 6430
                        && eventCode <= 6450);

    }

    public static boolean isWarnReportCode(int eventCode) {
        // Matches exactly these 14 codes, for example 6260 through 6263 but not 6264.
        return eventCode == 6126 ||
                eventCode == 6170 ||
                eventCode == 6171 ||
                eventCode == 6172 ||
                eventCode == 6176 ||
                eventCode == 6168 ||
                eventCode == 6066 ||
                eventCode == 6121 ||
                eventCode == 6130 ||
                eventCode == 6350 ||
                eventCode == 6260 ||
                eventCode == 6261 ||
                eventCode == 6262 ||
                eventCode == 6263;
    }

    public interface DotHelpType {
        String CODEC_BUFFER_ERROR = "codecBufferError";
        String START_CODEC = "startCodec";
        String CREATE_CODEC = "createCodec";
        String RELEASE_CODEC = "releaseCodec";

        String STOP_CODEC = "stopCodec";
        String START_CODEC_RETRY = "startCodecRetry";
        String CREATE_CODEC_RETRY = "createCodecRetry";
        String RECREATE_CODEC = "recreateCodec";
        String CONFIG_CODEC_RETRY = "configCodecRetry";

        String ULTRA_IME = "ultraIme";
        String OPENGL_RENDER = "openglRender";

        String DECODE_DOWN_RESOLUTION_FAIL = "decodeDownResolutionFail";

        String RELEASE_INIT_START_CODEC = "releaseAndInitStartCodec";

        String GAME_PAGE_STATUS = "gamePageStatus";

        String GAME_CONTAINER_STATUS = "gameContainerStatus";

        String QUALITY_ENHANCE_BLACK_LIST = "qualityEnhanceBlackList";

        String GS_GAME_INFO = "gs_game_info";
    }

    /**
     * The numbers do not follow the order of declaration: DEFAULT_GET is 1, IN_MULTI_WINDOW_MODE
     * is 2 and NO_OPTIMIZATION is 3.
     */
    public interface GetTouchLocationType {
        /**
         * 默认
         */
        int DEFAULT_GET = 1;
        /**
         * 不支持优化
         */
        int NO_OPTIMIZATION = 3;
        /**
         * 多窗口模式
         */
        int IN_MULTI_WINDOW_MODE = 2;
    }

    /**
     * input_data_v3 (3) is the only version not marked deprecated.
     */
    public interface INPUT_VER {
        int input_data_v3 = 3;
        @Deprecated
        int pb_v1 = 1;
        @Deprecated
        int pb_v2 = 2;
    }

    /**
     * The type codes run from 1 to 8, and each is distinct.
     */
    public interface PipeJsonDataType {
        int OpenAudio = 1;
        int OpenVibrate = 2;
        int DialPhone = 3;
        int SendSMS = 4;
        int SendEmail = 5;
        int SendEmail2 = 6;
        int OpenSensor = 7;
        int VersionData = 8;
    }

    public interface PipeFileDataType {
        int IMAGE = 1;
        int VIDEO = 2;
        int AUDIO = 3;
        int DOC = 4;
    }

    /**
     * Because it extends IME, IME and IME_CONTENT can also be reached as ULTRA_IME.IME and
     * ULTRA_IME.IME_CONTENT.
     */
    public interface ULTRA_IME extends IME {
        String IME_ACTION_ID = "imeActionId";
        String SELECTION_START = "selectionStart";
        String SELECTION_END = "selectionEnd";
        String HEIGHT_SCALE = "heightScale";
        String ULTRA_MODE = "ultraMode";
        String INPUT_TYPE = "inputType";
        String CHANGE_BEFORE = "before";
        String CHANGE_TEXT_BEFORE = "text_before";
        String CHANGE_COUNT = "count";
        String CHANGE_START = "start";
        String CHANGE_TEXT = "text";
        String ULTRA_DATA = "ultraData";
        String CLOUD_IME_UPDATE_SELECTION = "cloud_ime_update_selection";
    }

    public interface IME {
        String IME = "imes";
        String IME_CONTENT = "content";
    }

    /**
     * The CMDEnum Javadoc shows the StateSync command with arg1 "1" and "0", which line up with
     * ON_PAUSE and ON_RESUME.
     */
    public interface StateSync {
        int ON_RESUME = 0;
        int ON_PAUSE = 1;
    }

    public interface VibrateErrorType {
        String NOT_HAS_VIBRATOR = "notHasVibrator";
        String DO_VIBRATOR_HAS_EXCEPTION = "doVibratorHasException";
        String PARSE_VIBRATE_JSON_FAIL = "parseVibrateJsonFail";
        String GET_VIBRATOR_FAIL = "getVibratorFail";
    }

    public interface reprotJsonParams {
        String ERROR_MSG = "errorMsg";
        String EXCEPTION = "exception";
        String ERROR_CODE = "errorCode";
        String CLASS = "class";
        String METHOD = "methodName";
        String EXTRA_JSON = "extraJson";
        String MSG = "msg";
        String MIME_TYPE = "mimeType";
        String TYPE = "type";
        String FROM = "from";
        String TO = "to";
        String DEVICE_STATUS_DATA = "deviceStatusData";
        String SOURCE = "source";
    }

    /**
     * LOCAL_ENCRYPT_DECRYPT and DECRYPT_DATA_FROM_PAAS are both 0x00, so their values cannot tell
     * them apart; SEND_PARAMS_TO_PAAS is 0x0a, which is 10, bits 2 and 8.
     */
    public interface Base64Mode {
        int SEND_PARAMS_TO_PAAS = 0x0a;
        int LOCAL_ENCRYPT_DECRYPT = 0x00;
        int DECRYPT_DATA_FROM_PAAS = 0x00;
    }

    public interface Format {
        /**
         * The pattern uses HH, a 24-hour clock, and produces 19-character text.
         */
        SimpleDateFormat timeFormat_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public interface WorkerConfig {
        String ACTION = "receiver_action";
        String TYPE = "receiver_type";
        String KEY_REPORT_URL = "report_url";
        String KEY_EXTRA_INFO = "extra_info";
        String KEY_REPORT_MESSAGE = "report_message";
        String KEY_SIGN_PARAM = "report_sign";
        String UNIQUE_WORKER_NAME = "unique_worker_name";
        String UNIQUE_WORKER_TYPE = "unique_worker_type";
        /**
         * The three values keep, replace and append are the string choices for the field named by
         * UNIQUE_WORKER_TYPE.
         */
        String UNIQUE_WORKER_TYPE_KEEP = "keep";
        String UNIQUE_WORKER_TYPE_REPLACE = "replace";
        String UNIQUE_WORKER_TYPE_APPEND = "append";
        String WORKER_DELAY_TIME = "worker_delay_time";
        String WORKER_TAG = "worker_tag";

        /**
         * These are 272, 288 and 304 in decimal, and they are distinct.
         */
        int TYPE_COMMON_WORKER = 0x110;
        int TYPE_UNIQUE_WORKER = 0x120;
        int TYPE_CANCEL_WORKER = 0x130;
    }
}
