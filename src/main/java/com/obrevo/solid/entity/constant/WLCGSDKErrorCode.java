package com.obrevo.solid.entity.constant;

/**
 * error code
 */
public interface WLCGSDKErrorCode {

    /**
     * Interface fields are implicitly public static final compile-time constants, so callers
     * inline them. A changed value therefore reaches only code that is recompiled against this
     * file. Values are negative and grouped by hundreds: -10xx storage, -12xx sensors and nodes,
     * -13xx to -15xx serialization, parsing and native libraries.
     */
    int CREATE_DIR_FAIL = -1011;        // Failed to create file path
    int AVAILABLE_SPACE_NOT_ENOUGH = -1012;        // Insufficient available space
    int FILE_NOT_ACCESSIBLE = -1013;        // File access failed
    int ERROR_ACCESS_OSS = -1015;        // Access OSS failed
    int REQUEST_BANDWIDTH_FILE_RESPONSE_IS_NULL = -1200;        // Response to get bandwidth test file is null
    int READ_BANDWIDTH_FILE_HAS_EXCEPTION = -1201;        // Reading the bandwidth test file failed
    int NOT_SUPPORT_GYROSCOPE = -1211;        // Gyroscope is not supported
    int NOT_SUPPORT_ROTATION_VECTOR = -1212;        // Rotation vector is not supported
    int NOT_SUPPORT_ACCELETEROMETER_VECTOR = -1213;        // Accelerometer is not supported
    int NOT_SUPPORT_MAGNETIC_FIELD = -1214;        // Magnetic field is not supported
    int NOT_REGISTER_SENSOR_FAIL = -1215;        // This sensor is not registered and does not send any information to the game server.
    int REGISTER_SENSOR_HAPPEN_ERROR = -1216;        // Exception during registration sensor execution
    int REGISTER_SENSOR_NOT_IN_DEFAULT_LIST = -1217;        // The sensor type to be registered is not in the default support list and cannot be registered automatically.
    int NOT_SUPPORT_SENSOR = -1218;        // Does not support this sensor
    int ERROR_DUPLICATE_SENSOR_REGISTED = -1220;        // Sensor registered more than once
    /**
     * It is declared after -1220 but its value is -1210. Declaration order carries no meaning
     * anywhere in this file, so look codes up by value.
     */
    int SENSOR_MANAGER_IS_NULL = -1210;        // sensor manager is null
    int ALL_NODE_LIST_IS_NULL = -1243;        // All node list is null
    int GET_GAME_NODE_CONTACT_FAILED_IN_MAIN_URL = -1241;        // Getting game node contact failed with the main url
    int GET_GAME_NODE_CONTACT_FAILED_IN_BACK_URL = -1242;        // Getting game node contact failed with the backup url
    int GET_GAME_NODE_CONTACT_FAILED_IN_NEW_MAIN_URL = -1251;        // Getting game node contact failed with the new main url
    int GET_GAME_NODE_CONTACT_FAILED_IN_NEW_BACK_URL = -1252;        // Getting game node contact failed with the new backup url

    int PROTOBUF_SERIALIZE_FAILED = -1300;        // Serialization failed
    int SUPER_SCRIPT_SO_NOT_EXISTS = -1399;        // SO library does not exist
    int JSON_PARSE_FAILED = -1400;        // Json parsing error
    int UNZIP_FAILED = -1402;        // decompression failed
    int DECRYPT_FAILED = -1401;        // decryption failed
    int CHECK_MD5 = -1403;        // MD5 check error
    int OPEN_SENSOR_JSON_PARSE_FAILED = -1413;        // Offline json parsing error of open sensor
    int GS_SDP_SENSOR_JSON_PARSE_FAILED = -1414;        // Offline json parsing error of gs sdp sensor
    int SERVER_STATE_JSON_PARSE_FAILED = -1410;        // Offline json parsing error of server state
    int SERVER_STATE_AUDIO_JSON_PARSE_FAILED = -1411;        // Py-SDK audio state offline json parsing error
    int SERVER_STATE_CAMERA_JSON_PARSE_FAILED = -1412;        // Py-SDK camera state offline json parsing error
    int LOAD_SR_SO_FAILED = -1502;        // loadLibrary failed on load so
    int INSTALL_NATIVE_LIBRARY_DIR_FAILED = -1503;        // 安装so install library to default dir failed
    int CHECK_MD5_SR_SO_INFO_FAILED = -1500;        // check md5 sr so failed
    int CHECK_LOCAL_SR_SO_FAILED = -1501;        // check local sr so failed

    int IS_IN_MULTI_WINDOW_MODE = -1803;        // In split-screen mode

    int ERROR_TRANS_DATA_FILE_LENGTH = -3500;        // 数据传输的大小校验不一致
    int ERROR_TRANS_DATA_PROGRESS = -3501;        // 数据传输进度错误

    /**
     * This is the only positive value here. Code that tells errors apart by sign alone would not
     * treat it as an error.
     */
    int DOWNLOAD_FAILED = 107; // 下载错误
}
