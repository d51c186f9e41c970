/*
 * Contract for the demo server API. String constants name the request and response JSON keys and
 * URL path pieces, and the int constants are result codes; each method sends one request and
 * answers through a DemoApiCallback.
 */
package com.obrevo.demoapi;

import java.util.Map;

public interface WLCGDemoAPIProtocol {
    // 请求体参数key
    String TYPE = "type";
    String DEVICEID = "deviceId";
    String RTIME = "requestTime";
    String TENANTID = "tenantId";
    String GAMEID = "gameId";
    String USERID = "userId";
    String PACKNAME = "packName";
    /**
     * Serves both as the activation-code request key and as the result-code key read from each
     * parsed response.
     */
    String CODE = "code";
    String OS = "os";
    String OSCATEGORY = "osCategory";
    String INSTANCEID = "instanceId";
    String NODEID = "nodeId";

    // 返回体参数key
    String KEY = "key";
    String DATA = "data";
    String TOKEN = "token";
    String INSTANCE_NODE = "instance_node";

    String TEST_USER = "/sdk/test/api/";
    /**
     * Resolves to "/sdk/test/api/config".
     */
    String TEST_USER_BING = TEST_USER + "config";
    String GAME_LIST = "game_list/";

    String ACTIVATION = "activation";
    String GET_NEW_VERSION = "get_new_version";
    String GET_CONFIG = "get_config";

    /**
     * Only this code counts as success; RESULT_CODE_ERROR is what the implementation reports when
     * a response cannot be parsed.
     */
    int RESULT_CODE_SUCCUSS = 200;
    int RESULT_CODE_ERROR = 500;




    /**
     * The implementation prefixes every URL with this host, so it has to be set before any
     * request.
     */
    void initHostUrl(String hostUrl);

    // 测试
    void getGamePadLayout(String gameId, DemoApiCallback callback);

    void activationForCode(String code, String deviceId, String tenantId, String type, DemoApiCallback callback);

    void getLastVersion(String idGame, DemoApiCallback callback);

    void startGameForParames(Map<String, String> parames, DemoApiCallback callback);

    void startGameForPaasDemo(Map<String, String> parames, DemoApiCallback callback);

    void newStartGameForParams(Map<String, String> parames, DemoApiCallback callback);

    void startGameForParames_onLine(Map<String, String> parames, DemoApiCallback callback);

    void getGameListForNodeId(String instantId, String nodeId, DemoApiCallback callback);

    void getInstantAndNodes(DemoApiCallback callback);

    void getDefaultConfig(DemoApiCallback callback);

}
