package com.obrevo.utils.prototol;

/** How the game is started, from the "schemeType" game parameter. */
public enum GameSchemeEnum {
    UNKNOW_GAME_SCHEME("-1"), SCHEME_ZERO("0"), SCHEME_ONE("1");

    public final String type;

    GameSchemeEnum(String type) {
        this.type = type;
    }

    /** An unknown or missing type gives UNKNOW_GAME_SCHEME. */
    public static GameSchemeEnum create(String type) {
        for (GameSchemeEnum scheme : values()) {
            if (scheme.type.equals(type)) {
                return scheme;
            }
        }
        return UNKNOW_GAME_SCHEME;
    }
}
