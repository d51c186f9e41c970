package com.fenredor.jx3cloud.base;

/**
 * Event object whose meaning comes from type. The three string params mean whatever that type
 * needs, and any param not given stays null.
 */
public class MessageEvent {

    /**
     * Only type is final. The params are public and may be changed after construction.
     */
    public final MessageEventType type;
    public String param1;
    public String param2;
    public String param3;

    public MessageEvent(MessageEventType type) {
        this.type = type;
    }

    public MessageEvent(MessageEventType type, String param1) {
        this.type = type;
        this.param1 = param1;
    }

    public MessageEvent(MessageEventType type, String param1, String param2) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
    }

    public MessageEvent(MessageEventType type, String param1, String param2, String param3) {
        this.type = type;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    public enum MessageEventType {
        ON_SYVERIO_INITSUCCESS,
        ON_LOGOUT,
        ON_COIN_UPDATE,
        OPEN_URL,
        OPEN_DEFAULT_BROWSER_URL,
        ON_VERSION_UPDATE,
        PLAY_LOGO_VEDIO,
        ON_GET_FREE_COIN,
        ON_UPDATE_COMPENSATE_COIN_REDPOINT,
        ON_UPDATE_LIMIT_TIME_ACTIVITY_INFO
    }
}
